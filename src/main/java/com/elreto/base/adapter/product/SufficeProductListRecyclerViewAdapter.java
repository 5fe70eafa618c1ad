/*
 * Binds related products into rows with name, attribute, sale price, an optional struck-through
 * original price and an image. The row whose productId matches the id given to the constructor is
 * marked as the current product. Tapping the row posts a ProductSufficeItemClickEvent on the
 * default EventBus. Tapping the cart icon calls AddToShopCartListener with both ids as strings;
 * that listener is read at click time and may be null.
 */
package com.elreto.base.adapter.product;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.eventbus.ProductSufficeItemClickEvent;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.SufficeProductBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SufficeProductListRecyclerViewAdapter extends CommonRecyclerAdapter<SufficeProductBean.DataBean> {

    private AddToShopCartListener listener;
    /**
     * Compared as text against each row's productId. A null value matches no row, so no row shows
     * the label.
     */
    private String currentPosChildProductId;

    public SufficeProductListRecyclerViewAdapter(Context context, ArrayList<SufficeProductBean.DataBean> dataList, String currentPosChildProductId) {
        super(context, dataList);
        this.currentPosChildProductId = currentPosChildProductId;
    }

    @Override
    public int setLayoutId(int viewType) {
        return R.layout.item_suffice_product_recycle_view;
    }

    @Override
    public void onBind(Holder holder, final int position, final SufficeProductBean.DataBean dataBean) {
        final ImageView itemIcon = (ImageView) holder.getView(R.id.item_image);
        final ImageView addCart = (ImageView) holder.getView(R.id.add_cart);
        TextView currentProduct = (TextView) holder.getView(R.id.current_product);
        holder.setText(R.id.name, dataBean.name);
        holder.setText(R.id.attribute, dataBean.attribute);
        holder.setText(R.id.price, dataBean.getSalesPrice());

        TextView grayPrice = (TextView) holder.getView(R.id.gray_price);

        // productId is turned into a string with "" + so it can be compared with the stored id;
        // for example, productId 42 matches only "42".
        if (TextUtils.equals(currentPosChildProductId, "" + dataBean.productId)) {
            currentProduct.setVisibility(View.VISIBLE);
            currentProduct.setText(LanguageDaoUtils.getStrByFlag("CurrentProduct"));
        } else {
            currentProduct.setVisibility(View.INVISIBLE);
        }

        // The gray price shows when price is non-empty and differs from salesPrice. The text shown
        // comes from getGrayPrice(), not from the raw price field.
        if (!ABLEStaticUtils.valueIsEmpty(true, dataBean.price) && !TextUtils.equals(dataBean.price, dataBean.salesPrice)) {
            grayPrice.setVisibility(View.VISIBLE);
            grayPrice.setText(dataBean.getGrayPrice());
            grayPrice.getPaint().setFlags(grayPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            grayPrice.setVisibility(View.INVISIBLE);
        }

        // The spinner drawable serves as both placeholder and error image. The full image is
        // loaded from the image field as given, while the thumbnail adds the 40x40 suffix.
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading_spinner)
                .error(R.drawable.loading_spinner)
                .fitCenter();
        Glide.with(context)
                .load(dataBean.image)
                .apply(options)
                .thumbnail(Glide.with(context).load(dataBean.image + "_40x40.ashx"))
                .into(itemIcon);

        holder.getView(R.id.view_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageCacheUtils.setBitmapToLocal(context, itemIcon, "" + dataBean.eshopProductId);
                // The cast requires the adapter's context to be an Activity; any other Context
                // throws ClassCastException on the first tap. The bitmap is cached under
                // eshopProductId before the event is posted.
                EventBus.getDefault().post(new ProductSufficeItemClickEvent((Activity) context, new ProductDetailBody("" + dataBean.eshopProductId, 0)));
            }
        });

        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the cart tap is ignored.
                if (listener != null) {
                    listener.addToShopCart("" + dataBean.productId, "" + dataBean.eshopProductId);
                }
            }
        });
    }

    public void setAddToShopCartListener(AddToShopCartListener listener) {
        this.listener = listener;
    }

    public interface AddToShopCartListener {
        void addToShopCart(String productId, String eshopProductId);
    }
}
