package com.elreto.base.view.product;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elreto.base.adapter.couponcombination.CouponRecyclerViewAdapter;
import com.elreto.base.adapter.couponcombination.OnClickCouponItemListener;
import com.elreto.base.model.ProductCouponBean;

/**
 * The product-detail strip that shows a coupon combination: the products of pList in a horizontal
 * list with "add" marks between them (CouponRecyclerViewAdapter). Taps go to the screen given in
 * setProductCouponBean when it implements OnClickCouponItemListener. Hidden when there is no
 * product to show.
 */
public class CouponCombinationView extends LinearLayout {

    private RecyclerView recyclerView;
    private CouponRecyclerViewAdapter adapter;

    public CouponCombinationView(Context context) {
        this(context, null);
    }

    public CouponCombinationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponCombinationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /**
     * Shows the combination of bean. context receives the item taps when it implements
     * OnClickCouponItemListener.
     */
    public void setProductCouponBean(ProductCouponBean bean, Context context) {
        OnClickCouponItemListener listener = context instanceof OnClickCouponItemListener
                ? (OnClickCouponItemListener) context : null;
        adapter = new CouponRecyclerViewAdapter(getContext(), bean, listener);
        if (hasProducts(bean)) {
            recyclerView.setAdapter(adapter);
            setVisibility(VISIBLE);
        } else {
            // The adapter counts 2n-1 rows, so an empty list must never reach the RecyclerView.
            recyclerView.setAdapter(null);
            setVisibility(GONE);
        }
    }

    /**
     * Redraws the rows after a product's property or child product changed in bean.
     */
    public void refreshProductCoupon(ProductCouponBean bean) {
        if (adapter == null) {
            setProductCouponBean(bean, getContext());
            return;
        }
        if (hasProducts(bean)) {
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
            adapter.refreshAdapter(bean);
            setVisibility(VISIBLE);
        } else {
            recyclerView.setAdapter(null);
            setVisibility(GONE);
        }
    }

    private static boolean hasProducts(ProductCouponBean bean) {
        return bean != null && bean.data != null && bean.data.pList != null && bean.data.pList.size() > 0;
    }
}
