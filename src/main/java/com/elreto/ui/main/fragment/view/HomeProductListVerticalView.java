/*
 * Renders one home-page product module as a titled grid of products, with an optional see-more
 * link in the header. setLayoutModuleType fills in the header and builds a grid adapter that
 * reports buy-now, item and arrival-notice taps back to this view. This view forwards them to the
 * HomeSubLayoutViewOnClickListener supplied with the module. setRefresh swaps in new data without
 * touching the header. Once the one-argument constructor has enabled it, EventBus registration
 * follows attach and detach, and collect-state events update the matching product's like value and
 * redraw the grid.
 */
package com.elreto.ui.main.fragment.view;

import android.content.Context;
import android.graphics.Color;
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
import com.elreto.base.eventbus.HomeCollectStateEvent;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.view.scroll.ScrollGridView;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class HomeProductListVerticalView extends LinearLayout implements HomeLayoutModuleInterface,
        AdapterView.OnItemClickListener, View.OnClickListener, OnClickProductListGrideListener {

    private final static String TAG = "HomeProductListView";

    private Context context;

    private TextView tvItem, moreItem;
    private ScrollGridView gvItem;

    private HomeLayoutDataBean.LayoutModuleType layoutModuleType;
    private HomeProductListGridAdapter adapter;
    private HomeSubLayoutViewOnClickListener listener;
    /**
     * Set only by the one-argument constructor; while false, attaching to a window never registers
     * this view with EventBus.
     */
    private boolean busEnabled;

    public HomeProductListVerticalView(Context context) {
        // Registers right away and also allows re-registration on later attaches.
        this(context, null);
        this.context = context;
        busEnabled = true;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check avoids a second registration when the constructor has already
        // registered and the view is then attached.
        if (busEnabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on every detach, whichever path did the registering. A later attach
        // registers again only when busEnabled is set.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public HomeProductListVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeProductListVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inteView();
    }

    private void inteView() {
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below can find them.
        View view = inflate(context, R.layout.view_home_product_list_vertical, this);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        tvItem = (TextView) findViewById(R.id.name_item);
        moreItem = (TextView) findViewById(R.id.more_item);
        gvItem = (ScrollGridView) findViewById(R.id.gv_item);
        // Taps on grid cells come to onItemClick(AdapterView, ...) below.
        gvItem.setOnItemClickListener(this);
        // The compared literals differ, so only the else branch runs: light background and gray
        // header text.
        if (TextUtils.equals("641", "766")) {
            linearLayout.setVisibility(GONE);
        } else if (TextUtils.equals("673", "766")) {
            linearLayout.setBackground(context.getResources().getDrawable(R.drawable.home_color_black_tran));
            tvItem.setTextColor(Color.WHITE);
            moreItem.setTextColor(Color.WHITE);
        } else {
            linearLayout.setBackground(context.getResources().getDrawable(R.drawable.home_color_white_tran));
            tvItem.setTextColor(Color.GRAY);
            moreItem.setTextColor(Color.GRAY);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return;
        }
        // Empty ids and "0" are ignored. Position indexes productListData, which must match the
        // data the grid adapter was given.
        String classId = layoutModuleType.productListData.get(position).eshopProductId;
        if (TextUtils.isEmpty(classId) || TextUtils.equals("0", classId)) {
            return;
        }
        ImageCacheUtils.setBitmapToLocal(context, (ImageView) view.findViewById(R.id.item_image), layoutModuleType.productListData.get(position).eshopProductId);
        ABLELogUtils.setTag(TAG, "==点击classID为==" + layoutModuleType.productListData.get(position).eshopProductId);
        listener.onItemClick(layoutModuleType.productListData.get(position).eshopProductId);
    }

    @Override
    public void setLayoutModuleType(HomeLayoutDataBean.LayoutModuleType layoutModuleType, HomeSubLayoutViewOnClickListener listener) {
        this.layoutModuleType = layoutModuleType;
        this.listener = listener;

        // The link needs both hasMore equal to 1 and the product type Vertical_MORE. Otherwise it
        // is hidden but keeps its space.
        if (layoutModuleType.productListType.hasMore == 1 && TextUtils.equals(layoutModuleType.productListType.productType, "Vertical_MORE")) {
            moreItem.setVisibility(VISIBLE);
            moreItem.setText(LanguageDaoUtils.getStrByFlag(getContext(), "seeMore"));
            moreItem.setOnClickListener(this);
        } else {
            moreItem.setVisibility(INVISIBLE);
        }

        // Padding and title are set before the empty check, so they apply even when the module has
        // no products.
        gvItem.setPadding(0, 0, 0, ABLEStaticUtils.dp2px(getContext(), layoutModuleType.getMarginBottom()));

        tvItem.setText(layoutModuleType.title);

        // With no products, any adapter from an earlier call stays on the grid.
        if (layoutModuleType.productListData == null || layoutModuleType.productListData.size() <= 0) {
            return;
        }

        tvItem.setPadding(ABLEStaticUtils.dp2px(context, 16), 0, 0, 0);

        // A new adapter is built on every call, with this view as its click listener, so its
        // callbacks reach the forwarding methods below.
        adapter = new HomeProductListGridAdapter(context, layoutModuleType.productListData, this);
        gvItem.setAdapter(adapter);
    }

    /**
     * Swaps in new data but keeps the header and the listener. The existing adapter is reused; one
     * is created only if setLayoutModuleType never got far enough to build one.
     */
    public void setRefresh(HomeLayoutDataBean.LayoutModuleType layoutModuleType) {
        this.layoutModuleType = layoutModuleType;
        if (adapter == null) {
            adapter = new HomeProductListGridAdapter(context, layoutModuleType.productListData, this);
            gvItem.setAdapter(adapter);
        } else {
            adapter.setRefresh(layoutModuleType.productListData);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.more_item) {
            if (listener != null) {
                listener.onMoreModuleClick(layoutModuleType.title, layoutModuleType.id);
            }
        }
    }

    @Override
    public void onItemBuyNowClick(String classId, String platformCode) {
        // This and the next two callbacks use listener with no null check, so they rely on
        // setLayoutModuleType having supplied one.
        listener.onItemBuyNowClick(classId, platformCode);
    }

    @Override
    public void onItemClick(String classId) {
        listener.onItemClick(classId);
    }

    @Override
    public void onItemArrivalNoticeClick(String type, String selections, String classId, String platformCode) {
        listener.onItemArrivalNoticeClick(type, selections, classId, platformCode);
    }

    @Subscribe
    public void onEvent(HomeCollectStateEvent collectStateEvent) {
        // Relies on setLayoutModuleType or setRefresh having set layoutModuleType. Only the first
        // product with the event's id gets the new like value.
        List<ProductListData> productListData = layoutModuleType.productListData;
        if (productListData != null) {
            for (ProductListData list : productListData) {
                if (TextUtils.equals(collectStateEvent.eshopProductId, list.eshopProductId)) {
                    list.setLike(collectStateEvent.likeStr);
                    break;
                }
            }
        }
        // The adapter is only created once there is product data
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
