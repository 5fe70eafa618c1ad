/*
 * Carries a tab index together with a boolean flag named isActivity, both stored without checks.
 */
package com.elreto.base.eventbus;

//分类替换动态菜单第一级菜单点击
public class MessageCategoryTabViewOnClickEvent {

    public boolean isActivity;
    public int index;

    public MessageCategoryTabViewOnClickEvent(boolean isActivity, int index) {
        this.isActivity = isActivity;
        this.index = index;
    }
}
