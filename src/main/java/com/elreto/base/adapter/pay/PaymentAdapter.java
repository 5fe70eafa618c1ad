/*
 * Binds a list of payment methods from a PayStyleBean into rows that show a radio marker, a name,
 * a logo and an optional HTML description. setPsb replaces the bean, stores a flag and redraws the
 * list. getCount, getItem and getItemId read the same data list and return zero or null when it is
 * absent. getView reuses rows through a holder kept in the view tag, so each inflated row looks up
 * its child views once.
 */
package com.elreto.base.adapter.pay;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.R;
import com.elreto.base.model.pay.PayStyleBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.view.radio.RadioButtonView;

public class PaymentAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Source of every row. setPsb can replace it, and its data list may be null.
     */
    private PayStyleBean psb;
    private String payFlag;

    public PaymentAdapter(Activity activity, PayStyleBean psb) {
        this.activity = activity;
        this.psb = psb;
    }

    /**
     * Swaps in the new bean and notifies the list, so every visible row is rebound from the new
     * data.
     */
    public void setPsb(PayStyleBean psb, String payFlag) {
        this.psb = psb;
        this.payFlag = payFlag;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return psb.data == null ? 0 : psb.data.size();
    }

    @Override
    public PayStyleBean.PayData getItem(int position) {
        return psb.data == null ? null : psb.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id. With no data the id is 0.
        return psb.data == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentHolder holder;
        // A new row is inflated and its child views are cached in a holder stored as the tag. A
        // recycled row takes that holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_payment_list, null);
            holder = new PaymentHolder();
            holder.item_payment_radio = (RadioButtonView) convertView.findViewById(R.id.item_payment_radio);
            holder.itemPaymentValue = (TextView) convertView.findViewById(R.id.item_payment_value);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon_logo);
            holder.payStyleDesLayout = (FrameLayout) convertView.findViewById(R.id.pay_style_des_layout);
            holder.itemPaymentDes = (TextView) convertView.findViewById(R.id.item_payment_des);
            convertView.setTag(holder);
        } else {
            holder = (PaymentHolder) convertView.getTag();
        }
        // A Seleted value of 1 marks the chosen method. Any other value shows the row unselected.
        if (psb.data.get(position).Seleted == 1) {
            holder.item_payment_radio.setSelect(true);
        } else {
            holder.item_payment_radio.setSelect(false);
        }
        holder.itemPaymentValue.setText(psb.data.get(position).Name);
        // The description box shows only on the selected row, and only when Content holds
        // something other than an empty string or a lone "<br />". That text is rendered through
        // Html.fromHtml. Unselected rows always hide the box.
        if (psb.data.get(position).Seleted == 1) {
            if (TextUtils.isEmpty(psb.data.get(position).Content) || TextUtils.equals("<br />", psb.data.get(position).Content)) {
                holder.payStyleDesLayout.setVisibility(View.GONE);
            } else {
                holder.payStyleDesLayout.setVisibility(View.VISIBLE);
                holder.itemPaymentDes.setText(Html.fromHtml(psb.data.get(position).Content));
            }
        } else {
            holder.payStyleDesLayout.setVisibility(View.GONE);
        }

        // Shows a thumbnail at a tenth of the size first, then the full logo.
        Glide.with(activity)
                .load(psb.data.get(position).Image)
                .thumbnail(0.1f)
                .into(holder.icon);

        //根据支付名称修改图标大小
        if (psb.data.get(position).Flag.equals("AsiaPay")) {
            // An AsiaPay flag gets a 100dp-wide logo slot and every other flag gets 40dp. The
            // width is set on every bind, so a recycled row does not keep the previous width. Flag
            // must be non-null because equals is called on it.
            holder.icon.getLayoutParams().width = ABLEStaticUtils.dp2px(activity, 100);
        } else {
            holder.icon.getLayoutParams().width = ABLEStaticUtils.dp2px(activity, 40);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so each bind can skip findViewById.
     */
    class PaymentHolder {
        RadioButtonView item_payment_radio;
        TextView itemPaymentValue;
        ImageView icon;
        FrameLayout payStyleDesLayout;
        TextView itemPaymentDes;
    }
}
