/*
 * Carries one click position, set once in the constructor and read only through getClickPosition.
 */
package com.elreto.base.eventbus;

//主页 底部菜单 根据id跳转
public class LoginSuccessForMainEvent {
    private int clickPosition;

    public LoginSuccessForMainEvent(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public int getClickPosition() {
        return clickPosition;
    }
}
