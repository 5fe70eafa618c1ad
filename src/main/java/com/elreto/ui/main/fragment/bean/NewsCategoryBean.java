/*
 * News categories reply: a list of id and name pairs; data is null until filled.
 */
package com.elreto.ui.main.fragment.bean;

import java.util.List;

public class NewsCategoryBean {
    public List<NewsCategoryData> data;

    public NewsCategoryBean() {
    }

    public static class NewsCategoryData {
        public String categoryId;
        public String categoryName;
    }
}
