/*
 * Holds the parameters for changing a cart line's quantity and turns them into a request map built
 * on ABLEHttpsUrl.getMapV5. One constructor takes a regular cart item. The other takes a pack
 * identified by assembleKey and promotionId, with both product ids set to "0".
 */
package com.elreto.base.model;

import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.net.ABLEHttpsUrl;

import java.util.Map;

public class ShopCartUpdateBody {
    public String pOSChildProductId;
    public String eshopProductId;
    public String quantity;
    public String assembleKey;
    public String promotionId;

    public ShopCartUpdateBody(CommonShopCartData.CartItem item, int mQuantity) {
        pOSChildProductId = item.shopSales.posChildProductId;
        eshopProductId = item.shopSales.eshopProductId;
        quantity = "" + mQuantity;

        // promotionId stays null for items without promotions, so getMap then leaves it out.
        if (item.hasPromotions()) {
            promotionId = "" + item.promotions.promotionId;
        }
    }

    public ShopCartUpdateBody(int mQuantity, String assembleKey, int promotionId) {
        quantity = "" + mQuantity;
        this.assembleKey = assembleKey;
        this.promotionId = "" + promotionId;
        pOSChildProductId ="0";
        eshopProductId = "0";
    }

    public Map<String, String> getMap() {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(ABLEBaseApplication.app);
        // Empty product ids are sent as "0"; assembleKey and promotionId are added only when
        // non-empty.
        if (!TextUtils.isEmpty(pOSChildProductId)) {
            map.put("pOSChildProductId", pOSChildProductId);
            map.put("eshopProductId", eshopProductId);
        }else{
            map.put("pOSChildProductId",  "0");
            map.put("eshopProductId", "0");
        }

        map.put("quantity", quantity);

        if (!TextUtils.isEmpty(assembleKey)) {
            map.put("assembleKey", assembleKey);
        }
        if (!TextUtils.isEmpty(promotionId)) {
            map.put("promotionId", promotionId);
        }
        return map;
    }
}
