/*
 * Wraps one child bean from CategoryBSXBean, handing that child's data to the receiver by
 * reference.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.category.CategoryBSXBean;

//分类替换动态菜单第二级数据
public class CategoryFourthItemClickEvent {

    public CategoryBSXBean.ChildBean childBean;

    public CategoryFourthItemClickEvent(CategoryBSXBean.ChildBean childBean) {
        this.childBean = childBean;
    }
}
