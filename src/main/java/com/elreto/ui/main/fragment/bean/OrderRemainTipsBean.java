/*
 * Response shape for order-status tips: a code and message, and a data holder whose
 * moduleListOrder list gives, per order module, a count, status, type, image and name. Only the
 * nested classes implement Serializable, so DataBean and its entries can be passed as Serializable
 * extras while the outer bean cannot.
 */
package com.elreto.ui.main.fragment.bean;

import java.io.Serializable;
import java.util.List;

public class OrderRemainTipsBean {

    public int code;
    public DataBean data;
    public String message;
    public Object reason;

    public static class DataBean implements Serializable{
        /**
         * Null until set; there is no default list.
         */
        private List<ModuleListOrderBean> moduleListOrder;

        public List<ModuleListOrderBean> getModuleListOrder() {
            return moduleListOrder;
        }

        public void setModuleListOrder(List<ModuleListOrderBean> moduleListOrder) {
            this.moduleListOrder = moduleListOrder;
        }

        public static class ModuleListOrderBean implements Serializable{

            public int orderCount;
            public int status;
            public String typeEnum;
            public String imageUrl;
            public String name;
            public Object webUrl;
        }
    }
}
