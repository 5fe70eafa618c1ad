/*
 * Flattens an order's sub-orders into one product list and sizes the RecyclerView that shows it.
 * formatSubOrder inserts marker entries between sub-orders, and getRvLayoutParams computes a fixed
 * height from the same sub-order count and product totals. One shared instance is created lazily
 * by getInstance on the first call.
 */
package com.elreto.ui.member.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.member.ProductInOrder;
import com.elreto.base.model.member.SubOrder;
import com.elreto.base.util.ABLEStaticUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductInOrderUtils {

    private static ProductInOrderUtils productInOrderUtils = null;

    private ProductInOrderUtils() {

    }

    public static ProductInOrderUtils getInstance(){
        if (productInOrderUtils == null){
            productInOrderUtils = new ProductInOrderUtils();
        }
        return productInOrderUtils;
    }

    /**
     * The list must hold at least one sub-order: an empty list reaches the else branch and
     * list.get(-1) throws IndexOutOfBoundsException.
     */
    public ArrayList<ProductInOrder> formatSubOrder(List<SubOrder> list){
        ArrayList<ProductInOrder> productInOrders = new ArrayList<>();
        if (list.size() == 1){
            productInOrders.addAll(list.get(0).productList);
        } else {
            for (int i = 0; i < list.size(); i++){
                // With sub-orders A (2 products) and B (1), the result is [17, A1, A2, 34 carrying
                // A's number, freight and surcharge, B1, 51 carrying B's]. Each marker after the
                // first describes the sub-order before it.
                if (i == 0){
                    //第一个
                    productInOrders.add(new ProductInOrder(17, "","",""));
                } else {
                    //正常子订单分割线
                    productInOrders.add(new ProductInOrder(34, list.get(i -1).subOrderNo,list.get(i -1).moneyItemFreight,list.get(i -1).moneyItemSurcharge));
                }
                productInOrders.addAll(list.get(i).productList);
            }
            // 最后一个
            productInOrders.add(new ProductInOrder(51, list.get(list.size() - 1).subOrderNo,list.get(list.size() -1).moneyItemFreight,list.get(list.size() -1).moneyItemSurcharge));
        }

        return productInOrders;
    }

    public LinearLayout.LayoutParams getRvLayoutParams(Context context, List<SubOrder> list,int extraHeight){
        int productSize = 0;
        int firstHeight = 0;
        int orderAddHeight = 0;

        if (list.size() == 1){
            productSize = list.get(0).productList.size();
        } else if (list.size() > 1) {
            firstHeight = 5;
            // For n sub-orders this adds 80n - 10 dp; with two it is 150 dp, plus the 5 dp above.
            orderAddHeight = 80 * list.size() - 10;
            for (int i = 0; i < list.size(); i++){
                productSize += list.get(i).productList.size();
            }
        }

        ABLELogUtils.setTag("ProductInOrderUtils","productSize=" + productSize + ";firstHeight=" + firstHeight + ";orderAddHeight=" + orderAddHeight);
        // 110 dp is converted once and multiplied by the product count, then the rest is converted
        // together. With 3 products over two sub-orders and extraHeight 20, the height is
        // dp2px(110)*3 + dp2px(175). An empty list yields just dp2px(extraHeight).
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ABLEStaticUtils.dp2px(context,110 )* productSize + ABLEStaticUtils.dp2px(context,extraHeight + orderAddHeight + firstHeight));
    }
}
