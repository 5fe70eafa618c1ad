/*
 * Shows a titled row of products that scrolls sideways. setLayoutModuleType stores the bean and
 * listener, sets the localized title and, when the data is valid, builds a
 * ProductHorizontalSmallAdapterV2 over the bean's product list. The view passes itself to that
 * adapter as an OnCollectListener. A like change then updates the same shared list objects and
 * refreshes the adapter, so onCollectListener relies on setLayoutModuleType having already created
 * both rlBean and adapterV1.
 */
package com.elreto.ui.product.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.product.R;
import com.elreto.ui.product.adapter.OnCollectListener;
import com.elreto.ui.product.adapter.ProductHorizontalSmallAdapterV2;
import com.elreto.ui.product.view.interfac.LayoutModuleInterface;
import com.elreto.ui.product.view.interfac.SubLayoutViewOnClickListener;

public class ProductListHorizontalViewV2 extends FrameLayout implements LayoutModuleInterface, OnCollectListener {

    private Context context;
    private static final String TAG = "m_tag_ProductListHorizontalView";
    private LinearLayout layoutLinear;
    private TextView tvItem;
    private RecyclerView productRv;
    private ProductListBeanV5 rlBean;
    ProductHorizontalSmallAdapterV2 adapterV1;
    private SubLayoutViewOnClickListener listener;

    public ProductListHorizontalViewV2(Context context) {
        this(context, null);
        this.context = context;
    }

    public ProductListHorizontalViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public ProductListHorizontalViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is assigned before inteView, because inflation and the layout manager both
        // use it. The assignments in the shorter constructors repeat this after the chain has
        // returned.
        this.context = context;
        inteView();
    }

    private void inteView() {
        View view = View.inflate(context, R.layout.view_product_list_horizontal_v2, this);
        layoutLinear = (LinearLayout) view.findViewById(R.id.layout_linear);
        tvItem = (TextView) view.findViewById(R.id.name_item);
        productRv = (RecyclerView) view.findViewById(R.id.product_rv);
        // The RecyclerView has a horizontal, non-reversed layout manager from the moment it is
        // inflated. setLayoutModuleType replaces it with an identical one whenever an adapter is
        // bound.
        productRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }


    @Override
    public void setLayoutModuleType(ProductListBeanV5 rlBean, SubLayoutViewOnClickListener listener) {
        this.rlBean = rlBean;
        this.listener = listener;
        tvItem.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MayLikeTheProduct"));
        // An adapter is only built when code is 0 and the list is non-empty. Otherwise adapterV1
        // and the RecyclerView keep whatever they held before, which is no adapter on the first
        // call.
        if (rlBean.code == 0 && rlBean.data != null && rlBean.data.productListData != null && rlBean.data.productListData.size() > 0) {
            // The boolean is true only when the response reports more than one page, for example
            // totalPages 3 gives true and totalPages 1 gives false.
            adapterV1 = new ProductHorizontalSmallAdapterV2(context, rlBean.data.productListData, rlBean.data.totalPages > 1, listener, this);
            productRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            productRv.setAdapter(adapterV1);
        }
    }

    @Override
    public void onCollectListener(String eshopProductId, String isLike) {
        // This dereferences rlBean.data without a check, so the call must come after
        // setLayoutModuleType has bound data that is not null.
        if (rlBean.data.productListData != null && rlBean.data.productListData.size() > 0) {
            for (ProductListData productListData : rlBean.data.productListData) {
                if (TextUtils.equals(eshopProductId, productListData.eshopProductId)) {
                    // Only the first product with a matching id is updated. isLike must be a
                    // decimal integer string, such as "1", which sets like to 1. A value such as
                    // "true" makes parseInt throw NumberFormatException.
                    productListData.setLike(Integer.parseInt(isLike));
                    break;
                }
            }
        }
        adapterV1.notifyDataSetChanged();
    }
}
