/*
 * Holds one int position, fixed at construction and read through getPos.
 */
package com.elreto.base.eventbus;

/**
 * 从首页返回主界面的事件
 */

public class MenuHomeEvent {
    private int pos;
    public MenuHomeEvent(int pos){
        this.pos = pos;
    }

    public int getPos(){
        return pos;
    }
}
