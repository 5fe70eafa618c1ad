/*
 * Shows a paginated list of the products in one promotion, fetched from a remote endpoint through
 * a pull-to-refresh layout, and lets the user add single items to the shopping cart. Intent extras
 * supply the promotion id, the product to place first, the title texts and whether the screen was
 * opened from the cart. A refresh resets pageIndex to 1 and replaces sufficeBean, while load-more
 * fetches the next page and appends it to the same list. After every response initAdapter moves
 * the matching product to the top and creates or updates the adapter. Opening the cart or a
 * product detail is left to subclasses through the two abstract methods, and item clicks arrive as
 * EventBus events filtered to this instance.
 */
package com.elreto.ui.product.promotions;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.adapter.product.SufficeProductListRecyclerViewAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.eventbus.ProductSufficeItemClickEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.SufficeProductBean;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.BgaUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.product.R;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own refresh delegate, cart-add listener and click listener, so all user and network
 * callbacks end up in the methods below.
 */
public abstract class ABLEProductDetailSufficeActivity extends ABLENormalActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, SufficeProductListRecyclerViewAdapter.AddToShopCartListener, View.OnClickListener {
    private static final String TAG = "ProductDetailSuffice";

    private ImageView empty_page;
    private BGARefreshLayout bga;
    private View empty_page_layout;
    private RecyclerView recyclerView;
    private View footView;
    private TextView bottom_drag_tv;
    private SufficeProductListRecyclerViewAdapter adapter;
    /**
     * Holds the accumulated list: null until the first response, replaced on each refresh and
     * extended in place by each load-more.
     */
    private SufficeProductBean sufficeBean;
    /**
     * One-based number of the page most recently requested; it is sent as the pageIndex query
     * value and compared with totalPages.
     */
    private int pageIndex;
    private int promotionId;
    /**
     * Compared as text with each item's productId to choose the item shown first and to pass to
     * the adapter.
     */
    private String currentPosChildProductId;
    private TextView empty_tv, tip_tv;
    private Button btn_next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_product_detail_suffice);

        initViews();

        // Registering after initViews means the view fields are already assigned before any event
        // is delivered; the matching unregister in onDestroy stops delivery to the destroyed
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        tip_tv = (TextView) findViewById(R.id.tip_tv);
        bga = (BGARefreshLayout) findViewById(R.id.bga);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        empty_page_layout = findViewById(R.id.empty_page_layout);
        empty_page = (ImageView) findViewById(R.id.empty_page);
        empty_tv = (TextView) findViewById(R.id.empty_tv);

        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        // Missing extra gives 0, which is still sent as the promotionId parameter.
        promotionId = getIntent().getIntExtra("promotionId", 0);
        currentPosChildProductId = getIntent().getStringExtra("posChildProductId");

        TitlebarFrameLayout public_title_layout = (TitlebarFrameLayout) findViewById(R.id.public_title_layout);
        String title = getIntent().getStringExtra("categoryStr");
        setNavigationBar(public_title_layout, title);

        // Inflated without a parent so it can be handed to the adapter as a footer later, only
        // once the last page is loaded.
        footView = View.inflate(this, R.layout.foot_view_product_list, null);
        bottom_drag_tv = (TextView) footView.findViewById(R.id.bottom_drag_tv);

        setLang();

        initBGARefreshLayout(bga);
    }

    private void setLang() {
        tip_tv.setText(getIntent().getStringExtra("title"));
        btn_next.setText(LanguageDaoUtils.getStrByFlag(this, "cart"));
        bottom_drag_tv.setText(LanguageDaoUtils.getStrByFlag(this, "InTheEnd"));

        empty_tv.setText(LanguageDaoUtils.getStrByFlag(this, "No") + LanguageDaoUtils.getStrByFlag(this, "product"));

        // Color.parseColor throws IllegalArgumentException if the configured color string cannot
        // be parsed.
        btn_next.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        btn_next.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    protected abstract void startToCart();

    private void initBGARefreshLayout(BGARefreshLayout bga) {
        bga.setDelegate(this);
        bga.setRefreshViewHolder(BgaUtils.getViewHolder(this));
        // Starts the first load straight away; the layout calls onBGARefreshLayoutBeginRefreshing
        // on this delegate, which requests page 1.
        bga.beginRefreshing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // When the screen was opened from the cart, finishing returns the user there
                // instead of stacking another cart screen on top.
                if (getIntent().getBooleanExtra("isShopCart", false)) {
                    finish();
                } else {
                    startToCart();
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh always starts again from the first page.
        pageIndex = 1;
        getSufficeProductlist();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // The index is advanced before the check. Example: with totalPages 3 and pageIndex 2 it
        // becomes 3, 3 >= 3, so page 3 loads. On the next call it becomes 4, the check fails and
        // false tells the layout that nothing more will load.
        pageIndex++;

        if (sufficeBean != null && sufficeBean.result != null && sufficeBean.result.totalPages >= pageIndex) {
            getSufficeMore();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void addToShopCart(String childProductId, String productId) {
        addShopCart(childProductId, productId);
    }

    private void getSufficeProductlist() {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        map.put("language", new AppAreaUtils().getLanguage(this));
        LogoBeanV5 logoBean = AppInfoUtils.getAppInfo(this);
        // Uses the app's commUserId when it is non-zero and otherwise sends the fixed value below.
        if (logoBean != null && logoBean.data != null && logoBean.data.commUserId != 0) {
            map.put("commUserId", String.valueOf(logoBean.data.commUserId));
        } else {
            map.put("commUserId", "210");
        }
        map.put("pageIndex", "" + pageIndex);
        // Both requests use the same page size, so a given pageIndex refers to the same slice of
        // results in each.
        map.put("pageSize", "20");
        map.put("promotionId", "" + promotionId);
        map.put("isPos", "0");

        RequestDataTool.getInstance(this).requestDataUseGet("https://shop-api.example/promotion/promotion/products", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "获取商品列表:" + json);
                bga.endRefreshing();
                // Cleared before parsing so a failed or empty response cannot leave the previous
                // page's data in place.
                sufficeBean = null;
                SufficeProductBean bean = null;
                try {
                    GsonUtils gsonUtils = new GsonUtils();
                    bean = gsonUtils.getGson().fromJson(json, SufficeProductBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a non-empty data list hides the empty-state view; anything else shows it
                // and installs a fresh bean.
                if (bean != null && bean.result != null && bean.result.data != null && bean.result.data.size() > 0) {
                    empty_page_layout.setVisibility(View.GONE);
                    sufficeBean = bean;
                    initAdapter();
                } else {
                    empty_page_layout.setVisibility(View.VISIBLE);
                    empty_page.setImageResource(R.drawable.empty_page_collection);

                    sufficeBean = new SufficeProductBean();
                    initAdapter();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                bga.endRefreshing();
                ABLEToastUtils.showToast(ABLEProductDetailSufficeActivity.this, LanguageDaoUtils.getStrByFlag(ABLEProductDetailSufficeActivity.this, "NetworkError"));
            }
        });
    }

    private void getSufficeMore() {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        map.put("language", new AppAreaUtils().getLanguage(this));
        LogoBeanV5 logoBean = AppInfoUtils.getAppInfo(this);
        if (logoBean != null && logoBean.data != null && logoBean.data.commUserId != 0) {
            map.put("commUserId", String.valueOf(logoBean.data.commUserId));
        } else {
            map.put("commUserId", "210");
        }
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "20");
        map.put("promotionId", "" + promotionId);

        RequestDataTool.getInstance(this).requestDataUseGet("https://shop-api.example/promotion/promotion/products", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "获取More商品列表:" + json);
                bga.endLoadingMore();
                SufficeProductBean bean = null;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(json, SufficeProductBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a parse failure rolls the page back; a valid response with an empty list
                // keeps the advanced index.
                if (bean == null) {
                    pageIndex--;
                }

                if (bean != null && bean.result != null && bean.result.data != null && bean.result.data.size() > 0) {
                    if (sufficeBean != null) {
                        // Appends into the list held by sufficeBean, so later refreshes and
                        // reorderings see every page loaded so far.
                        sufficeBean.result.data.addAll(bean.result.data);
                        initAdapter();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                bga.endLoadingMore();
                // A network failure rolls the page back so the next load-more asks for the same
                // page again.
                pageIndex--;
                ABLEToastUtils.showToast(ABLEProductDetailSufficeActivity.this, LanguageDaoUtils.getStrByFlag(ABLEProductDetailSufficeActivity.this, "NetworkError"));
            }
        });
    }

    private void initAdapter() {
        // The scan keeps the last matching index and stays 0 when nothing matches, which leaves
        // the order unchanged.
        int currentIndex = 0;
        for (int i = 0; i < sufficeBean.result.data.size(); i++) {
            if (TextUtils.equals(currentPosChildProductId, "" + sufficeBean.result.data.get(i).productId)) {
                currentIndex = i;
            }
        }
        // move the currently selected product to the top of the list
        if (currentIndex > 0) {
            // Example: data [A, B, C] with C matching at index 2 becomes [C, A, B]. This runs on
            // every call, so a match that arrives on a later page is also moved to the front.
            sufficeBean.result.data.add(0, sufficeBean.result.data.remove(currentIndex));
        }

        // The first call creates the layout manager and adapter. Later calls only update the
        // footer and hand the current list to the existing adapter.
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new SufficeProductListRecyclerViewAdapter(this, sufficeBean.result.data, currentPosChildProductId);
            adapter.setAddToShopCartListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            // The footer appears only on the last page of a multi-page result. Example: totalPages
            // 3 and pageIndex 3 shows it, while totalPages 1 never does.
            if (pageIndex >= sufficeBean.result.totalPages && sufficeBean.result.totalPages > 1) {
                adapter.setFootView(footView);
            } else {
                adapter.setFootView(null);
            }

            adapter.addDatas(sufficeBean.result.data);
        }
    }

    private void addShopCart(String childProductId, String produceId) {
        // Adds exactly one unit, tagged with the category extra and this screen's promotionId.
        AddShopCartBody addShopCartBody = new AddShopCartBody(getIntent().getStringExtra("category"), promotionId,
                produceId, childProductId, "1");

        new AllRequestUtils2().addShopCart(this, addShopCartBody, new AllRequestUtils2.RequestCallBack<String>() {
            @Override
            public void successListener(boolean isSuccess, String message) {
                if (isSuccess) {
                    ABLEToastUtils.showToast(ABLEProductDetailSufficeActivity.this, LanguageDaoUtils.getStrByFlag(ABLEProductDetailSufficeActivity.this, "AddToCartSuccessful"));
                    // After a successful add, two events are posted: a NewsTipEvent, then a
                    // LoginEvent carrying the current member id, for subscribers elsewhere.
                    EventBus.getDefault().post(new NewsTipEvent());
                    EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(ABLEProductDetailSufficeActivity.this)));
                } else {
                    // When the server reports failure, its own message is shown instead of a fixed
                    // string.
                    ABLEToastUtils.showToast(ABLEProductDetailSufficeActivity.this, message);
                }
            }

            @Override
            public void failListener() {
                ABLEToastUtils.showToast(ABLEProductDetailSufficeActivity.this, LanguageDaoUtils.getStrByFlag(ABLEProductDetailSufficeActivity.this, "NetworkError"));
            }
        });
    }

    /***************************** event ******************************/
    protected abstract void startToProductDetail(ProductDetailBody body);

    @Subscribe
    public void onEvent(ProductSufficeItemClickEvent event) {
        // Every registered instance receives each click event, so only the instance named in the
        // event opens the detail page.
        if (event.activity == this) {
            startToProductDetail(event.body);
        }
    }
}
