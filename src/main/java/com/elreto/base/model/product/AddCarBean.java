/*
 * Builds the request body for adding a product to the cart, copying the client and session fields
 * as given and filling the rest by rules in the constructor. Optional values that are empty stay
 * null instead of being set, and a missing product id is replaced by fixed defaults.
 */
package com.elreto.base.model.product;

import android.text.TextUtils;

import java.util.List;

public class AddCarBean {
    public String appVersion;
    public String platform;
    public String sysVersion;
    public String siteId;
    public String key;
    public String memberId;
    public String langflag;
    public String currencyflag;
    public String quantity;
    public String category;// 唯一表示 某一组的加车
    public String jsonContent;// 跟category对应，跟category同时存在
    public int promotionId;
    public String assembleKey;// 主商品加车所传递的值，子商品使用，用于构建从属关系
    public String pOSChildProductId;
    public String eshopProductID;
    public String childProducts;
    public List<ProductRemovalServiceBean> removeItem ; // 包含服务列表

    // 使用外加服务的普通加车
    public AddCarBean(String appVersion, String platform, String sysVersion, String siteId, String key, String memberId, String langflag,
                      String currencyflag, String quantity, String pOSChildProductId, String eshopProductID , List<ProductRemovalServiceBean> removeItem, String category , int promotionId , String jsonContent,
                        String assembleKey, String childProducts) {
        this.appVersion = appVersion;
        this.platform = platform;
        this.sysVersion = sysVersion;
        this.siteId = siteId;
        this.key = key;
        this.memberId = memberId;
        this.langflag = langflag;
        this.currencyflag = currencyflag;
        // An empty service list is not kept: removeItem stays null rather than holding zero
        // entries.
        if (removeItem != null && removeItem.size() > 0)
            this.removeItem = removeItem;
        // promotionId, jsonContent and assembleKey are set only when category is non-empty; with
        // an empty category all three keep their defaults (0 or null) whatever was passed.
        if (!TextUtils.isEmpty(category)){
            this.category = category;
            this.promotionId = promotionId;
            if (!TextUtils.isEmpty(jsonContent))
                this.jsonContent = jsonContent;
            if (!TextUtils.isEmpty(assembleKey))
                this.assembleKey = assembleKey;
        }

            // When eshopProductID is null or empty, the caller's quantity and child id are
            // ignored: for example, eshopProductID "" with quantity "3" yields eshopProductID "0",
            // pOSChildProductId "0" and quantity "1".
            if (!TextUtils.isEmpty(eshopProductID)) {
                this.pOSChildProductId = pOSChildProductId;
                this.eshopProductID = eshopProductID;
                this.quantity = quantity;
            } else {
                this.eshopProductID = "0";
                this.pOSChildProductId = "0";
                this.quantity = "1";
            }
        // childProducts likewise stays null when it is empty.
        if (!TextUtils.isEmpty(childProducts))
            this.childProducts = childProducts;
    }
}
