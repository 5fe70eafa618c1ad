/*
 * Collects cart request parameters and turns them into a string map through getMap. The four
 * constructors fill different subsets of fields: a plain product with removal services, a
 * promotion by category with JSON content, a promotion with a product, and a promotion product
 * whose checked exchange items are serialized to JSON. getMap starts from the common map returned
 * by ABLEHttpsUrl.getMapV5 and adds only the fields that are non-empty, so the constructor used
 * decides which keys are sent.
 */
package com.elreto.base.model;

import android.text.TextUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddShopCartBody {
    public String eshopProductID;
    public String pOSChildProductId;
    public String quantity;
    public List<ProductRemovalServiceBean> productRemovalServiceBean;
    public String category;
    public int promotionId;
    public String jsonContent;
    public String assembleKey;
    public String childProducts;

    /**
     * Product-only form; category stays null, so getMap skips the promotion keys.
     */
    public AddShopCartBody(String eshopProductID, String pOSChildProductId, String quantity,
                           List<ProductRemovalServiceBean> productRemovalServiceBean) {
        this.eshopProductID = eshopProductID;
        this.pOSChildProductId = pOSChildProductId;
        this.quantity = quantity;
        this.productRemovalServiceBean = productRemovalServiceBean;
    }


    /**
     * Promotion-only form; eshopProductID stays null, so getMap sends the fallback product values
     * 0, 0 and quantity 1.
     */
    public AddShopCartBody(String category, int promotionId, String jsonContent, String assembleKey) {
        this.category = category;
        this.promotionId = promotionId;
        this.jsonContent = jsonContent;
        this.assembleKey = assembleKey;
    }


    public AddShopCartBody(String category, int promotionId, String eshopProductID, String pOSChildProductId,
                           String quantity) {
        this.category = category;
        this.promotionId = promotionId;
        this.eshopProductID = eshopProductID;
        this.pOSChildProductId = pOSChildProductId;
        this.quantity = quantity;
    }

    /**
     * Builds childProducts from the list: each checked item becomes a SingleChildProduct with Gift
     * and IsChecked set to 1 and GiftKey set to pOSChildProductId. For example, three items with
     * two checked yield a two-element JSON array; with none checked, childProducts stays null and
     * no ChildProducts key is sent. A null list throws NullPointerException at size().
     */
    public AddShopCartBody(String category, int promotionId, String eshopProductID, String pOSChildProductId,
                           String quantity, ArrayList<ExchangeProductListBean> exchangeProductList) {
        this.category = category;
        this.promotionId = promotionId;
        this.eshopProductID = eshopProductID;
        this.pOSChildProductId = pOSChildProductId;
        this.quantity = quantity;
        List<SingleChildProduct> gson = new ArrayList<>();
        for (int i = 0; i < exchangeProductList.size(); i++) {
            if (exchangeProductList.get(i).isChecked) {
                SingleChildProduct singleChildProduct = new SingleChildProduct();
                singleChildProduct.ProductId = exchangeProductList.get(i).getProductId();
                singleChildProduct.Gift = 1;
                singleChildProduct.GiftKey = pOSChildProductId;
                singleChildProduct.ParentId = exchangeProductList.get(i).getParentId();
                singleChildProduct.Quantity = exchangeProductList.get(i).getQuantity();
                singleChildProduct.IsChecked = 1;
                gson.add(singleChildProduct);
            }
        }
        // Serialize only when at least one item was checked, so an empty array is never produced.
        if (gson.size()>0){
            this.childProducts = new Gson().toJson(gson);
        }
    }

    /**
     * Merges this body's non-empty fields into the base map from getMapV5 and returns it.
     */
    public Map<String, String> getMap() {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(ABLEBaseApplication.app);

        // promotionId is only sent together with a non-empty category, so a promotionId without a
        // category is dropped.
        if (!TextUtils.isEmpty(category)) {
            map.put("category", category);
            map.put("promotionId", String.valueOf(promotionId));
            if (!TextUtils.isEmpty(jsonContent)) {
                map.put("jsonContent", jsonContent);
            }

            if (!TextUtils.isEmpty(assembleKey)) {
                map.put("assembleKey", assembleKey);
            }
        }

        // A non-empty eshopProductID sends the real product, child id and quantity;
        // pOSChildProductId is not checked separately.
        if (!TextUtils.isEmpty(eshopProductID)) {
            map.put("pOSChildProductId", pOSChildProductId);
            map.put("eshopProductID", eshopProductID);
            map.put("quantity", "" + quantity);
        } else {
            map.put("eshopProductID", "0");
            map.put("pOSChildProductId", "0");
            map.put("quantity", "1");
        }

        // ChildProducts is sent with a capital C, unlike the other keys.
        if (!TextUtils.isEmpty(childProducts)) {
            map.put("ChildProducts", childProducts);
        }

        return map;
    }

    /**
     * One checked exchange item as serialized by Gson; the field names become the JSON keys, so
     * renaming them changes the payload.
     */
    public class SingleChildProduct{
        public int ProductId;
        public int ParentId;
        public int Quantity;
        public int Gift;
        public int IsChecked;
        public String GiftKey;
    }
}
