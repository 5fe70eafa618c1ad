package com.elreto.lib_zxing.bean;

/**
 * One entry of the scan screen's bottom menu; state tells whether it is the selected one.
 */
public class MenuBean {
    public int position;
    public int menuId;
    public String menuName;
    public boolean state;
    public int icon_normal;
    public int icon_press;

    public MenuBean(int position, int menuId, String menuName, boolean state, int icon_normal, int icon_press) {
        this.position = position;
        this.menuId = menuId;
        this.menuName = menuName;
        this.state = state;
        this.icon_normal = icon_normal;
        this.icon_press = icon_press;
    }
}
