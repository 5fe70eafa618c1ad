/*
 * Plain Serializable holder for four string fields, typeEnum, action, typeId and actionValue, with
 * no behavior of its own.
 */
package com.elreto.base.model.fcmbody;

import java.io.Serializable;

public class MesBean implements Serializable {

    /**
     * typeEnum : Goods
     * action : GetInformation
     * typeId : 132000
     * actionValue :
     */

    public String typeEnum;
    public String action;
    public String typeId;
    public String actionValue;
}
