package com.elreto.base.model.setting;

import java.util.List;

/**
 * Content/GetList reply: the links on the settings page.
 */
public class SettingBean {
    public List<SettingItem> data;

    public static class SettingItem {
        public String Title;
        public String Content;
    }
}
