/*
 * Renders one product of a suit as a row: image, name, barcode shown in the property field,
 * quantity, price and, when it differs, a struck-through gray price. Only the two-argument
 * constructor stores the product and inflates the layout. The one-argument constructor on its own
 * leaves the view with no children.
 */
package com.elreto.base.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.model.SuitDetailBean;

public class SuitProductChildView extends FrameLayout {
    private SuitDetailBean.SuitProductListBean suitProduct;
    private ImageView iv;
    private TextView product_name, product_property, show_price, gray_price, quantity;

    public SuitProductChildView(Context context) {
        super(context);
    }

    /**
     * It calls the one-argument constructor first, so the product is assigned before initView
     * reads it.
     */
    public SuitProductChildView(Context context, SuitDetailBean.SuitProductListBean suitProductListBean) {
        this(context);
        this.suitProduct = suitProductListBean;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_suit_product_child, this);
        iv = view.findViewById(R.id.iv);
        product_name = view.findViewById(R.id.product_name);
        product_property = view.findViewById(R.id.product_property);
        show_price = view.findViewById(R.id.show_price);
        gray_price = view.findViewById(R.id.gray_price);
        quantity = view.findViewById(R.id.quantity);
        // With a null product the layout is inflated but keeps its XML defaults.
        if (suitProduct != null) {
            RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.loading_spinner)
                    .error(R.drawable.loading_spinner)
                    .fitCenter();
            // The URL is the image path with a size suffix appended, e.g. img/p1 becomes
            // img/p1_400x400.ashx. A 0.3-scale thumbnail is shown first, and the spinner serves as
            // both placeholder and error image.
            Glide.with(getContext()).load(suitProduct.productImage + "_400x400.ashx").apply(requestOptions).thumbnail(0.3f).into(iv);
            product_name.setText(suitProduct.productName);
            product_property.setText(suitProduct.barcode);
            quantity.setText("x" + suitProduct.quantity);
            show_price.setText(suitProduct.showPrice);
            // The gray price is shown only if it is non-empty and not textually equal to the show
            // price. Otherwise INVISIBLE keeps its slot, so the row layout does not change.
            if (!TextUtils.isEmpty(suitProduct.grayPrice) && !TextUtils.equals(suitProduct.grayPrice, suitProduct.showPrice)) {
                gray_price.setVisibility(VISIBLE);
                gray_price.setText(suitProduct.grayPrice);
                // ORs in the strike-through flag, keeping the paint's existing flags.
                gray_price.getPaint().setFlags(gray_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                gray_price.setVisibility(INVISIBLE);
            }
        }
    }

}
