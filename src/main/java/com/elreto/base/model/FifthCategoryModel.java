package com.elreto.base.model;

import com.elreto.base.model.product.LoveClassBean;

/**
 * One tab of the fifth category page, made from a category of the class tree.
 */
public class FifthCategoryModel {
    public String classID;
    public String name;
    public boolean isSelect;

    public FifthCategoryModel(LoveClassBean.ClassData data) {
        this(data, false);
    }

    public FifthCategoryModel(LoveClassBean.ClassData data, boolean isSelect) {
        if (data != null) {
            this.classID = data.classID;
            this.name = data.name;
        }
        this.isSelect = isSelect;
    }
}
