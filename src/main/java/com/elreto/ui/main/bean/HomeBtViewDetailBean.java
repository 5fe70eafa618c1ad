package com.elreto.ui.main.bean;

import com.elreto.base.model.setting.LogoBeanV5;

/**
 * One item of the bottom navigation, made from a menu module of the app info.
 */
public class HomeBtViewDetailBean {
    public String type;
    public String name;
    public String normal;
    public String press;
    public int position;
    public int tip;
    public boolean isSelect;

    public HomeBtViewDetailBean(LogoBeanV5.MenuModule module, int position, int tip, boolean isSelect) {
        if (module != null) {
            this.type = module.type;
            this.name = module.name;
            this.normal = module.normal;
            this.press = module.press;
        }
        this.position = position;
        this.tip = tip;
        this.isSelect = isSelect;
    }
}
