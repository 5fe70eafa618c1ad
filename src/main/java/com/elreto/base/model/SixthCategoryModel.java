package com.elreto.base.model;

import com.elreto.base.model.product.LoveClassBean;

/**
 * One row of the sixth category menu. deep 0 is the "all products" row (empty class id, selected
 * at first), 1 a top category and 2 a child category.
 */
public class SixthCategoryModel {
    public String classID;
    public String name;
    public int deep;
    public boolean isSelect;

    public SixthCategoryModel(String name) {
        this.name = name;
        this.classID = "";
        this.deep = 0;
        this.isSelect = true;
    }

    public SixthCategoryModel(LoveClassBean.ClassData data, int deep) {
        if (data != null) {
            this.classID = data.classID;
            this.name = data.name;
        }
        this.deep = deep;
    }
}
