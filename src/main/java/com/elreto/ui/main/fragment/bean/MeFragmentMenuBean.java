/*
 * Plain holder for one menu entry; the constructor copies its five arguments into public fields,
 * which stay mutable, so callers can change any of them later.
 */
package com.elreto.ui.main.fragment.bean;

/**
 * One entry of the "Me" page menu.
 */
public class MeFragmentMenuBean {
    public int position;
    public int menuId;
    public String menuName;
    public boolean state;
    public int icon;

    public MeFragmentMenuBean(int position, int menuId, String menuName, boolean state, int icon) {
        this.position = position;
        this.menuId = menuId;
        this.menuName = menuName;
        this.state = state;
        this.icon = icon;
    }
}
