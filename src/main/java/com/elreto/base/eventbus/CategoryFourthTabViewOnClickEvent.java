/*
 * Carries the index of a clicked tab as a plain int.
 */
package com.elreto.base.eventbus;

//分类替换动态菜单第一级菜单点击
public class CategoryFourthTabViewOnClickEvent {

    public int index;

    public CategoryFourthTabViewOnClickEvent(int index) {
        this.index = index;
    }
}
