package com.elreto.ui.main.fragment.bean;

/**
 * One label id in the JSON list that filters the news search.
 */
public class LableIdBean {
    public String labelId;

    public LableIdBean(String labelId) {
        this.labelId = labelId;
    }
}
