/*
 * Binds coupon items to list rows, styling each row by the pager tab it belongs to. Tab 0 gets red
 * styling and a use option, while other tabs grey the row out and show a status label. Each bind
 * also fills the title, value, conditions and validity range, and wires the instructions and use
 * taps to an optional onClickCouponListener from the host.
 */
package com.elreto.ui.main.fragment.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

public class CouponListAdapter extends CommonAdapter<CouponV5Bean.CouponItems> {

    /**
     * Index of the pager tab this list sits in: 0 selects the red style, and 1 and 2 pick the Used
     * and Expired labels.
     */
    private int vpPosition;
    private onClickCouponListener listener;

    public CouponListAdapter(Context context, List<CouponV5Bean.CouponItems> mDatas, int vpPosition, onClickCouponListener listener) {
        super(context, mDatas, R.layout.item_frag_coupon_lv_v2);
        this.vpPosition = vpPosition;
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, int position, CouponV5Bean.CouponItems couponItems) {
        View leftView = holder.getView(R.id.left_view);
        TextView currencyTv = (TextView) holder.getView(R.id.currency_tv);
        TextView priceTv = (TextView) holder.getView(R.id.price_tv);
        TextView titleTv = (TextView) holder.getView(R.id.title_tv);
        TextView timeTv = (TextView) holder.getView(R.id.time_tv);
        TextView useDescTv = (TextView) holder.getView(R.id.use_desc_tv);
        TextView theMoneyTv = (TextView) holder.getView(R.id.the_moncy_tv);

        TextView useAppTv = (TextView) holder.getView(R.id.use_app_tv1);
        TextView nowUsePos = (TextView) holder.getView(R.id.now_use_pos);
        TextView noUse = (TextView) holder.getView(R.id.no_use);
        View useLayoutApp = holder.getView(R.id.use_layout_app);
        View useLayoutPos = holder.getView(R.id.use_layout_pos);

        // Each branch sets the visibility of all three use views, since a reused row may still
        // carry another item's state.
        if (vpPosition == 0) {
            // A hasPos of 1 shows the layout with the use button; any other value shows the
            // app-only notice instead.
            if (couponItems.hasPos == 1) {
                useLayoutPos.setVisibility(View.VISIBLE);
                useLayoutApp.setVisibility(View.INVISIBLE);
                noUse.setVisibility(View.INVISIBLE);
            } else {
                useLayoutPos.setVisibility(View.INVISIBLE);
                useLayoutApp.setVisibility(View.VISIBLE);
                noUse.setVisibility(View.INVISIBLE);
            }

            leftView.setBackgroundColor(context.getResources().getColor(R.color.red_money));
            currencyTv.setTextColor(context.getResources().getColor(R.color.red_money));
            priceTv.setTextColor(context.getResources().getColor(R.color.red_money));
            titleTv.setTextColor(Color.BLACK);
            timeTv.setTextColor(Color.GRAY);
            useDescTv.setTextColor(Color.GRAY);
            theMoneyTv.setTextColor(context.getResources().getColor(R.color.red_money));

            nowUsePos.setTextColor(context.getResources().getColor(R.color.red_money));
            nowUsePos.setBackground(BgUtils.getMeLoginBgV3(context, context.getResources().getColor(R.color.red_money)));
        } else {
            useLayoutApp.setVisibility(View.INVISIBLE);
            useLayoutPos.setVisibility(View.INVISIBLE);
            noUse.setVisibility(View.VISIBLE);

            leftView.setBackgroundColor(Color.GRAY);
            currencyTv.setTextColor(Color.GRAY);
            priceTv.setTextColor(Color.GRAY);
            titleTv.setTextColor(Color.GRAY);
            timeTv.setTextColor(Color.GRAY);
            useDescTv.setTextColor(Color.GRAY);
            theMoneyTv.setTextColor(Color.GRAY);

            noUse.setTextColor(Color.GRAY);
            noUse.setBackground(BgUtils.getCircleBg(context, Color.GRAY));

            if (vpPosition == 1) {
                noUse.setText(LanguageDaoUtils.getStrByFlag(context, "Used"));
            } else if (vpPosition == 2) {
                noUse.setText(LanguageDaoUtils.getStrByFlag(context, "Expired"));
            }
        }

        // Fixed labels are fetched by key from the language store on each bind, so they follow the
        // current language.
        holder.setText(R.id.use_desc_tv, LanguageDaoUtils.getStrByFlag(context, "InstructionsForUse"));
        nowUsePos.setText(LanguageDaoUtils.getStrByFlag(context, "use"));
        useAppTv.setText(LanguageDaoUtils.getStrByFlag(context, "LimitedAppUse"));


        holder.setText(R.id.title_tv, couponItems.title);

        // Listeners are attached on every bind so each tap reports the item currently shown; a
        // null host listener makes taps do nothing.
        useDescTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUseDesc(couponItems, vpPosition);
                }
            }
        });
        nowUsePos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNowUse(couponItems);
                }
            }
        });

        // A type of exactly Coupon shows the currency and the plain value; any other type is shown
        // as a percentage, so an offerValue of 15 appears as OFF and 15%.
        if (TextUtils.equals("Coupon", couponItems.type)) {
            currencyTv.setText(couponItems.currency);
            priceTv.setText(couponItems.offerValue);
        } else {
            currencyTv.setText("OFF");
            priceTv.setText(couponItems.offerValue + "%");
        }

        theMoneyTv.setText(couponItems.conditionsOfUse);

        // Keeps the text before the first space and swaps every hyphen for a slash, so a value
        // such as A-B-C followed by a space and a time prints as A/B/C; both dates must be
        // non-null.
        String startDate = couponItems.startDate.split(" ")[0].replace("-", "/");
        String endDate = couponItems.endDate.split(" ")[0].replace("-", "/");
        holder.setText(R.id.time_tv, startDate + " - " + endDate);
    }


    /**
     * Host callbacks for the instructions link and the use button; the instructions call also
     * passes the tab index.
     */
    public interface onClickCouponListener {
        void onUseDesc(CouponV5Bean.CouponItems couponItems, int vpPosition);

        void onNowUse(CouponV5Bean.CouponItems couponItems);
    }
}
