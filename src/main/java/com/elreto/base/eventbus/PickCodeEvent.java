/*
 * Carries a selected position and an integer type, both stored without range checks.
 */
package com.elreto.base.eventbus;

/**
 * 地区选择展示，多个选同事展示
 */
public class PickCodeEvent {

    public int selectPos;
    public int type;

    public PickCodeEvent(int selectPos,int type)
    {

        this.selectPos=selectPos;
        this.type=type;

    }
}
