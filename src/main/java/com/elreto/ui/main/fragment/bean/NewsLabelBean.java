/*
 * News labels reply: id and name pairs in an ArrayList that starts null.
 */
package com.elreto.ui.main.fragment.bean;

import java.util.ArrayList;

public class NewsLabelBean {
    public ArrayList<LabelData> data;

    public NewsLabelBean() {
    }

    public static class LabelData {
        public String labelId;
        public String labelName;
    }
}
