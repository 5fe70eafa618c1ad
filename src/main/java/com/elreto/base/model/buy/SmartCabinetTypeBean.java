/*
 * Parses a response of named groups, each with child items, and setItems flattens all the children
 * into one list.
 */
package com.elreto.base.model.buy;

import java.util.ArrayList;
import java.util.List;

public class SmartCabinetTypeBean {

    public int code;
    public String message;
    public String reason;
    /**
     * Private with no accessor, so setItems is the only code here that reads it.
     */
    private DataBean data;
    public List<ChildBean> allItems;

    /**
     * Must be called after parsing to fill allItems. It rebuilds the list from scratch, so
     * repeated calls do not duplicate entries, and leaves it empty when data or list is missing.
     * Children keep group order, and null groups or empty child lists are skipped.
     */
    public void setItems(){
        allItems = new ArrayList<>();
        if (data != null && data.list != null && data.list.size() > 0){
            for (int i = 0; i < data.list.size(); i++) {
                ListBean listBean = data.list.get(i);
                if (listBean != null){
                    if (listBean.child != null && listBean.child.size() > 0){
                        allItems.addAll(listBean.child);
                    }
                }
            }
        }
    }

    public class DataBean {
        private List<ListBean> list;
    }

    public class ListBean {
        public String name;
        public List<ChildBean> child;
    }

    public class ChildBean {
        public String name;
    }
}
