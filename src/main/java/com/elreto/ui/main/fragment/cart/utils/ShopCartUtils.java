/*
 * Reads and edits a ShopCartV5Bean cart whose data holds a salesList of purchasable entries and an
 * invalidList of unavailable ones. Each method decides whether a list really has items by checking
 * that it is non-null and non-empty and that its first entry has a non-empty eshopProductId. A
 * list that fails this first-entry test is treated as empty. The counting and emptiness checks
 * read both lists. The selection, quantity, removal and order-building methods work only on
 * salesList and change the bean in place, so callers see the edits in the object they passed.
 */
package com.elreto.ui.main.fragment.cart.utils;

import android.text.TextUtils;

import com.elreto.base.model.cart.ShopCartV5Bean;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ShopCartUtils {

    /**
     * Adds up the sizes of the lists that pass the first-entry test; bean and bean.data are used
     * without a null check. For example, three sales entries whose first id is set plus two
     * invalid entries whose first id is empty give 3.
     */
    public int getShopCartNumByBean(ShopCartV5Bean bean){
        boolean isSales = false;
        boolean isInvalid = false;
        int totalCount = 0;
        if (bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)){
            isSales = true;
        }
        if (bean.data.invalidList != null && bean.data.invalidList.size() > 0 && !TextUtils.isEmpty(bean.data.invalidList.get(0).eshopProductId)){
            isInvalid = true;
        }

        if (isSales){
            totalCount += bean.data.salesList.size();
        }

        if (isInvalid){
            totalCount += bean.data.invalidList.size();
        }

        return totalCount;
    }

    /**
     * Unlike the count method, this accepts a null bean or null data and reports them as an empty
     * cart.
     */
    public boolean isNullShopCart(ShopCartV5Bean bean){
        boolean isSales = false;
        boolean isInvalid = false;
        if (bean != null && bean.data != null) {
            if (bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)){
                isSales = true;
            }
            if (bean.data.invalidList != null && bean.data.invalidList.size() > 0 && !TextUtils.isEmpty(bean.data.invalidList.get(0).eshopProductId)){
                isInvalid = true;
            }
        }
        // True only when neither list passes the first-entry test.
        return !(isSales || isInvalid);
    }

    public boolean isNullSales(ShopCartV5Bean bean){
        boolean isSales = false;
        if (bean != null && bean.data != null && bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)){
            isSales = true;
        }
        return !isSales;

    }

    /**
     * Builds one order entry, in list order, for each sales item whose isSelect is 1, carrying its
     * posChildProductId, quantity and eshopProductId. Returns an empty list when nothing is
     * selected or salesList fails the test.
     */
    public ArrayList<ConfirmOrderProductIdsModel> getConfirmOrderSales(ShopCartV5Bean bean){
        ArrayList<ConfirmOrderProductIdsModel> salesIds = new ArrayList<>();

        boolean isSales = false;
        if (bean != null && bean.data != null && bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)){
            isSales = true;
        }

        if (isSales){
            for (int i = 0; i < bean.data.salesList.size(); i++){
                if (bean.data.salesList.get(i).isSelect == 1){
                    salesIds.add(new ConfirmOrderProductIdsModel(bean.data.salesList.get(i).posChildProductId, bean.data.salesList.get(i).getQuantity(), bean.data.salesList.get(i).eshopProductId));
                }
            }
        }

        return salesIds;
    }

    /**
     * Collects the eshopProductId of each selected sales item and serializes them with Gson as a
     * JSON array. When nothing is selected it returns an empty string instead of an empty array.
     */
    public String getMultipleCollectionSales(ShopCartV5Bean bean){
        ArrayList<MultipleCollectionSalesModel> localCollectionSales = new ArrayList<>();

        boolean isSales = false;
        if (bean != null && bean.data != null && bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)){
            isSales = true;
        }

        if (isSales){
            for (int i = 0; i < bean.data.salesList.size(); i++){
                if (bean.data.salesList.get(i).isSelect == 1){
                    localCollectionSales.add(new MultipleCollectionSalesModel(bean.data.salesList.get(i).eshopProductId));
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
     * Sets isSelect to 1 or 0 on the first sales entry that isOneSales matches, then stops, so
     * later matching entries are left unchanged.
     */
    public void updateShopCartBeanBySales(ShopCartV5Bean bean, ShopCartV5Bean.ShopCartCommonSales sales, boolean select){
        boolean isSales = false;
        if (bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)){
            isSales = true;
        }

        if (isSales){
            for (int i = 0; i < bean.data.salesList.size(); i++){
                if (bean.data.salesList.get(i).isOneSales(sales)){
                    bean.data.salesList.get(i).isSelect = select ? 1 : 0;
                    break;
                }
            }
        }
    }

    /**
     * This overload writes the count as a string quantity onto the first matching sales entry
     * only.
     */
    public void updateShopCartBeanBySales(ShopCartV5Bean bean, ShopCartV5Bean.ShopCartCommonSales sales, int count){
        boolean isSales = false;
        if (bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)){
            isSales = true;
        }

        if (isSales){
            for (int i = 0; i < bean.data.salesList.size(); i++){
                if (bean.data.salesList.get(i).isOneSales(sales)){
                    bean.data.salesList.get(i).setQuantity(count+"");
                    break;
                }
            }
        }
    }

    /**
     * Removes every sales entry whose posChildProductId equals any of the given ids, including
     * several entries for the same id.
     */
    public void updateShopCartBeanByIds(ShopCartV5Bean bean, String[] productIds){
        boolean isSales = false;
        if (bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)){
            isSales = true;
        }

        if (isSales){
            for (String productId : productIds){
                for (int i = 0; i < bean.data.salesList.size(); i++){
                    if (TextUtils.equals(productId,bean.data.salesList.get(i).posChildProductId)){
                        // Decrementing after removal makes the loop revisit the same index, which
                        // now holds the next entry. With entries a, a, b and target a, both a
                        // entries are removed and b stays.
                        bean.data.salesList.remove(i--);
                    }
                }
            }
        }
    }

    /**
     * Marks every sales entry selected or unselected; invalidList entries are not touched.
     */
    public void updateShopCartBeanCheckAll(ShopCartV5Bean bean, boolean isSelectAll){
        boolean isSales = false;
        if (bean.data.salesList != null && bean.data.salesList.size() > 0 && !TextUtils.isEmpty(bean.data.salesList.get(0).eshopProductId)){
            isSales = true;
        }

        if (isSales){
            for (ShopCartV5Bean.ShopCartCommonSales sales : bean.data.salesList){
                sales.isSelect = isSelectAll ? 1 : 0;
            }
        }
    }
}
