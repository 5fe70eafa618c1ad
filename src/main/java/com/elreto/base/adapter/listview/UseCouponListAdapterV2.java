/*
 * Lists the coupons offered when confirming an order, using each coupon's canUse value as its view
 * type. Type 0 inflates the unusable layout with faded text and the reason from message. Type 1
 * inflates the usable layout with a check box. The check box state comes only from checkPosition,
 * set by the constructor and setCheck. Tapping a usable card does not change it; it posts a
 * UseCouponOnClickEvent with the position on the default EventBus, so the shown selection changes
 * only when setCheck is called. Both types then show the title, remark, amount and date range.
 */
package com.elreto.base.adapter.listview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.eventbus.UseCouponOnClickEvent;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.check.SmoothCheckBox;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UseCouponListAdapterV2 extends CommonRecyclerAdapter<ComfirmOrderBeanV2.ConfirmOrderCoupon> {

    /**
     * Adapter position of the checked coupon. Any negative value, such as -1, means no coupon is
     * checked.
     */
    private int checkPosition = -1;

    public UseCouponListAdapterV2(Context context, ArrayList<ComfirmOrderBeanV2.ConfirmOrderCoupon> data,int checkPosition) {
        super(context, data);
        this.checkPosition=checkPosition;
    }

    public void setCheck(int position){
        this.checkPosition=position;
        // Rebinds every row, so the previously checked box is cleared and the new one is set.
        notifyDataSetChanged();
    }

    @Override
    public int itemViewType(int position) {
        // canUse is returned directly as the view type. setLayoutId maps any value other than 1 to
        // the unusable layout, and onBind then applies neither case's styling.
        return mDatas.get(position).canUse;
    }

    @Override
    public int setLayoutId(int viewType) {
        int layoutId = R.layout.item_activity_coupon_no_use;

        switch (viewType) {
            case 0:
                layoutId = R.layout.item_activity_coupon_no_use;
                break;
            case 1:
                layoutId = R.layout.item_activity_coupon_use;
                break;
        }

        return layoutId;
    }

    @Override
    public void onBind(final Holder holder, final int pos, ComfirmOrderBeanV2.ConfirmOrderCoupon o) {
        TextView currency = holder.getView(R.id.currency_tv);
        TextView priceTv = holder.getView(R.id.price_tv);
        TextView conditionsOfUse = holder.getView(R.id.conditions_0f_use_tv);
        TextView titleTv=holder.getView(R.id.title_tv);
        TextView timeTv=holder.getView(R.id.time_tv);
        // The holder's view type is the canUse value the row was created with.
        switch (holder.getItemViewType()) {
            case 0:
                currency.setTextColor(context.getResources().getColor(R.color.white_bb));
                priceTv.setTextColor(context.getResources().getColor(R.color.white_bb));
                titleTv.setTextColor(context.getResources().getColor(R.color.white_bb));
                conditionsOfUse.setTextColor(context.getResources().getColor(R.color.white_bb));
                timeTv.setTextColor(context.getResources().getColor(R.color.white_bb));
                holder.setText(R.id.whyNotAvailable,o.message);
                holder.setText(R.id.why_tv, LanguageDaoUtils.getStrByFlag(context,"NotAvailable"));

                break;
            case 1:
                SmoothCheckBox checkBox = holder.getView(R.id.item_check);
                // The box is not clickable, so taps reach the card layout's listener instead.
                checkBox.setClickable(false);
                // Example: with checkPosition 2, only row 2 is checked; with -1, every box is
                // cleared. Each branch sets the state explicitly because holders are recycled
                // between positions.
                if (checkPosition>-1){
                    if (checkPosition==pos){
                        checkBox.setCheckedNoListener(true);
                    }else {
                        checkBox.setCheckedNoListener(false);
                    }
                }else {
                    checkBox.setCheckedNoListener(false);
                }

                currency.setTextColor(context.getResources().getColor(R.color.red_money));
                priceTv.setTextColor(context.getResources().getColor(R.color.red_money));
                titleTv.setTextColor(context.getResources().getColor(R.color.black));
                conditionsOfUse.setTextColor(context.getResources().getColor(R.color.gray_66));
                timeTv.setTextColor(context.getResources().getColor(R.color.gray));
                // The listener is recreated on each bind and captures pos, so a recycled holder
                // posts the position it was last bound to.
                holder.getView(R.id.card_view_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new UseCouponOnClickEvent(pos));
                    }
                });

                break;

        }
        holder.setText(R.id.title_tv, o.title);
        holder.setText(R.id.conditions_0f_use_tv, o.remark);
        // The "Coupon" type shows the currency symbol and the plain amount. Any other type shows
        // "OFF" and appends a percent sign: theMoney "15" becomes "15%".
        if (TextUtils.equals("Coupon", o.preferentialType)) {
            currency.setText(new AppAreaUtils().getCurrencySymbol());
            priceTv.setText(o.theMoney);
        } else {
            currency.setText("OFF");
            priceTv.setText(o.theMoney + "%");
        }
        // Keeps the part before the first space and replaces hyphens with slashes, so a value in
        // the form yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd.
        String startTime = o.startDate.split(" ")[0].replace("-", "/");
        String endTime = o.endDate.split(" ")[0].replace("-", "/");

        holder.setText(R.id.time_tv, startTime + " - " + endTime);
    }

    /**
     * Returns the last value given through the constructor or setCheck. Card taps do not change
     * it.
     */
    public int getCheckPosition(){
        return checkPosition;
    }

}
