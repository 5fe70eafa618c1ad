package com.elreto.base.model;

/**
 * One label and value row, e.g. on the receipt detail page.
 */
public class NameValueModel {
    public String name;
    public String value;

    public NameValueModel(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
