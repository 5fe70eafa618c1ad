/*
 * Shows one redemption product row with image, name, attributes, quantity and price. The
 * two-argument constructor shows a plain row. The four-argument one can add a header with the
 * redemption amount and decides the price style: an amount above zero shows only a struck-through
 * total, otherwise the current price is shown next to a struck-through original price.
 */
package com.elreto.base.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.model.ExchangeProductListBean;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.number.NumberUtils;

public class ShopCartPromotionsSingleItemView extends FrameLayout {

    private ExchangeProductListBean ps;

    private TextView one_price_tv,category_tv, product_name, product_property, show_price, gray_price, quantity;
    private ImageView iv;

    /**
     * Defaults to false, so rows built with the two-argument constructor hide the header.
     */
    private boolean isStartSingle = false;
    public ShopCartPromotionsSingleItemView(Context context) {
        super(context);
    }

    public ShopCartPromotionsSingleItemView(Context context, ExchangeProductListBean ps) {
        this(context);
        this.ps = ps;
        initView();
    }

    /**
     * Stays 0.0 for the two-argument constructor, so those rows always take the normal price
     * branch.
     */
    private double exchangeAmounts;
    public ShopCartPromotionsSingleItemView(Context context, ExchangeProductListBean ps, boolean isStartSingle,double exchangeAmounts) {
        this(context);
        this.ps = ps;
        this.isStartSingle = isStartSingle;
        this.exchangeAmounts = exchangeAmounts;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_cart_promotions_single_item, this);
        one_price_tv = v.findViewById(R.id.one_price_tv);
        category_tv = v.findViewById(R.id.category_tv);
        iv = v.findViewById(R.id.iv);
        product_name = v.findViewById(R.id.product_name);
        product_property = v.findViewById(R.id.product_property);
        show_price = v.findViewById(R.id.show_price);
        gray_price = v.findViewById(R.id.gray_price);
        quantity = v.findViewById(R.id.quantity);
        if (ps != null) {
            if(isStartSingle){
                one_price_tv.setVisibility(VISIBLE);
                // The header is the localized redemption label followed directly by the amount
                // formatted by NumberUtils.
                one_price_tv.setText(LanguageDaoUtils.getStrByFlag("TheRedemptionGoods")+new NumberUtils().showPriceStr(exchangeAmounts));
            }else{
                one_price_tv.setVisibility(GONE);
            }
            category_tv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Single"));
            RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading_spinner)
                    .error(R.drawable.loading_spinner)
                    .fitCenter();
            Glide.with(getContext())
                    .load(ps.image)
                    .apply(options)
                    .thumbnail(0.3f)
                    .into(iv);
            product_name.setText(ps.name);
            product_property.setText(ps.attribute);
            quantity.setText("x" + ps.quantity);
            // For example, an amount of 0 shows current and original prices, while 5.0 shows only
            // the struck-through total.
            if (exchangeAmounts > 0) {
                show_price.setText(ps.getGrayUnitPriceStrForTotalPrice());
                // The strike-through flag is added to the flags already on the paint, so
                // anti-aliasing is kept.
                show_price.setPaintFlags(show_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The second price is blanked so only the crossed-out total remains.
                gray_price.setText("");
            } else {
                show_price.setText(ps.getShowUnitPriceStr());
                gray_price.setText(ps.getGrayUnitPriceStr());
                // As above, OR-ing in the flag crosses out the original price without dropping the
                // existing paint flags.
                gray_price.setPaintFlags(gray_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }
}
