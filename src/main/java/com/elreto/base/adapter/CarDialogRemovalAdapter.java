/*
 * Shows each removal service in a dialog row with its name, price, plus and minus buttons and an
 * editable count. Every change is written back to that row's bean quantity. The constructor's
 * quantity acts as a cap on the sum of all rows. The plus button is refused once the total already
 * equals the cap, and a single row is clamped to the cap. The minus button stops at zero.
 */
package com.elreto.base.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.cart.ShopCartV5Bean;

import java.util.List;

public class CarDialogRemovalAdapter extends BaseQuickAdapter<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean, BaseViewHolder> {

    public Context mContext;
    /**
     * Cap on the combined quantity of every row. It is compared with the sum of all rows, not with
     * one row.
     */
    public int quantity;
    /**
     * Same list that is handed to the base adapter, so getAllSelectNum sums exactly the rows on
     * screen.
     */
    public List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> data;

    public CarDialogRemovalAdapter(Context context, List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> list, int iquantity) {
        super(R.layout.car_removal_dialog_item, list);
        mContext = context;
        quantity = iquantity;
        data = list;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean item) {

        helper.getView(R.id.lin_removal).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_removal_dialog_title, item.removalServiceName);
        helper.setText(R.id.tv_removal_dialog_price, String.valueOf(item.salesPrice));

        ImageButton btn_add = (ImageButton) helper.getView(R.id.removal_dialog_add);
        ImageButton btn_rduce = (ImageButton) helper.getView(R.id.removal_dialog_reduce);

        final EditText editText = (EditText) helper.getView(R.id.removal_dialog_edit);
        // Refills the field from the bean on every bind, because recycled row views still hold the
        // previous item's text.
        editText.setText(String.valueOf(item.quantity));

        int count = Integer.parseInt(editText.getText().toString().trim());

        if (count == quantity) {
            editText.setText(String.valueOf(quantity));
        }

        helper.getView(R.id.removal_dialog_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = parseCount(editText, item.quantity);

                ABLELogUtils.e("m_tag_home_shop", "适配器item数量为:" + count);
                // Uses the stored bean quantities, not the field text. Example: cap 3, rows at 1
                // and 1 give a total of 2, so a plus tap on the first row raises it to 2; the
                // total is then 3 and further taps change nothing.
                if (getAllSelectNum() == quantity) {
                    ABLELogUtils.e("m_tag_home_shop", "适配器item所以数量为:" + getAllSelectNum());
                    ABLELogUtils.e("m_tag_home_shop", "最大数量为:" + quantity);

                } else {
                    count++;
                    // Keeps one row from passing the cap even when the other rows are at zero.
                    if (count >= quantity) {
                        editText.setText(String.valueOf(quantity));
                    } else {
                        editText.setText(String.valueOf(count));
                    }
                }

                // Reads the count back from the field so the bean matches what is shown, keeping
                // the old value if the text cannot be parsed.
                item.quantity = parseCount(editText, item.quantity);
                getAllSelectNum();
            }

        });

        helper.getView(R.id.removal_dialog_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = parseCount(editText, item.quantity);
                // A count of 0 is left as is, so a row never goes negative.
                if (count != 0) {
                    count--;
                    editText.setText(count + "");
                }

                item.quantity = parseCount(editText, item.quantity);
                getAllSelectNum();
            }
        });

    }

    /**
     * Returns the fallback when the text is not an integer, for example when the field is empty
     * after the user clears it.
     */
    private int parseCount(EditText field, int fallback) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private int getAllSelectNum() {
        int num = 0;
        for (ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean entity : data) {
            ABLELogUtils.setTag("m_tag_select", "遍历数量:" + entity.quantity);
            num += entity.quantity;
            ABLELogUtils.d("m_tag_select", "遍历item数量为:" + num);
        }
        ABLELogUtils.e("m_tag_select", "最终所有的数量为:" + num);
        return num;
    }
}
