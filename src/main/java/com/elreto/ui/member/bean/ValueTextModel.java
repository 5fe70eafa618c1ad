package com.elreto.ui.member.bean;

/**
 * One row of the member info page; id (a MemberUtils constant) decides how the row behaves.
 */
public class ValueTextModel {
    public int id;
    public String name;
    public String value;

    public ValueTextModel(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
}
