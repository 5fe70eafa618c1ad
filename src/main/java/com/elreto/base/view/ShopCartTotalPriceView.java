/*
 * Shows an order total and an optional offer row. Inflation hides the total's label and the offer
 * row, then setLang fills both labels from the language store. One of the two setPrice overloads
 * then decides what appears. The String overload bases each row's visibility on whether its text
 * is empty; the Spanned overload always shows the total and also centers both rows vertically.
 */
package com.elreto.base.view;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class ShopCartTotalPriceView extends FrameLayout {
    private TextView total_price_title, total_price, offer, offer_title;
    private LinearLayout total_price_layout, offer_layout;

    public ShopCartTotalPriceView(Context context) {
        super(context);
        initView();
    }

    public ShopCartTotalPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopCartTotalPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_cart_total_price, this);
        total_price_title = view.findViewById(R.id.total_price_title);
        total_price = view.findViewById(R.id.total_price);
        total_price_layout = view.findViewById(R.id.total_layout);
        offer_layout = view.findViewById(R.id.offer_layout);
        offer_title = view.findViewById(R.id.offer_title);
        offer = view.findViewById(R.id.offer);
        // Both start hidden, so until setPrice runs only the empty total value area takes part in
        // the layout.
        total_price_title.setVisibility(GONE);
        offer_layout.setVisibility(GONE);
        // Calling setLang again later re-reads both labels, for example after the language
        // changes.
        setLang();
    }

    public void setLang() {

        // Each label is the looked-up text plus ": ", so a lookup returning Total gives "Total: ".
        total_price_title.setText(LanguageDaoUtils.getStrByFlag(getContext(),"total") + ": ");
        offer_title.setText(LanguageDaoUtils.getStrByFlag(getContext(),"Offer") + ": ");
    }

    public void setPrice(String totalPrice, String price) {
        ABLELogUtils.setTag("m_tag_price","訂單總金額為:" + totalPrice);
        // An empty or null total hides the label with INVISIBLE, not GONE, so the label still
        // holds its space in the layout.
        if (TextUtils.isEmpty(totalPrice)) {
            total_price_title.setVisibility(INVISIBLE);
            total_price.setText("");
        } else {
            total_price_title.setVisibility(VISIBLE);
            total_price.setText(totalPrice);
        }
        // The offer row is removed from the layout entirely when there is no offer text.
        if (TextUtils.isEmpty(price)) {
            offer_layout.setVisibility(GONE);
        } else {
            offer_layout.setVisibility(VISIBLE);
            offer.setText(price);
        }
    }

    /**
     * This overload never checks the total for emptiness, so the label is always shown. The
     * gravity set here stays in effect for later calls of either overload.
     */
    public void setPrice(Spanned totalPrice, String price) {
        total_price_layout.setGravity(Gravity.CENTER_VERTICAL);
        offer_layout.setGravity(Gravity.CENTER_VERTICAL);
        total_price_title.setVisibility(VISIBLE);
        total_price.setText(totalPrice);
        if (TextUtils.isEmpty(price)) {
            offer_layout.setVisibility(GONE);
        } else {
            offer_layout.setVisibility(VISIBLE);
            offer.setText(price);
        }
    }
}
