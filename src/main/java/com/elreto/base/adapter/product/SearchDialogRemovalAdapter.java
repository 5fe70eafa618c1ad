/*
 * Shows removal-service products in a dialog, where plus and minus buttons edit each item's count,
 * stored in item.num. The plus button stops once the total across all items reaches quantity.
 * getAllSelectNum adds up num over the shared data list. getSelectData turns every entry,
 * including those with a count of 0, into a ProductRemovalServiceBean holding the product id and
 * count.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.search.RemovalServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述   ： 搬运服务---选择商品--dialog
 */
public class SearchDialogRemovalAdapter extends BaseQuickAdapter<RemovalServiceBean.DataBean.RemovalServiceProductsBean, BaseViewHolder> {
    /**
     * The same list is passed to super, so the num values written by the click handlers are what
     * getAllSelectNum and getSelectData read.
     */
    public List<RemovalServiceBean.DataBean.RemovalServiceProductsBean> data;
    public Context mContext;
    /**
     * The upper limit for the total count; the plus button also clamps a single item's count to
     * this value.
     */
    public int quantity;

    public SearchDialogRemovalAdapter(Context mContext, List<RemovalServiceBean.DataBean.RemovalServiceProductsBean> data, int quantity) {
        super(R.layout.car_removal_dialog_item, data);
        this.mContext = mContext;
        this.quantity = quantity;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RemovalServiceBean.DataBean.RemovalServiceProductsBean item) {
        helper.getView(R.id.lin_removal).setVisibility(View.VISIBLE);//选中商品的数量限制
        helper.setText(R.id.tv_removal_dialog_title, item.productName);
        helper.setText(R.id.tv_removal_dialog_price, item.salesPriceStr);

        ImageButton removal_dialog_add = helper.getView(R.id.removal_dialog_add);
        ImageButton removal_dialog_reduce = helper.getView(R.id.removal_dialog_reduce);
        EditText removal_dialog_edit = helper.getView(R.id.removal_dialog_edit);

        removal_dialog_edit.setText(String.valueOf(item.num));
        int isSelectNum = Integer.parseInt(removal_dialog_edit.getText().toString().trim());
        if (isSelectNum == quantity) {
            removal_dialog_edit.setText(String.valueOf(quantity));
        }

        helper.getView(R.id.removal_dialog_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add only raises the count while the total differs from quantity. For example,
                // with quantity 3 and two items at 1 each, the total is 2; one tap raises an item
                // to 2, the total becomes 3, and further taps change nothing.
                int num = parseCount(removal_dialog_edit);
                if (getAllSelectNum() != quantity) {
                    num = num + 1;
                    if (num >= quantity) {
                        removal_dialog_edit.setText(String.valueOf(quantity));
                    } else {
                        removal_dialog_edit.setText(String.valueOf(num));
                    }
                }
                // The count is read back from the field, so item.num matches exactly what is
                // displayed.
                item.num = parseCount(removal_dialog_edit);
                getAllSelectNum();
            }
        });

        helper.getView(R.id.removal_dialog_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num = parseCount(removal_dialog_edit);
                // Reduce stops at 0, so a count never goes negative through this button.
                if (num != 0) {
                    removal_dialog_edit.setText(num - 1 + "");
                }
                item.num = parseCount(removal_dialog_edit);
                getAllSelectNum();
            }
        });
    }

    /**
     * Empty or non-numeric text, such as text the user typed, counts as 0 instead of throwing.
     */
    private int parseCount(EditText edit) {
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getAllSelectNum() {
        int allcount = 0;
        // A null or empty list gives a total of 0.
        if (data != null && data.size() > 0) {
            for (RemovalServiceBean.DataBean.RemovalServiceProductsBean dataBean : data) {
                allcount += dataBean.num;
            }
        }
        return allcount;
    }

    public List<ProductRemovalServiceBean> getSelectData() {
        // One bean is produced per entry, in list order, whatever its count.
        List<ProductRemovalServiceBean> list = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (RemovalServiceBean.DataBean.RemovalServiceProductsBean dataBean : data) {
                ProductRemovalServiceBean bean01 = new ProductRemovalServiceBean();
                bean01.setRemoveItemId(dataBean.productId);
                bean01.setQuantity(dataBean.num);
                list.add(bean01);
            }
        }
        return list;
    }

}
