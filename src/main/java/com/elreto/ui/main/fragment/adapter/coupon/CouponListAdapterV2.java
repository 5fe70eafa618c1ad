/*
 * Binds coupon items to list rows by loading each coupon's image, then styling the row by pager
 * tab and availability. On tab 0, a coupon with a gift link shows a giveaway action that calls
 * onDonationCoupon. An available coupon with hasPos of 1 exposes a QR icon and use button that
 * both report onNowUse, while tabs 1 and 2 grey the row and label it Used or Expired.
 * onDonationCoupon posts the gift link to the server and opens the system share sheet with the
 * returned link.
 */
package com.elreto.ui.main.fragment.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.model.member.DonationCouponBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.SysShareUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;
import java.util.Map;

public class CouponListAdapterV2 extends CommonAdapter<CouponV5Bean.CouponItems> {

    private int vpPosition;
    private onClickCouponListener listener;


    public CouponListAdapterV2(Context context, List<CouponV5Bean.CouponItems> mDatas, int vpPosition, onClickCouponListener listener) {
        super(context, mDatas, R.layout.item_frag_coupon_lv_v3);
        this.vpPosition = vpPosition;
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, int position, CouponV5Bean.CouponItems couponItems) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        ImageView qrIv = (ImageView) holder.getView(R.id.qr_iv);
        TextView currencyTv = (TextView) holder.getView(R.id.currency_tv);
        TextView tvDecrease = (TextView) holder.getView(R.id.tv_decrease);
        TextView tvDecreaseAdd = (TextView) holder.getView(R.id.tv_decrease_add);
        TextView priceTv = (TextView) holder.getView(R.id.price_tv);
        TextView titleTv = (TextView) holder.getView(R.id.title_tv);
        TextView timeTv = (TextView) holder.getView(R.id.time_tv);
        TextView useDescTv = (TextView) holder.getView(R.id.use_desc_tv);
        TextView tvDonation = (TextView) holder.getView(R.id.tv_donation);
        TextView theMoneyTv = (TextView) holder.getView(R.id.the_money_tv);
        ViewGroup useLayout = (ViewGroup) holder.getView(R.id.use_layout);
        TextView nowUsePos = (TextView) holder.getView(R.id.now_use_pos);

        // An image that fails to load falls back to the gray_bg drawable, while the small-suffix
        // address loads first as a quick thumbnail.
        Glide.with(context).load(couponItems.imageurl + "_400x400.ashx")
                .apply(RequestOptions.errorOf(R.drawable.gray_bg).fitCenter())
                .thumbnail(Glide.with(context).load(couponItems.imageurl + "_40x40.ashx"))
                .into(image);

        if (vpPosition == 0) {
            /*捐赠*/
            if (!TextUtils.isEmpty(couponItems.giftGiveUrl)) {
                tvDonation.setVisibility(View.VISIBLE);
                tvDonation.setText(LanguageDaoUtils.getStrByFlag(context, "Giveaway"));
                tvDonation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //分享捐赠券
                        onDonationCoupon(context, couponItems.title, couponItems.giftGiveUrl);
                    }
                });
            } else {
                tvDonation.setVisibility(View.GONE);
                tvDonation.setOnClickListener(null);
            }


            /*使用*/
            if (couponItems.isAvailable == 1) {
                useLayout.setBackgroundResource(R.drawable.coupon_bg_orange);
                nowUsePos.setTextColor(context.getResources().getColor(R.color.orange));
                if (couponItems.hasPos == 1) {
                    qrIv.setVisibility(View.VISIBLE);
                    nowUsePos.setText(LanguageDaoUtils.getStrByFlag(context, "use"));
                    qrIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onNowUse(couponItems);
                            }
                        }
                    });
                    // The QR icon and the use text report the same onNowUse call.
                    nowUsePos.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onNowUse(couponItems);
                            }
                        }
                    });
                } else {
                    nowUsePos.setText(LanguageDaoUtils.getStrByFlag(context, "LimitedAppUse"));
                    qrIv.setOnClickListener(null);
                    qrIv.setVisibility(View.GONE);
                    nowUsePos.setOnClickListener(null);
                }
            } else {
                // Unavailable coupons still read use but get the red background and no click
                // handling.
                useLayout.setBackgroundResource(R.drawable.coupon_bg_red);
                nowUsePos.setTextColor(context.getResources().getColor(R.color.able_theme_color));
                nowUsePos.setText(LanguageDaoUtils.getStrByFlag(context, "use"));
                qrIv.setOnClickListener(null);
                qrIv.setVisibility(View.GONE);
                nowUsePos.setOnClickListener(null);
            }

            titleTv.setTextColor(Color.BLACK);
            timeTv.setTextColor(Color.GRAY);
            theMoneyTv.setBackgroundColor(context.getResources().getColor(R.color.red_money_11));
            theMoneyTv.setTextColor(context.getResources().getColor(R.color.red_money));
        } else {

            // These tabs have no tap actions: the QR, use and giveaway listeners are cleared below
            // and the giveaway is hidden.
            useLayout.setBackgroundResource(R.drawable.coupon_bg_gray);
            titleTv.setTextColor(Color.GRAY);
            timeTv.setTextColor(Color.GRAY);
            theMoneyTv.setBackgroundColor(context.getResources().getColor(R.color.white_bb));
            theMoneyTv.setTextColor(Color.WHITE);

            /*已使用和已过期*/
            if (vpPosition == 1) {
                nowUsePos.setText(LanguageDaoUtils.getStrByFlag(context, "Used"));
            } else if (vpPosition == 2) {
                nowUsePos.setText(LanguageDaoUtils.getStrByFlag(context, "Expired"));
            }
            qrIv.setOnClickListener(null);
            nowUsePos.setOnClickListener(null);

            tvDonation.setVisibility(View.GONE);
            tvDonation.setOnClickListener(null);
        }
        holder.setText(R.id.use_desc_tv, LanguageDaoUtils.getStrByFlag(context, "InstructionsForUse"));

        holder.setText(R.id.title_tv, couponItems.title);

        // Instructions taps also report the tab index, so the host can tell which list the coupon
        // came from.
        useDescTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUseDesc(couponItems, vpPosition);
                }
            }
        });

        AppAreaUtils appAreaUtils = new AppAreaUtils();
        if (TextUtils.equals("Coupon", couponItems.type)) {
            String less = LanguageDaoUtils.getStrByFlag(context, "Lesss");
            // For English the whole phrase goes in one view; for other languages its last
            // character moves to tvDecreaseAdd and the rest to tvDecrease, so a string abc shows
            // ab and c. A non-English phrase needs at least one character, or substring throws.
            if (appAreaUtils.getLanguage(context).contentEquals("en")) { //英语
                tvDecrease.setText(less);
                tvDecreaseAdd.setVisibility(View.GONE);
            } else {
                tvDecreaseAdd.setVisibility(View.VISIBLE);
                String add = less.substring(less.length() - 1);
                String reduce = less.substring(0, less.length() - 1);
                tvDecrease.setText(reduce);
                tvDecreaseAdd.setText(add);
            }
            currencyTv.setText(couponItems.currency);
            priceTv.setText(couponItems.offerValue);
        } else {
            // Non-Coupon types show a lowercase off label and the value with a percent sign, so 20
            // becomes 20%.
            currencyTv.setText("off");
            priceTv.setText(couponItems.offerValue + "%");
        }

        theMoneyTv.setText(couponItems.conditionsOfUse);

        // Keeps the part before the first space and turns each hyphen into a slash, so A-B-C plus
        // a time shows A/B/C; a null date throws.
        String startDate = couponItems.startDate.split(" ")[0].replace("-", "/");
        String endDate = couponItems.endDate.split(" ")[0].replace("-", "/");
        holder.setText(R.id.time_tv, startDate + " - " + endDate);
    }

    /**
     * Static so it can be called without an adapter instance; it sends the common request map plus
     * the gift link by POST and shares whatever link comes back.
     */
    public static void onDonationCoupon(Context context, String title, String url) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        map.put("url", url);
        RequestDataTool.getInstance(context).requestDataUsePOST("https://api.shop.example/shop/api/Preferential/GetShortUrl", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String responseInfo) {
                DonationCouponBean bean = null;
                try {
                    // A parse failure shows the network error toast and leaves bean null, so
                    // nothing is shared.
                    bean = new GsonUtils().getGson().fromJson(responseInfo, DonationCouponBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
                }
                if (bean != null && bean.getData() != null) {
                    String url = bean.getData().getUrl();
                    // The share text puts the coupon title in corner brackets followed by two
                    // spaces and the link; the chooser title comes from the pleaseChoose string.
                    if (!TextUtils.isEmpty(url)) {
                        SysShareUtils.shareText(context, "【" + title + "】" + "  " + url, LanguageDaoUtils.getStrByFlag(context, "pleaseChoose"));
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String errorInfo) {
                // Request failures only show a toast, and no retry follows.
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }


    /**
     * Separate from CouponListAdapter's interface of the same name; CouponAdapter passes this one,
     * and a null listener makes taps do nothing.
     */
    public interface onClickCouponListener {
        void onUseDesc(CouponV5Bean.CouponItems couponItems, int vpPosition);

        void onNowUse(CouponV5Bean.CouponItems couponItems);
    }
}
