package com.elreto.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * appinfo/GetMeModuleV5 reply: the items of the "Me" page. code 401 means the login expired.
 */
public class MeModuleV5 implements Serializable {
    public int code;
    public String message;
    public MeModuleData data;

    public static class MeModuleData implements Serializable {
        public List<ModuleListBean> moduleList;
        public List<ModuleListOrderBean> moduleListOrder;
    }

    public static class ModuleListBean implements Serializable {
        public String name;
        public String typeEnum;
        public String imageUrl;
        public String webUrl;
    }

    public static class ModuleListOrderBean implements Serializable {
        public String name;
        public String typeEnum;
        public String imageUrl;
    }
}
