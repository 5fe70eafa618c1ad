/*
 * Renders one home-page product module as a titled row whose products scroll sideways, either as a
 * small-card RecyclerView or as a full-width ViewPager with a bar indicator under it. The
 * constructors inflate the layout and wire the views. setLayoutModuleType then fills in the title,
 * the optional see-more link and the list that matches the module's product type. Page changes in
 * the ViewPager recolour the indicator bars, and taps are passed to the
 * HomeSubLayoutViewOnClickListener supplied with the module. Only the one-argument constructor
 * registers with EventBus, and onDestroy unregisters; while registered, collect-state events
 * update the matching product's like value.
 */
package com.elreto.ui.main.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.eventbus.HomeCollectStateEvent;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.HomeHorizontalAdapter;
import com.elreto.ui.main.fragment.adapter.HomeProductHorizontalBigAdapter;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class HomeProductListHorizontalView extends FrameLayout implements HomeLayoutModuleInterface,
        AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, View.OnClickListener {

    private final static String TAG = "HomeProductListHorizontalView";

    /**
     * Number of pages in the ViewPager, and so the number of indicator bars. It is set only in the
     * ViewPager branch of setLayoutModuleType, so it stays 0 until that branch first runs.
     */
    private int mCount;

    private Context context;

    private LinearLayout layoutLinear;
    private TextView tvItem, moreItem;
    private ViewPager productVp;
    private RecyclerView homeRvHorizontal;
    private LinearLayout productPointGroup;
    private HomeHorizontalAdapter homeHorizontalAdapter;

    private HomeLayoutDataBean.LayoutModuleType layoutModuleType;

    private HomeSubLayoutViewOnClickListener listener;

    public HomeProductListHorizontalView(Context context) {
        // Chains through the three-argument constructor, which inflates the views. Only this path
        // registers with EventBus, and that registration must be matched by a call to onDestroy.
        this(context, null);
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public HomeProductListHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HomeProductListHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inteView();
    }

    private void inteView() {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls that follow can find them.
        View view = inflate(context, R.layout.view_home_product_list_horizontal, this);
        layoutLinear = (LinearLayout) view.findViewById(R.id.layout_linear);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear_layout);
        tvItem = (TextView) findViewById(R.id.name_item);
        moreItem = (TextView) findViewById(R.id.more_item);
        //横向滑动的商品
        productVp = (ViewPager) findViewById(R.id.product_vp);
        homeRvHorizontal = (RecyclerView) findViewById(R.id.re_produict);
        //  设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向滑动
        homeRvHorizontal.setLayoutManager(mLayoutManager);
        productPointGroup = (LinearLayout) findViewById(R.id.product_point_group);
        // The compared literals differ, so neither of the first two branches is taken; the else
        // branch always sets the light background and gray header text.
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
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Without a listener a tap does nothing. Index i reads productListData directly, so the
        // list must still match what is on screen.
        if (listener == null) {
            return;
        }
        String classId = layoutModuleType.productListData.get(i).eshopProductId;
        // Items with an empty id or the id "0" are ignored.
        if (TextUtils.isEmpty(classId) || TextUtils.equals("0", classId)) {
            return;
        }
        // Caches the tapped item's image view under the product id, then hands the same id to the
        // listener.
        ImageCacheUtils.setBitmapToLocal(context, (ImageView) view.findViewById(R.id.item_image), layoutModuleType.productListData.get(i).eshopProductId);
        listener.onItemClick(layoutModuleType.productListData.get(i).eshopProductId);
    }

    @Override
    public void setLayoutModuleType(HomeLayoutDataBean.LayoutModuleType layoutModuleType, HomeSubLayoutViewOnClickListener listener) {
        this.layoutModuleType = layoutModuleType;
        this.listener = listener;
        // The see-more link shows only when hasMore equals 1. Otherwise it is INVISIBLE rather
        // than GONE, so it still takes up space in the header.
        if (layoutModuleType.productListType.hasMore == 1) {
            moreItem.setVisibility(VISIBLE);
            moreItem.setText(LanguageDaoUtils.getStrByFlag(context, "seeMore"));
            moreItem.setOnClickListener(this);
        } else {
            moreItem.setVisibility(INVISIBLE);
        }

        tvItem.setText(layoutModuleType.title);

        // With no products the method stops here, after the title and link are set. No list is
        // shown, the indicator is not rebuilt and no page listener is added.
        if (layoutModuleType.productListData == null || layoutModuleType.productListData.size() <= 0) {
            return;
        }

        // Indents the title by 16dp only when there are products to show.
        tvItem.setPadding(ABLEStaticUtils.dp2px(context, 16), 0, 0, 0);
        switch (layoutModuleType.productListType.productType) {
            case "Horizontal_SMALL":
                // The small-card adapter is created once; later calls only swap in the new list.
                if (homeHorizontalAdapter == null) {
                    homeHorizontalAdapter = new HomeHorizontalAdapter(context, layoutModuleType.productListData, listener);
                    homeRvHorizontal.setAdapter(homeHorizontalAdapter);
                } else {
                    homeHorizontalAdapter.setNewData(layoutModuleType.productListData);
                }
                homeRvHorizontal.setVisibility(VISIBLE);
                break;
            default:
                productVp.setVisibility(VISIBLE);
                productPointGroup.setVisibility(VISIBLE);
                // Container height is the screen width times 1.0, plus 150dp, plus the module's
                // bottom margin. For example, on a 1080px-wide screen it is 1080px plus the pixel
                // sizes of 150dp and that margin.
                layoutLinear.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (ABLEStaticUtils.getSysWidth((Activity) getContext()) * 1.0f) + ABLEStaticUtils.dp2px(getContext(), 150) + ABLEStaticUtils.dp2px(getContext(), layoutModuleType.getMarginBottom())));

                // The bottom margin is applied again as bottom padding, so it falls inside the
                // extra height added above.
                layoutLinear.setPadding(0, 0, 0, ABLEStaticUtils.dp2px(getContext(), layoutModuleType.getMarginBottom()));
                // Unlike the small-card adapter, a new pager adapter is built on every call.
                HomeProductHorizontalBigAdapter homeProductVpAdapter = new HomeProductHorizontalBigAdapter(context, layoutModuleType.productListData, listener);
                productVp.setAdapter(homeProductVpAdapter);
                mCount = layoutModuleType.productListData.size();
                break;
        }
        // Runs after both branches, so the small-card branch rebuilds the indicator from whatever
        // mCount last held.
        setIndexView();
        productVp.addOnPageChangeListener(this);
    }

    private void setIndexView() {
        //        设置productPointGroup
        productPointGroup.removeAllViews();
        // Bars are drawn only for two or more pages. For example, mCount 4 gives four 2dp-high
        // bars of weight 1, each a quarter of the row's width, with the first highlighted as the
        // starting page.
        if (mCount > 1) {
            productPointGroup.setVisibility(VISIBLE);
            for (int i = 0; i < mCount; i++) {
                View view = new View(getContext());
                view.setBackgroundResource(R.color.white_f8);
                if (i == 0) {
                    view.setBackgroundResource(R.color.white_dd);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ABLEStaticUtils.dp2px(getContext(), 2));
                params.weight = 1;
                view.setLayoutParams(params);
                productPointGroup.addView(view);
            }
        } else {
            productPointGroup.setVisibility(GONE);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Resets every bar to the plain colour, then highlights the bar at the selected page
        // index. This relies on setIndexView having built exactly one bar per page.
        int childCount = productPointGroup.getChildCount();
        if (childCount > 1) {
            for (int i2 = 0; i2 < childCount; i2++) {
                productPointGroup.getChildAt(i2).setBackgroundResource(R.color.white_f8);
            }
            productPointGroup.getChildAt(i).setBackgroundResource(R.color.white_dd);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View view) {
        // Only the see-more link uses this click handler; any other view id is ignored.
        if (view.getId() == R.id.more_item) {
            if (listener != null) {
                listener.onMoreModuleClick(layoutModuleType.title, layoutModuleType.id);
            }
        }
    }

    @Subscribe
    public void onEvent(HomeCollectStateEvent collectStateEvent) {
        // Reads layoutModuleType, so it relies on setLayoutModuleType having run before any event
        // arrives.
        List<ProductListData> productListData = layoutModuleType.productListData;
        if (productListData != null) {
            for (ProductListData list : productListData) {
                // Only the first product with the event's id is updated; any later product with
                // the same id keeps its old like value.
                if (TextUtils.equals(collectStateEvent.eshopProductId, list.eshopProductId)) {
                    list.setLike(collectStateEvent.likeStr);
                    break;
                }
            }
        }
        // Only the small horizontal layout creates this adapter
        if (homeHorizontalAdapter != null) {
            homeHorizontalAdapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        // Pairs with the registration in the one-argument constructor; call it when the view is
        // discarded.
        EventBus.getDefault().unregister(this);
    }
}
