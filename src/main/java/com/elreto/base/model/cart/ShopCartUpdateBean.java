/*
 * Parses the response to a cart quantity change, which carries the new selected count (as a
 * String) and the all-select value.
 */
package com.elreto.base.model.cart;

import com.elreto.base.util.gson.GsonUtils;

public class ShopCartUpdateBean {

    public int code;
    public String message;
    public String reason;
    public ShopCartUpdateNumData data;

    /**
     * Returns null instead of throwing when parsing fails, so callers must check the result before
     * reading code or data.
     */
    public static ShopCartUpdateBean fromJson(String json){
        ShopCartUpdateBean shopCartUpdateBean;
        try {
            shopCartUpdateBean = new GsonUtils().getGson().fromJson(json, ShopCartUpdateBean.class);
        }catch (Exception e){
            e.printStackTrace();
            shopCartUpdateBean = null;
        }
        return shopCartUpdateBean;
    }

    public class ShopCartUpdateNumData{
        public String selectNum;
        public int isAllSelect;

    }
}
