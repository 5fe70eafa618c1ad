/*
 * Binds removal-service rows in a dialog, each showing a name, a price and an editable count with
 * add and reduce buttons. The buttons write the new count back into the row's bean.
 * getAllSelectNum sums those counts over the shared data list. The add button refuses to go higher
 * once that total reaches the limit given to the constructor, and setSelectPos only stores a
 * position and redraws the list.
 */
package com.elreto.ui.main.fragment.adapter.shopcart;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.model.cart.ShopCartV5Bean;
import com.elreto.ui.main.fragment.R;

import java.util.List;

/**
 * 加購商品數量選擇加購彈框
 */
public class CarDialogRemovalAdapter extends BaseQuickAdapter<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean, BaseViewHolder> {
    public Context mContext;
    /**
     * Upper bound for the total across all rows; a single row is also clamped to it by the add
     * button.
     */
    public int quantity;
    /**
     * Same list object handed to the base adapter, so getAllSelectNum sees the counts that the
     * click handlers write into the beans.
     */
    public List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> data;
    private int selectPos;

    public CarDialogRemovalAdapter(Context mContext, List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> data, int quantity) {
        super(R.layout.car_removal_dialog_item, data);
        this.mContext = mContext;
        this.quantity = quantity;
        this.data = data;
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Stores the position and redraws every row.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean item) {
        helper.getView(R.id.lin_removal).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_removal_dialog_title, item.removalServiceName);
        helper.setText(R.id.tv_removal_dialog_price, item.salesPriceStr);
        ImageButton iv_add = helper.getView(R.id.removal_dialog_add);
        ImageButton iv_remove = helper.getView(R.id.removal_dialog_reduce);

        EditText edit_quantity = helper.getView(R.id.removal_dialog_edit);
        edit_quantity.setText(String.valueOf(item.quantity));
        int parseInt = Integer.parseInt(edit_quantity.getText().toString().trim());
        if (parseInt == quantity) {
            edit_quantity.setText(String.valueOf(quantity));
        }
        helper.getView(R.id.removal_dialog_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the typed count, or the bean's count when the field does not parse.
                int quantity = parseQuantity(edit_quantity, item.quantity);
                getAllSelectNum();
                // The total includes this row's saved count; at or above the limit the tap is
                // ignored, e.g. limit 3 with rows at 1 and 2 gives 3, so nothing changes.
                if (getAllSelectNum() == CarDialogRemovalAdapter.this.quantity) {
                    return;
                }
                if (getAllSelectNum() > CarDialogRemovalAdapter.this.quantity) {
                    return;
                }
                quantity++;
                // Clamps the row to the limit, so the field never shows more than the limit after
                // an add.
                if (quantity >= CarDialogRemovalAdapter.this.quantity) {
                    edit_quantity.setText(String.valueOf(CarDialogRemovalAdapter.this.quantity));
                } else {
                    edit_quantity.setText(String.valueOf(quantity));
                }
                // Saves the shown count into the bean so later totals include it.
                item.quantity = Integer.parseInt(edit_quantity.getText().toString() + "");
            }
        });
        helper.getView(R.id.removal_dialog_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = parseQuantity(edit_quantity, item.quantity);
                // Stops at zero; the bean still receives the parsed value, so a typed count is
                // stored even when it is not decreased.
                if (quantity != 0) {
                    quantity--;
                    edit_quantity.setText(quantity + "");
                }
                item.quantity = quantity;
                getAllSelectNum();
            }
        });
    }

    /**
     * Returns the fallback for text that is not an integer, such as an empty field or letters.
     */
    private static int parseQuantity(EditText edit, int fallback) {
        try {
            return Integer.parseInt(edit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * 獲取選中的數量
     */
    public int getAllSelectNum() {
        // Sums every bean's count, e.g. 1 + 2 + 0 = 3; an empty list gives 0.
        int allSelectNum = 0;
        for (ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean bean : data) {
            allSelectNum += bean.quantity;
        }
        return allSelectNum;
    }
}
