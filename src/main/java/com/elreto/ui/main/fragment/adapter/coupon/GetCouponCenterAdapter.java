/*
 * Binds coupon rows from CouponV5Bean items into the item_get_coupon_center_lv layout. For each
 * row it loads the coupon image with Glide, picks orange or red styling from the item's
 * availability, and formats the offer either as a currency amount or as a percentage. The row's
 * action label reports clicks to the onClickCouponListener passed in at construction, but only
 * when the coupon is available and its hasPos is 1.
 */
package com.elreto.ui.main.fragment.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

public class GetCouponCenterAdapter extends CommonAdapter<CouponV5Bean.CouponItems> {

    /**
     * Receives the action-label click. It may be null, in which case clicks are ignored.
     */
    private onClickCouponListener listener;

    public GetCouponCenterAdapter(Context context, List<CouponV5Bean.CouponItems> mDatas, onClickCouponListener listener) {
        super(context, mDatas, R.layout.item_get_coupon_center_lv);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder viewHolder, final int pos, final CouponV5Bean.CouponItems couponItems) {
        ImageView image = viewHolder.getView(R.id.image);
        ProgressBar progressBar = viewHolder.getView(R.id.progress_bar);
        TextView currencyTv = viewHolder.getView(R.id.currency_tv);
        TextView priceTv = viewHolder.getView(R.id.price_tv);
        TextView titleTv = viewHolder.getView(R.id.title_tv);
        TextView the_money_tv = viewHolder.getView(R.id.the_money_tv);
        ViewGroup use_layout = viewHolder.getView(R.id.use_layout);
        TextView now_use_pos = viewHolder.getView(R.id.now_use_pos);
        TextView exchangeTv = viewHolder.getView(R.id.exchange_tv);

        // Loads the image URL with a size suffix appended, so "a.jpg" becomes
        // "a.jpg_400x400.ashx". The "_40x40.ashx" request is shown as a thumbnail until the full
        // image arrives, and the gray_bg drawable is shown if the full load fails.
        Glide.with(context).load(couponItems.imageurl + "_400x400.ashx")
                .apply(RequestOptions.errorOf(R.drawable.gray_bg)
                        .fitCenter())
                .thumbnail(
                        Glide.with(context).load(couponItems.imageurl + "_40x40.ashx")

                ).into(image);

        now_use_pos.setText(LanguageDaoUtils.getStrByFlag(context,"BuyNow"));

        // Any isAvailable value other than 1 takes the red branch. The click listener is set or
        // cleared on every bind, so a reused view never keeps the handler of an earlier coupon.
        if (couponItems.isAvailable == 1) {
            use_layout.setBackgroundResource(R.drawable.coupon_bg_orange);
            now_use_pos.setTextColor(context.getResources().getColor(R.color.orange));

            if (couponItems.hasPos == 1){
                now_use_pos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null){
                            listener.onNowUse(couponItems);
                        }
                    }
                });
            }else {
                now_use_pos.setOnClickListener(null);
            }

        } else {
            use_layout.setBackgroundResource(R.drawable.coupon_bg_red);
            now_use_pos.setTextColor(context.getResources().getColor(R.color.able_theme_color));
            now_use_pos.setOnClickListener(null);
        }
        titleTv.setTextColor(Color.BLACK);
        the_money_tv.setBackgroundColor(context.getResources().getColor(R.color.red_money_11));
        the_money_tv.setTextColor(context.getResources().getColor(R.color.red_money));
        viewHolder.setText(R.id.grabbed_tv, LanguageDaoUtils.getStrByFlag(context,"已抢") + " 40%");

        viewHolder.setText(R.id.title_tv, couponItems.title);
        // Only an exact, case-sensitive type of "Coupon" shows the currency and the plain
        // offerValue. Any other type, including null, shows "off" and appends a percent sign, so
        // offerValue "15" becomes "15%".
        if (TextUtils.equals("Coupon", couponItems.type)) {
            currencyTv.setText(couponItems.currency);
            priceTv.setText(couponItems.offerValue);
        } else {
            currencyTv.setText("off");
            priceTv.setText(couponItems.offerValue + "%");
        }

        the_money_tv.setText(couponItems.conditionsOfUse);
    }

    public interface onClickCouponListener {
        void onNowUse(CouponV5Bean.CouponItems couponItems);

        void onUseDesc(CouponV5Bean.CouponItems couponItems, int position);
    }

}
