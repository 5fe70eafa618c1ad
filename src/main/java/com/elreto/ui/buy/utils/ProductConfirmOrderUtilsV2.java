/*
 * Helpers for the order confirmation screen that drop products the server reports as invalid from
 * the submit request. isInvalid reports whether the server returned any invalid entry.
 * onDeleteInvalidProducts first removes matching main products; only if none matched does it
 * remove matching child options and their id models. After that it removes any main product left
 * with no option in its promotion.
 */
package com.elreto.ui.buy.utils;

import android.text.TextUtils;

import com.elreto.base.model.ShopCartSubmitRequestBean;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;

import java.util.ArrayList;

public class ProductConfirmOrderUtilsV2 {

    public boolean isInvalid(ComfirmOrderBeanV2.OrderProductList bean) {
        // True only when the invalid list is non-empty and its first element is non-null.
        if (bean.invalidList != null && bean.invalidList.size() > 0 && bean.invalidList.get(0) != null) {
            return true;
        }
        return false;
    }

    public void onDeleteInvalidProducts(ComfirmOrderBeanV2.OrderProductList bean, ShopCartSubmitRequestBean requestBean, ArrayList<ConfirmOrderProductIdsModel> ConfirmOrderProductIdsModels) {
        // With no options or no invalid list, the request is left untouched.
        if (requestBean == null || requestBean.options == null || bean.invalidList == null) {
            return;
        }
        //循环主产品
        ArrayList<ShopCartSubmitRequestBean.SelectedPromotionProduct> selectedListDelete = new ArrayList<>();
        for (int invalidIndex = 0; invalidIndex < bean.invalidList.size(); invalidIndex++) {
            for (int select = 0; select < requestBean.selectedList.size(); select++) {
                // productId is turned into a string, so a numeric id 12 matches the invalid id
                // "12".
                if (TextUtils.equals(bean.invalidList.get(invalidIndex).posChildProductId, requestBean.selectedList.get(select).productId + "")) {
                    selectedListDelete.add(requestBean.selectedList.get(select));
                }
            }
        }
        if (selectedListDelete.size() > 0) {
            //移除非法主产品，返回
            requestBean.selectedList.removeAll(selectedListDelete);
            // When any main product matched, the options and the id models are left as they are
            // for this call.
            return;
        }
        //循环子产品
        ArrayList<ShopCartSubmitRequestBean.Option> deleteOptions = new ArrayList<>();
        for (int invalidIndex = 0; invalidIndex < bean.invalidList.size(); invalidIndex++) {
            for (int option = 0; option < requestBean.options.size(); option++) {
                if (TextUtils.equals(bean.invalidList.get(invalidIndex).posChildProductId, requestBean.options.get(option).productId + "")) {
                    deleteOptions.add(requestBean.options.get(option));
                }
            }
            //实列
            for (int invalid = 0; invalid < ConfirmOrderProductIdsModels.size(); invalid++) {
                if (TextUtils.equals(bean.invalidList.get(invalidIndex).posChildProductId, ConfirmOrderProductIdsModels.get(invalid).pOSChildProductId)) {
                    // The removal is done in place, and the index is stepped back so the element
                    // that shifts into this slot is also checked. For example, matches at indexes
                    // 2 and 3 are both removed.
                    ConfirmOrderProductIdsModels.remove(invalid);
                    invalid--;
                }
            }
        }
        //移除非法子产品
        requestBean.options.removeAll(deleteOptions);
        // A removed option's promotion is cleared from selectedList only when no remaining option
        // shares its promotionId. For example, if options o1 and o2 both belong to promotion P,
        // removing only o1 keeps P's main product, while removing both drops it.
        for (int delete = 0; delete < deleteOptions.size(); delete++) {
            boolean isExist = false;
            for (int option = 0; option < requestBean.options.size(); option++) {
                if (deleteOptions.get(delete).promotionId.equals(requestBean.options.get(option).promotionId)) {
                    isExist = true;
                }
            }
            //如果不存在子产品
            if (!isExist) {
                ArrayList<ShopCartSubmitRequestBean.SelectedPromotionProduct> deleteSelectedLists = new ArrayList<>();
                for (int select = 0; select < requestBean.selectedList.size(); select++) {
                    if (deleteOptions.get(delete).promotionId.equals(requestBean.selectedList.get(select).promotionId)) {
                        deleteSelectedLists.add(requestBean.selectedList.get(select));
                    }
                }
                //删除
                requestBean.selectedList.removeAll(deleteSelectedLists);
            }
        }
    }
}
