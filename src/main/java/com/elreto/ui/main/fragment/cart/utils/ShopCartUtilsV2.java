/*
 * Works on a CommonShopCartData whose list holds CartItem wrappers, each with an optional
 * shopSales entry that carries a salesType, a selection flag and ids. An item with a null
 * shopSales is ignored by the selection readers and is dropped by both cleanup methods. The two
 * delete methods edit the list in place and then call initSelectNumAndAllSelect, so the data's
 * selection counters follow the new contents. clearInvalidProducts edits the list without making
 * that call.
 */
package com.elreto.ui.main.fragment.cart.utils;

import android.text.TextUtils;

import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShopCartUtilsV2 {

    /**
     * Only selected items with salesType 102 contribute their eshopProductId. The result is a Gson
     * JSON array, or an empty string when no item qualifies.
     */
    public String getMultipleCollectionSales(CommonShopCartData commonBean){
        ArrayList<MultipleCollectionSalesModel> localCollectionSales = new ArrayList<>();

        if (commonBean != null && commonBean.list != null && commonBean.list.size() > 0){
            for (int i = 0; i < commonBean.list.size(); i++){
                if (commonBean.list.get(i).shopSales != null && commonBean.list.get(i).shopSales.isSelect == 1){
                    if (commonBean.list.get(i).shopSales.getsalesType() == 102){
                        localCollectionSales.add(new MultipleCollectionSalesModel(commonBean.list.get(i).shopSales.eshopProductId));
                    }
                }
            }
        }

        if (localCollectionSales.size() > 0){
            return new Gson().toJson(localCollectionSales);
        }else {
            return "";
        }
    }

    /**
     * Deletes the selected valid items. The list is copied, cleared, and refilled in order with
     * the items whose sales type is not valid or that are not selected.
     */
    public void updateShopCartDeleteAll(CommonShopCartData commonBean){
        if (commonBean != null){
            if (commonBean.list != null && commonBean.list.size() > 0){
                List<CommonShopCartData.CartItem> validProducts = new ArrayList<>(commonBean.list);
                commonBean.list.clear();

                for (int i = 0; i < validProducts.size(); i++){
                    if (validProducts.get(i).shopSales != null) {
                        if (!validProducts.get(i).shopSales.isValidSalesType() || validProducts.get(i).shopSales.isSelect != 1){
                            commonBean.list.add(validProducts.get(i));//保留無效產品及非選擇的產品
                        }
                    }
                }
                // Clearing the copy drops only the temporary references; the kept items already
                // sit in commonBean.list.
                validProducts.clear();
            }

            // Runs even when the list was null or empty, so the counters are also reset for an
            // empty cart.
            commonBean.initSelectNumAndAllSelect();
        }
    }

    /**
     * Matches by turning the numeric itemId into a string and comparing it with salesId.
     */
    public void updateShopCartDelete(CommonShopCartData commonBean, String salesId){
        if (commonBean != null){
            if (commonBean.list != null && commonBean.list.size() > 0){
                for (int i = 0; i < commonBean.list.size(); i++){
                    if (commonBean.list.get(i).shopSales != null) {
                        if (TextUtils.equals(""+commonBean.list.get(i).shopSales.itemId, salesId)){
                            commonBean.list.remove(i);
                        }
                    }
                }
            }

            commonBean.initSelectNumAndAllSelect();
        }
    }

    public boolean isNullShopCart(CommonShopCartData commonBean){
        boolean isSales = false;
        // Any item counts here, with or without a shopSales, unlike the first-entry test in
        // ShopCartUtils.
        if (commonBean != null && commonBean.list != null && commonBean.list.size() >= 1) {
            isSales = true;
        }

        return !isSales;
    }

    /**
     * True when no item has a shopSales of a valid sales type, even if the list still holds
     * invalid items.
     */
    public boolean isNullSales(CommonShopCartData commonBean){
        boolean isSales = false;
        if (commonBean != null && commonBean.list != null && commonBean.list.size() > 0){
            for (int i = 0; i < commonBean.list.size(); i++){
                if (commonBean.list.get(i).shopSales != null) {
                    if (commonBean.list.get(i).shopSales.isValidSalesType()){
                        isSales = true;
                        break;
                    }
                }
            }
        }

        return !isSales;
    }

    /**
     * Keeps only the items whose sales type is valid, in their original order; items without a
     * shopSales are dropped too.
     */
    public void clearInvalidProducts(CommonShopCartData commonBean){
        if (commonBean != null){
            List<CommonShopCartData.CartItem> validProducts = new ArrayList<>();
            if (commonBean.list != null && commonBean.list.size() > 0){
                for (int i = 0; i < commonBean.list.size(); i++){
                    if (commonBean.list.get(i).shopSales != null) {
                        if (commonBean.list.get(i).shopSales.isValidSalesType()){
                            validProducts.add(commonBean.list.get(i));
                        }
                    }
                }
                commonBean.list.clear();
                commonBean.list.addAll(validProducts);
            }
        }
    }

    /**
     * Builds order entries from the selected items according to salesType. Type 102 items pass
     * posChildProductId, quantity and eshopProductId. Type 119 items use the other constructor
     * with quantity, assembleKey and promotionId. Selected items of any other type are skipped.
     */
    public ArrayList<ConfirmOrderProductIdsModel> getConfirmOrderSales(CommonShopCartData commonBean){
        ArrayList<ConfirmOrderProductIdsModel> salesIds = new ArrayList<>();

        boolean isSales = false;
        if (commonBean != null && commonBean.list != null && commonBean.list.size() > 0){
            isSales = true;
        }

        if (isSales){
            for (int i = 0; i < commonBean.list.size(); i++){
                CommonShopCartData.CartItem model = commonBean.list.get(i);
                if (model.shopSales != null && model.shopSales.isSelect == 1){
                    if (model.shopSales.getsalesType() == 102) {
                        salesIds.add(new ConfirmOrderProductIdsModel(model.shopSales.posChildProductId, model.shopSales.getQuantity(), model.shopSales.eshopProductId));
                    }else if (model.shopSales.getsalesType() == 119){
                        salesIds.add(new ConfirmOrderProductIdsModel(model.shopSales.getQuantity(), model.shopSales.assembleKey, model.shopSales.promotionId));
                    }
                }
            }
        }

        return salesIds;
    }
}
