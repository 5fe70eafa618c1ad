/*
 * Wraps one SmartCabinetAreaBean.ListBean entry in a public field assigned by the constructor.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.buy.SmartCabinetAreaBean;

public class SmartCabinetSelectEvent {
    public SmartCabinetAreaBean.ListBean listBean;
    public SmartCabinetSelectEvent(SmartCabinetAreaBean.ListBean listBean){
        this.listBean = listBean;
    }
}
