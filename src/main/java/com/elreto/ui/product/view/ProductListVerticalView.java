/*
 * Shows a titled grid of recommended products in a ScrollGridView. setLayoutModuleType stores the
 * bean and the SubLayoutViewOnClickListener, sets the localized title and binds a
 * HomeProductListGridAdapter that gets this view as its callback. Buy-now, item and arrival-notice
 * callbacks from the adapter are passed straight on to the stored listener. Taps on whole grid
 * cells go through onItemClick, which reads the tapped product from rlBean by position.
 */
package com.elreto.ui.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.adapter.product.HomeProductListGridAdapter;
import com.elreto.base.adapter.product.OnClickProductListGrideListener;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.view.scroll.ScrollGridView;
import com.elreto.ui.product.R;
import com.elreto.ui.product.view.interfac.LayoutModuleInterface;
import com.elreto.ui.product.view.interfac.SubLayoutViewOnClickListener;

public class ProductListVerticalView extends LinearLayout implements LayoutModuleInterface, AdapterView.OnItemClickListener, OnClickProductListGrideListener {

    private Context context;
    private static final String TAG = "HomeProductListView";
    private TextView tvItem;
    private ScrollGridView gvItem;
    private HomeProductListGridAdapter adapter;
    private ProductListBeanV5 rlBean;
    private SubLayoutViewOnClickListener listener;

    public ProductListVerticalView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ProductListVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ProductListVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The context is set before inflation because inteView inflates with it. The assignments
        // in the two shorter constructors run after this and store the same object again.
        inteView();
    }

    private void inteView() {
        View view = View.inflate(context, R.layout.view_product_list_vertical, this);
        tvItem = (TextView) view.findViewById(R.id.name_item);
        gvItem = (ScrollGridView) view.findViewById(R.id.gv_item);
        // Cell taps reach the onItemClick(AdapterView, ...) overload. The String overload further
        // down serves the adapter's own callback.
        gvItem.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before setLayoutModuleType are ignored, because the listener is still null.
        if (listener == null) return;
        // The grid position is used as a direct index into productListData, so the adapter's rows
        // must map one-to-one onto that list. Ids that are empty or exactly "0" make the tap do
        // nothing: no caching, logging or callback.
        if (!TextUtils.isEmpty(rlBean.data.productListData.get(position).eshopProductId) && !TextUtils.equals("0", rlBean.data.productListData.get(position).eshopProductId)) {
            // The bitmap in the tapped cell's item_image is stored under the product id before the
            // listener is notified.
            ImageCacheUtils.setBitmapToLocal(context, (ImageView) view.findViewById(R.id.item_image), rlBean.data.productListData.get(position).eshopProductId);
            ABLELogUtils.setTag(TAG, "==点击classID为==" + rlBean.data.productListData.get(position).eshopProductId);
            listener.onItemClick(rlBean.data.productListData.get(position).eshopProductId);
        }
    }


    @Override
    public void setLayoutModuleType(ProductListBeanV5 rlBean, SubLayoutViewOnClickListener listener) {
        this.rlBean = rlBean;
        this.listener = listener;
        tvItem.setText(LanguageDaoUtils.getStrByFlag(getContext(), "RecommendedProducts"));
        // Unlike the horizontal view, the response code is not checked here. Only the data and
        // list must exist and be non-empty for an adapter to be bound.
        if (rlBean.data != null && rlBean.data.productListData != null && rlBean.data.productListData.size() > 0) {
            adapter = new HomeProductListGridAdapter(context, rlBean.data.productListData, this);
            gvItem.setAdapter(adapter);
        }
    }

    /**
     * This forwarder and the two below it do no null check, so they rely on a non-null listener
     * having been given to setLayoutModuleType.
     */
    @Override
    public void onItemBuyNowClick(String eshopProductId, String productPrice) {
        listener.onItemBuyNowClick(eshopProductId, productPrice);
    }

    @Override
    public void onItemClick(String eshopProductId) {
        listener.onItemClick(eshopProductId);
    }

    @Override
    public void onItemArrivalNoticeClick(String eshopProductId, String inventory, String station, String active) {
        listener.onItemArrivalNoticeClick(eshopProductId, inventory, station, active);
    }
}
