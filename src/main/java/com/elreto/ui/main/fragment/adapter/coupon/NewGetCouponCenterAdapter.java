/*
 * Binds coupon-center rows from GetCouponBean items into the item_get_coupon_center_lv layout.
 * Each row gets its image, offer, usage rules and a claimed-percentage progress bar, plus an
 * action label whose text, background and price line depend on showStatus. The currency symbol is
 * fetched from AppAreaUtils on each bind and prefixes every amount. Clicks on the action label go
 * to the onClickCouponListener passed in, except for statuses 0 and 5, which are left unclickable.
 */
package com.elreto.ui.main.fragment.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.model.member.GetCouponBean;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

public class NewGetCouponCenterAdapter extends CommonAdapter<GetCouponBean.ItemsBean> {
    private Context mcontext;
    /**
     * May be null; clicks are then ignored.
     */
    private onClickCouponListener listener;

    public NewGetCouponCenterAdapter(Context context, List<GetCouponBean.ItemsBean> mDatas, onClickCouponListener listener) {
        super(context, mDatas, R.layout.item_get_coupon_center_lv);
        this.mcontext = context;
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder viewHolder, final int pos, final GetCouponBean.ItemsBean itemsBean) {
        ImageView image = viewHolder.getView(R.id.image);
        ProgressBar progressBar = viewHolder.getView(R.id.progress_bar);
        TextView currencyTv = viewHolder.getView(R.id.currency_tv);
        TextView priceTv = viewHolder.getView(R.id.price_tv);
        TextView titleTv = viewHolder.getView(R.id.title_tv);
        TextView grabbed_tv = viewHolder.getView(R.id.grabbed_tv);
        TextView the_money_tv = viewHolder.getView(R.id.the_money_tv);
        ViewGroup use_layout = viewHolder.getView(R.id.use_layout);
        TextView now_use_pos = viewHolder.getView(R.id.now_use_pos);
        TextView exchangeTv = viewHolder.getView(R.id.exchange_tv);

        // Loads image + "_400x400.ashx" fitted to center, with image + "_40x40.ashx" as the
        // thumbnail and gray_bg shown on failure.
        Glide.with(context).load(itemsBean.image + "_400x400.ashx")
                .apply(RequestOptions.errorOf(R.drawable.gray_bg)
                        .fitCenter())
                .thumbnail(
                        Glide.with(context).load(itemsBean.image + "_40x40.ashx")

                ).into(image);

        String currency = new AppAreaUtils().getCurrencySymbol();
        currencyTv.setText(currency);
        // preferentialType must not be null, because contains is called on it. Any type containing
        // "Discount" shows "off" and a percentage, so preferential "20" becomes "20%". Every other
        // type shows the currency symbol and the raw value.
        if (itemsBean.preferentialType.contains("Discount")) {
            currencyTv.setText("off");
            priceTv.setText(itemsBean.preferential + "%");
        } else {
            currencyTv.setText(currency);
            priceTv.setText(itemsBean.preferential);
        }

        viewHolder.setText(R.id.title_tv, itemsBean.name);
        titleTv.setTextColor(Color.BLACK);

        the_money_tv.setText(itemsBean.usageRules);
        the_money_tv.setTextColor(Color.RED);
        // percentage drives both the label and the bar: a value of 40 gives the Alreadyfinished
        // text followed by " 40%", and setProgress(40).
        viewHolder.setText(R.id.grabbed_tv, LanguageDaoUtils.getStrByFlag(context, "Alreadyfinished") + " " + String.valueOf(itemsBean.percentage) + "%");

        progressBar.setProgress(itemsBean.percentage);

        // 区分是积分兑换优惠券 ，还是立即兑换优惠券
        if (itemsBean.showStatus == 0) { //即将开始
            use_layout.setBackgroundResource(R.drawable.coupon_red_bg);
            now_use_pos.setTextColor(context.getResources().getColor(R.color.orange));
            now_use_pos.setText(LanguageDaoUtils.getStrByFlag(context, "Abouttostart"));
            exchangeTv.setText("");

        } else if (itemsBean.showStatus == 1) { // 免费领取
            use_layout.setBackgroundResource(R.drawable.coupon_orange_bg);
            now_use_pos.setTextColor(context.getResources().getColor(R.color.orange));
            now_use_pos.setText(LanguageDaoUtils.getStrByFlag(context, "Getitnow"));
            exchangeTv.setText("");


        } else if (itemsBean.showStatus == 2) { // 积分兑换
            use_layout.setBackgroundResource(R.drawable.coupon_orange_bg);
            now_use_pos.setTextColor(context.getResources().getColor(R.color.orange));
            now_use_pos.setText(LanguageDaoUtils.getStrByFlag(context, "Redeemnow"));

            // Points redemption shows only the integral count; integral 200 gives "200" followed
            // by the Integral text.
            exchangeTv.setText(String.valueOf(itemsBean.integral) + LanguageDaoUtils.getStrByFlag(context, "Integral"));

        } else if (itemsBean.showStatus == 3) { // 立即兑换
            use_layout.setBackgroundResource(R.drawable.coupon_orange_bg);
            now_use_pos.setTextColor(context.getResources().getColor(R.color.orange));


            // When price is above zero, the exchange line shows the currency and the price, plus
            // "+" and the points when integral is nonzero, and the label reads BuyNow. When price
            // is zero or less, it shows only the points (or nothing when integral is 0), and the
            // label reads Redeemnow. For currency "$" and integral 50, the text is "$", then the
            // price, then "+50" and the Integral text.
            if (itemsBean.price > 0) {
                if (itemsBean.integral == 0) {
                    exchangeTv.setText(currency + String.valueOf(itemsBean.price));
                } else {
                    exchangeTv.setText(currency + String.valueOf(itemsBean.price) + "+" + itemsBean.integral + LanguageDaoUtils.getStrByFlag(context, "Integral"));
                }
                now_use_pos.setText(LanguageDaoUtils.getStrByFlag(context, "BuyNow"));
            } else {
                if (itemsBean.integral == 0) {
                    exchangeTv.setText("");
                } else {
                    exchangeTv.setText(itemsBean.integral + LanguageDaoUtils.getStrByFlag(context, "Integral"));
                }
                now_use_pos.setText(LanguageDaoUtils.getStrByFlag(context, "Redeemnow"));
            }

        } else if (itemsBean.showStatus == 4) { // 待使用
            use_layout.setBackgroundResource(R.drawable.coupon_green_bg);
            now_use_pos.setTextColor(context.getResources().getColor(R.color.orange));
            now_use_pos.setText(LanguageDaoUtils.getStrByFlag(context, "Touse"));

            // Uses the same price-and-points formatting as status 3, but the label stays Touse
            // whatever the price.
            if (itemsBean.price > 0) {
                if (itemsBean.integral == 0) {
                    exchangeTv.setText(currency + String.valueOf(itemsBean.price));
                } else {
                    exchangeTv.setText(currency + String.valueOf(itemsBean.price) + "+" + itemsBean.integral + LanguageDaoUtils.getStrByFlag(context, "Integral"));
                }
            } else {
                if (itemsBean.integral == 0) {
                    exchangeTv.setText("");
                } else {
                    exchangeTv.setText(itemsBean.integral + LanguageDaoUtils.getStrByFlag(context, "Integral"));
                }
            }
        } else if (itemsBean.showStatus ==5){// 已结束
            use_layout.setBackgroundResource(R.drawable.coupon_gray_bg);
            now_use_pos.setTextColor(context.getResources().getColor(R.color.orange));
            now_use_pos.setText(LanguageDaoUtils.getStrByFlag(context, "Finished"));
            exchangeTv.setText("");
        }


        // Only statuses 0 and 5 drop the handler. The listener is reassigned on every bind, so a
        // reused view never keeps the previous item's click target.
        if (itemsBean.showStatus == 0 || itemsBean.showStatus == 5) { // 设置不可点击
            now_use_pos.setOnClickListener(null);

        } else {
            now_use_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNowUse(itemsBean);
                    }
                }
            });
        }
    }

    /**
     * Host callbacks; onNowUse receives the row's bean when its action label is tapped.
     */
    public interface onClickCouponListener {
        void onNowUse(GetCouponBean.ItemsBean useBeans);

        void onUseDesc(GetCouponBean useBeans, int position);
    }

}
