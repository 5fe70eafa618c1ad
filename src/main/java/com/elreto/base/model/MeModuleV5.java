package com.elreto.base.model;

import java.util.List;

/**
 * appinfo/GetMeModuleV5 reply: the items of the "Me" page. code 401 means the login expired.
 */
public class MeModuleV5 {
    public int code;
    public MeModuleData data;

    public static class MeModuleData {
        public List<ModuleListBean> moduleList;
        public List<ModuleListOrderBean> moduleListOrder;
    }

    public static class ModuleListBean {
        public String name;
        public String typeEnum;
        public String imageUrl;
        public String webUrl;
    }

    public static class ModuleListOrderBean {
        public String name;
        public String typeEnum;
        public String imageUrl;
    }
}
