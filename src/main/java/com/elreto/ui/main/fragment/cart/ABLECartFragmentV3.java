/*
 * Shows the signed-in member's shopping cart and keeps its selection, quantities, promotions and
 * totals in step with user edits. initData either asks CartFragmentPresenterV3 for the cart
 * through the pull-to-refresh layout or, when no member is signed in, loads a paged grid of
 * recommended products. Each cart change goes through getProductPromotions, which computes
 * promotions in a WebView through ShopCartJsUtils and then, on the UI thread, rebinds the adapter,
 * updates the totals and reports the cart to the server. Item rows talk back through EventBus
 * events: events from this fragment's own activity are applied at once, while events from other
 * activities only set needRefresh, which onResume turns into a full reload. Subclasses supply
 * navigation to product detail, order confirmation, gift selection and redemption.
 */
package com.elreto.ui.main.fragment.cart;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.elreto.base.adapter.ToCarAdapterListener;
import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.adapter.product.SearchProductListRecyclerViewAdapter;
import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CartListRefreshEvent;
import com.elreto.base.eventbus.CartRefreshEvent;
import com.elreto.base.eventbus.ChangeCurrencyEvent;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.eventbus.ChangePromotionsEvent;
import com.elreto.base.eventbus.ChangeShopCartGiftEvent;
import com.elreto.base.eventbus.ChangeShopCartSufficeToGiftEvent;
import com.elreto.base.eventbus.ClickEvent;
import com.elreto.base.eventbus.CloseChildEvent;
import com.elreto.base.eventbus.CloseShopCartActivityEvent;
import com.elreto.base.eventbus.DeleteAllInvalidProductsEvent;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.RemovalCartItemClickEvent;
import com.elreto.base.eventbus.ShopCartItemCheckEvent;
import com.elreto.base.eventbus.ShopCartItemClickEvent;
import com.elreto.base.eventbus.ShopCartItemNumEvent;
import com.elreto.base.eventbus.ShopCartItemOnLongClickEvent;
import com.elreto.base.eventbus.ShopCartRefreshEvent;
import com.elreto.base.eventbus.ShopCartSelectedProductEvent;
import com.elreto.base.eventbus.ShopCartTotalPriceEvent;
import com.elreto.base.eventbus.ToRedemptionActivityEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.ProductPromotionsBean;
import com.elreto.base.model.ShopCartPromotions;
import com.elreto.base.model.ShopCartPromotionsItem;
import com.elreto.base.model.ShopCartSubmitRequestBean;
import com.elreto.base.model.SufficeToGiftModel;
import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.model.cart.ShopCartV5Bean;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.model.search.SearchProductListBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.CarCommodityPropertyUtils;
import com.elreto.base.util.CarCommoditySelectPopupWindow;
import com.elreto.base.util.CarRemovalSelectPopupWindow;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.ShopCartJsUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.base.util.sp.SavePreference;
import com.elreto.base.view.ShopCartTotalPriceView;
import com.elreto.base.view.check.SmoothCheckBox;
import com.elreto.base.view.product.CarRemovalSelectPopupWindowListener;
import com.elreto.base.view.product.ProductPropertySelectPopupWindowListener;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.shopcart.CarDialogRemovalAdapter;
import com.elreto.ui.main.fragment.adapter.shopcart.ShopCartAdapter;
import com.elreto.ui.main.fragment.cart.utils.ShopCartUtilsV2;
import com.elreto.ui.main.fragment.mvp.cart.merchandise.CarCommodityPresenterImpl;
import com.elreto.ui.main.fragment.mvp.cart.merchandise.CarCommodityPropertyPresenter;
import com.elreto.ui.main.fragment.mvp.cart.merchandise.CarCommoditylView;
import com.elreto.ui.main.fragment.mvp.cart.v3.CartFragmentPresenterV3;
import com.elreto.ui.main.fragment.mvp.cart.v3.CartFragmentViewV3;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Abstract cart screen. It owns all cart state and event handling, and leaves the five navigation
 * targets to subclasses through the abstract methods near the end.
 */
public abstract class ABLECartFragmentV3 extends ABLEBaseFragment implements
        View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate,
        CartFragmentViewV3,
        ToProductDetailListener,
        SmoothCheckBox.OnCheckedChangeListener,
        ProductPropertySelectPopupWindowListener, CarCommoditylView, CarRemovalSelectPopupWindowListener, ToCarAdapterListener {


    /**
     * Empty-cart container. It also serves as the anchor for the property popup and as the view
     * that the popup show and dismiss animations scale.
     */
    private View fm_cart_none;

    private View contentView;
    private static final String TAG = "m_tag_123456-ABLECartFragmentV3";
    private TextView cartFragmentHeadBtnRight, cartFragmentHeadTitle, heardTv;
    private View shopcartLayout, totalLayout;
    private Button totalBtnNext;

    private CartFragmentPresenterV3 presenter;


    private SmoothCheckBox totalSelectAllCheckbox;
    private TextView totalSelectTv;
    private ShopCartTotalPriceView totalPriceLayout;

    private ShopCartAdapter shopCartAdapter;
    private RecyclerView shopcartRv;
    private CarDialogRemovalAdapter carRemovalAdapter;

    private BGARefreshLayout bga, rec_bga;
    private ViewGroup cart_fragment_root_view;
    private LinearLayout couponLayout;
    /**
     * Set true on the first onPause and never cleared, so onResume never reloads on the first
     * resume, only after the fragment has been paused at least once.
     */
    public boolean isOnResume;

    /**
     * True while management mode is on. In that mode checkout is refused and the checkout button
     * stays grey whatever the selection count.
     */
    private boolean isEditStatus = false;
    private View managementLayout;
    private TextView managementCollectionTv;
    private TextView managementDeleteTv;


    private TextView cartNoneTv;
    private SearchProductListRecyclerViewAdapter recommentAdapter;

    /**
     * Records whether the current promotions pass started from a server load. When it is false,
     * initAdapter calls cartData.clearProducts after binding.
     */
    private boolean isRefresh;

    /**
     * Compared with ShopCartSelectedProductEvent.code, so that only the fragment instance that
     * requested a selection applies it.
     */
    public long THIS_FRAGMENT_CODE = SystemClock.currentThreadTimeMillis();
    /**
     * Set by events that arrive while another screen is active. onResume consumes it and reloads
     * once.
     */
    public boolean needRefresh;

    /**
     * Result of the last promotions calculation. It is reset to null before each calculation and
     * stays null if the JavaScript result cannot be parsed.
     */
    private ShopCartPromotions promotions;
    private View footView;
    private ShopCartJsUtils jsUtils;
    /**
     * JavaScript callback object. It is created once on the first promotions pass and reused for
     * every later WebView run.
     */
    private ShopCartJsUtils.IOS ios;
    private RecyclerView recyclerView;

    /**
     * Recommendation response for page one. Later pages are appended to its productListData, so it
     * holds every loaded product.
     */
    private SearchProductListBean noneCartRecommendProductBean;
    /**
     * Guard the one-time delegate and view holder setup of the cart and recommendation refresh
     * layouts.
     */
    private boolean bgaIsInit = false, bgaIsInit_rec = false;
    private String action;
    /**
     * Last recommendation page requested, starting at 1. Only the load-more delegate increments
     * it.
     */
    private int pagetIndexNoneCart = 1;
    /**
     * Working copy of the cart. It is built in onGetCartDataSuccessListener, and most handlers
     * read it directly, so they depend on a successful load having happened first.
     */
    private CommonShopCartData cartData;

    private CarCommodityPropertyPresenter merchandise_presenter;
    /**
     * Product that the property popup flow currently works on. It is filled from ClickEvent or
     * toPropertyPw and read by the chained presenter callbacks.
     */
    private String posProductId, eshopProductId, ChildProductId,ImageUrl;
    private CarCommoditySelectPopupWindow carCommoditySelectPopupWindow;
    /**
     * Becomes 1 when onShopAttribute receives a non-empty child id. The next CartRefreshEvent then
     * reloads the cart and resets it to 0.
     */
    private int isFirst = 0;
    private CarCommodityPropertyUtils carCommodityPropertyUtils;
    private ProductChildBean childBean;
    private PropertyBean propertyBean;
    private CarRemovalSelectPopupWindow carRemovalSelectPopupWindow;

    private BGANormalRefreshViewHolder refreshViewHolder2;
    private BGANormalRefreshViewHolder refreshViewHolder_rec;

    /**
     * Report flag sent with each cart request and report, as "0" or "1". It is set to "1" after
     * the removal dialog confirms, and initAdapter then skips one report and sets it back to "0".
     */
    private String reported = "0";
    private PopupWindow popupWindow;


    /**
     * Reads the "action" argument. The value "activity" means the fragment runs inside a
     * standalone screen: the back button shows and data callbacks only touch the UI while the
     * fragment is visible. Missing arguments throw and are only logged, leaving action null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides returning the layout, this registers the fragment on the event bus and builds both
     * presenters and the JavaScript helper. The registration is undone in onDestroyView.
     */
    @Override
    protected int setLayoutId() {
        EventBus.getDefault().register(this);
        presenter = new CartFragmentPresenterV3(this);
        merchandise_presenter = new CarCommodityPresenterImpl(this);
        jsUtils = new ShopCartJsUtils();
        return R.layout.able_fragment_cart_v2;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        setCartBar(mRootView.findViewById(R.id.public_title_layout));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only when the fragment has been paused before and some event flagged the cart as
     * stale. Clearing the flag first stops a second reload on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isOnResume && needRefresh) {
            needRefresh = false;
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = true;
    }

    /**
     * Binds the views, then applies colours and texts and starts the first load. The select-all
     * listener is attached last, after initData has run.
     */
    @Override
    protected void initView() {
        cart_fragment_root_view = mRootView.findViewById(R.id.cart_fragment_root_view);
        couponLayout = mRootView.findViewById(R.id.coupon_layout);
        cartFragmentHeadTitle = mRootView.findViewById(R.id.cart_fragment_head_title);
        shopcartLayout = mRootView.findViewById(R.id.shopcart_layout);
        totalLayout = mRootView.findViewById(R.id.total_layout);

        cartNoneTv = mRootView.findViewById(R.id.cart_none_tv);
        fm_cart_none = mRootView.findViewById(R.id.cart_none);


        ImageButton backIv = mRootView.findViewById(R.id.backIv);
        backIv.setOnClickListener(this);
        if (TextUtils.equals("activity", action)) {
            backIv.setVisibility(View.VISIBLE);
        } else {
            backIv.setVisibility(View.GONE);
        }

        cartFragmentHeadBtnRight = mRootView.findViewById(R.id.cart_fragment_head_btn_right);
        cartFragmentHeadBtnRight.setOnClickListener(this);

        bga = mRootView.findViewById(R.id.bga);

        rec_bga = mRootView.findViewById(R.id.rec_bga);
        rec_bga.setPullDownRefreshEnable(false);
        recyclerView = mRootView.findViewById(R.id.rec_recycler_view);

        managementLayout = mRootView.findViewById(R.id.management_layout);
        managementCollectionTv = mRootView.findViewById(R.id.management_collection_tv);
        managementCollectionTv.setOnClickListener(this);
        managementDeleteTv = mRootView.findViewById(R.id.management_delete_tv);
        managementDeleteTv.setOnClickListener(this);

        shopcartRv = mRootView.findViewById(R.id.shopcart_rv);


        totalSelectAllCheckbox = mRootView.findViewById(R.id.total_select_all_checkbox);
        totalSelectTv = mRootView.findViewById(R.id.total_select_tv);
        totalBtnNext = mRootView.findViewById(R.id.total_btn_next);
        totalBtnNext.setOnClickListener(this);
        totalPriceLayout = mRootView.findViewById(R.id.total_price_layout);

        setIcon();
        setLang();
        initData();

        totalSelectAllCheckbox.setOnCheckedChangeListener(this);
    }


    /**
     * A missing member id sends the fragment down the not-signed-in path, which hides the cart and
     * shows recommendations. Otherwise the refresh layout starts refreshing, which calls
     * onBGARefreshLayoutBeginRefreshing and so the presenter.
     */
    protected void initData() {
        String memberId = MemberInfoUtilsV5.getMemberId(getActivity());
        if (TextUtils.isEmpty(memberId)) {
            // 未登录
            onGetCartDataErrorListener();
        } else {
            shopcartLayout.setVisibility(View.VISIBLE);

            initBGARefreshLayout(bga);
        }
    }

    /**
     * The delegate and view holder are installed once, but the labels are set again on every call
     * so a language change shows up. beginRefreshing runs on every call, so each call here is a
     * full cart reload.
     */
    private void initBGARefreshLayout(BGARefreshLayout bgaRefreshLayout) {


        if (!bgaIsInit || refreshViewHolder2 == null) {
            bgaRefreshLayout.setDelegate(this);
            refreshViewHolder2 = new BGANormalRefreshViewHolder(getActivity(), false);

            bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder2);
            bgaIsInit = true;

        }

        refreshViewHolder2.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "PullDownToRefresh"));
        refreshViewHolder2.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "RefreshRelease"));
        refreshViewHolder2.setRefreshingText(LanguageDaoUtils.getStrByFlag(getContext(), "Refreshing"));
        refreshViewHolder2.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(getContext(), "loading"));
        bgaRefreshLayout.beginRefreshing();
    }

    /**
     * Pull-down handler. It hides the coupon strip and requests the cart with the current report
     * flag; the answer arrives in onGetCartDataSuccessListener or onGetCartDataErrorListener.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        couponLayout.setVisibility(View.GONE);
        presenter.getShopCartData(getActivity(), reported);
    }


    /**
     * The cart list has no paging, so load-more is always declined.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }

    /**
     * Select-all handler. Only items whose sales type is valid change selection; the others keep
     * their state. The select count and all-selected flag are then recomputed and promotions run
     * again without the refresh mark.
     */
    @Override
    public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        if (cartData != null) {


            if (cartData.list != null) {
                for (int i = 0; i < cartData.list.size(); i++) {
                    CommonShopCartData.CartItem item = cartData.list.get(i);
                    if (item.shopSales.isValidSalesType()) {
                        item.shopSales.isSelect = isChecked ? 1 : 0;
                    }
                }
            }
            cartData.initSelectNumAndAllSelect();
            getProductPromotions();
        }
    }

    /***
     * 购物车页，商品列表，点击商品图片，进入商品详情
     */
    @Override
    public void toProductDetailUI(String productId) {
        ABLELogUtils.e(TAG, "商品ID 为123456:" + productId);
        // Navigation only happens when isNullShopCart reports true for cartData. That is also the
        // condition under which initShopCartData switches to the recommendation grid, so in
        // practice only clicks on recommendations open the detail page.
        if (new ShopCartUtilsV2().isNullShopCart(cartData)) {
            ABLELogUtils.e(TAG, "商品ID 为:" + productId);
            startToProductDetail(new ProductDetailBody(productId, 0), "");
        }
    }


    @Override
    public void onClick(View v) {

        // The back button posts an event asking the host screen to close rather than finishing
        // anything itself.
        if (v.getId() == R.id.backIv) {
            EventBus.getDefault().post(new CloseShopCartActivityEvent());
        } else if (v.getId() == R.id.cart_fragment_head_btn_right) {
            // 管理

            if (managementLayout.getVisibility() == View.GONE) {
                // Entering management mode swaps the header label to the finish text and greys the
                // checkout button.
                managementLayout.setVisibility(View.VISIBLE);
                cartFragmentHeadBtnRight.setText(LanguageDaoUtils.getStrByFlag(getContext(), "carryOut"));
                isEditStatus = true;

                totalBtnNext.setTextColor(Color.GRAY);
            } else {
                cartFragmentHeadBtnRight.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Management"));
                managementLayout.setVisibility(View.GONE);
                isEditStatus = false;
                // Leaving management mode restores the checkout colour from the label that
                // setTotalView wrote. For example, a label ending in "(0)" stays grey and "(2)"
                // takes the theme button colour.
                if (totalBtnNext.getText().toString().contains("(0)")) {
                    totalBtnNext.setTextColor(Color.GRAY);
                } else {
                    totalBtnNext.setTextColor(AppInfoUtils.getButtonTextColor());
                }
            }
        } else if (v.getId() == R.id.management_collection_tv) {
            // 收藏
            String productIdList = new ShopCartUtilsV2().getMultipleCollectionSales(cartData);
            // Favourites need at least one selected product id; an empty result only shows a
            // toast.
            if (TextUtils.isEmpty(productIdList)) {
                ABLEToastUtils.showToast(getContext(), LanguageDaoUtils.getStrByFlag(getContext(), "noProducts"));
            } else {
                presenter.onMultipleCollection(getActivity(), cartData, productIdList);
            }
        } else if (v.getId() == R.id.management_delete_tv) {
            // 删除
            presenter.showDeleteAlert(getActivity(), cartData);
        } else if (v.getId() == R.id.total_btn_next) {
            // 结算
            if (isEditStatus) {
                // 如果是在编辑状态，不允许进行结算
                return;
            }
            // 确认订单使用的商品idList
            ArrayList<ConfirmOrderProductIdsModel> productIds = new ShopCartUtilsV2().getConfirmOrderSales(cartData);
            // Checkout with nothing selected stops here with a toast.
            if (productIds.size() <= 0) {
                ABLEToastUtils.showToast(getContext(), LanguageDaoUtils.getStrByFlag(getContext(), "noProducts"));
                return;
            }
            ShopCartSubmitRequestBean bean = new ShopCartSubmitRequestBean(getContext(), cartData);

            new Gson().toJson(bean);
            boolean removalFlag = false;

            // Before checkout, every selected item with removal services must have deduplicated
            // service quantities that add up to its quantity. For example, quantity "3" with
            // services of 1 and 1 gives 2 ≠ 3, so the dialog opens and the loop stops with
            // removalFlag false. With no adapter data nothing happens.
            if (shopCartAdapter != null && shopCartAdapter.mDatas != null && shopCartAdapter.mDatas.size() > 0) {

                for (CommonShopCartData.CartItem bean2 : shopCartAdapter.mDatas) {
                    if (bean2.shopSales.isSelect == 1) {
                        // 有选中的商品
                        if (bean2.shopSales.removalServices != null && bean2.shopSales.removalServices.size() > 0) {

                            //去重后的数据
                            List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> removalServicesBeans = bean2.shopSales.removalServices.stream().distinct().collect(Collectors.toList());
                            int num = 0;
                            for (int i = 0; i < removalServicesBeans.size(); i++) {
                                num += removalServicesBeans.get(i).quantity;
                            }

                            if (!TextUtils.equals(bean2.shopSales.quantity, String.valueOf(num))) {

                                ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag(getContext(), "PleaseSelectedRemovalServer"));
                                showRemovalDialog(removalServicesBeans, Integer.parseInt(bean2.shopSales.quantity), bean2.shopSales.eshopProductId, shopCartAdapter.mDatas);
                                removalFlag = false;
                                break;
                            }
                        }
                        // Reached only when the selected item needs no removal services or its
                        // service quantities match. Once an item fails, the break leaves the flag
                        // false.
                        removalFlag = true;
                    }
                }

                if (removalFlag) {
                    startConfirmOrder(productIds, bean);
                }
            }


        }
    }

    @Override
    public void endRefreshing() {
        bga.endRefreshing();
    }

    /**
     * Keeps the report flag returned by the presenter. In "activity" mode the UI updates only
     * while visible. The response is wrapped and recounted, the management button is hidden when
     * there are no sales, and promotions run as a refresh pass.
     */
    @Override
    public void onGetCartDataSuccessListener(ShopCartV5Bean bean, String r) {

        reported = r;

        if (!TextUtils.equals("activity", action) || isVisible()) {
            shopcartLayout.setVisibility(View.VISIBLE);
            totalLayout.setVisibility(View.VISIBLE);
            // 数据
            this.cartData = new CommonShopCartData(bean);
            this.cartData.initSelectNumAndAllSelect();
            boolean isNullSales = new ShopCartUtilsV2().isNullSales(cartData);
            if (isNullSales) {
                cartFragmentHeadBtnRight.setVisibility(View.GONE);
            } else {
                cartFragmentHeadBtnRight.setVisibility(View.VISIBLE);
            }
            getProductPromotions(true);
        }
    }

    /**
     * Also used for the signed-out case. It resets management mode, hides all cart parts and asks
     * for page one of the recommendations.
     */
    @Override
    public void onGetCartDataErrorListener() {
        if (!TextUtils.equals("activity", action) || isVisible()) {
            cartFragmentHeadBtnRight.setVisibility(View.GONE);
            shopcartLayout.setVisibility(View.GONE);
            totalLayout.setVisibility(View.GONE);
            managementLayout.setVisibility(View.GONE);
            cartFragmentHeadBtnRight.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Management"));
            isEditStatus = false;

            presenter.onNoneCartGetRecommendProductlist(getActivity(), 1);
        }
    }

    /**
     * A null sales id clears the whole local cart; otherwise only that line is removed.
     * initShopCartData then switches to the empty or no-sales state when needed, and promotions
     * run again on what is left.
     */
    @Override
    public void onDeleteShopCart(String salesId) {
        ShopCartUtilsV2 tools = new ShopCartUtilsV2();
        if (salesId == null) {
            // 删除全部
            tools.updateShopCartDeleteAll(cartData);
        } else {
            // 删除单独的
            tools.updateShopCartDelete(cartData, salesId);
        }
        initShopCartData(tools);
        getProductPromotions();
    }

    /**
     * Removes invalid products locally and rebinds at once, then marks the cart stale so the next
     * resume reloads it from the server.
     */
    @Override
    public void onDeleteAllInvalidProducts() {
        // 删除失效商品
        ShopCartUtilsV2 tools = new ShopCartUtilsV2();
        tools.clearInvalidProducts(cartData);
        initAdapter();
        initShopCartData(tools);
        needRefresh = true;
    }

    @Override
    public void onNoneCartGetRecommendProductlistListener(boolean isSuccess, int pageIndex, SearchProductListBean bean) {

        // Results are ignored when the call failed or, in "activity" mode, when the fragment is
        // hidden. Even then a later-page answer still ends the load-more indicator.
        if (isSuccess && (!TextUtils.equals("activity", action) || isVisible())) {
            // Page one rebuilds everything: it keeps the response, resets the page counter,
            // prepares the load-more layout, inflates the header and footer and binds a new
            // two-column grid adapter.
            if (pageIndex == 1) {
                // 加载第一页数据
                noneCartRecommendProductBean = bean;
                pagetIndexNoneCart = 1;
                initRecBGARefreshLayout();
                View headView = View.inflate(getContext(), R.layout.header_view_none_cart_recommend, null);
                heardTv = headView.findViewById(R.id.head_tv);
                heardTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "RecommendedProducts"));

                footView = View.inflate(getContext(), R.layout.foot_view_product_list, null);
                footView.setBackgroundColor(Color.WHITE);
                TextView bottomDragTv = footView.findViewById(R.id.bottom_drag_tv);
                bottomDragTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "InTheEnd"));
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                recyclerView.setLayoutManager(layoutManager);
                recommentAdapter = new SearchProductListRecyclerViewAdapter(getActivity(), bean.data.productListData);

                recommentAdapter.setHeaderView(headView);
                recommentAdapter.setToProductDetailListener(this);
                recyclerView.setAdapter(recommentAdapter);
            } else {
                try {
                    rec_bga.endLoadingMore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Later pages are appended to the page-one list, and the whole accumulated list is
                // handed to the adapter.
                noneCartRecommendProductBean.data.productListData.addAll(bean.data.productListData);
                if (recommentAdapter != null) {
                    recommentAdapter.addDatas(noneCartRecommendProductBean.data.productListData);
                }
            }
        } else if (pageIndex != 1) {
            rec_bga.endLoadingMore();
        }
    }

    /**
     * The presenter decides whether the end-of-list footer shows. Before the first page there is
     * no adapter and nothing changes.
     */
    @Override
    public void onRecShowFootViewListener(boolean isSuccess) {
        if (recommentAdapter != null) {
            if (isSuccess) {
                recommentAdapter.setFootView(footView);
            } else {
                recommentAdapter.setNoFootView();
            }
        }
    }

    /**
     * Pull-down on the recommendation grid ends at once, and initView already disables it.
     * Load-more continues only when the first loaded product has an id and the next page is within
     * totalPages. For example, with totalPages 3 after page 3, the counter becomes 4 and false is
     * returned, and it stays past the limit until page one resets it.
     */
    private void initRecBGARefreshLayout() {

        if (!bgaIsInit_rec || refreshViewHolder_rec == null) {
            rec_bga.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
                @Override
                public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                    rec_bga.endRefreshing();
                }

                @Override
                public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                    boolean hasData = noneCartRecommendProductBean != null && noneCartRecommendProductBean.data != null
                            && noneCartRecommendProductBean.data.productListData != null && noneCartRecommendProductBean.data.productListData.size() > 0
                            && !TextUtils.isEmpty(noneCartRecommendProductBean.data.productListData.get(0).eshopProductId);
                    if (hasData) {
                        pagetIndexNoneCart = pagetIndexNoneCart + 1;

                        if (pagetIndexNoneCart > noneCartRecommendProductBean.data.totalPages) {
                            return false;
                        }
                        presenter.onNoneCartGetRecommendProductlist(getActivity(), pagetIndexNoneCart);
                    } else {
                        return false;
                    }
                    // Returning true keeps the loading state until
                    // onNoneCartGetRecommendProductlistListener calls endLoadingMore.
                    return true;
                }
            });
            // 设置下拉刷新和上拉加载更多的风格
            refreshViewHolder_rec = new BGANormalRefreshViewHolder(getActivity(), true);
            rec_bga.setRefreshViewHolder(refreshViewHolder_rec);
            bgaIsInit_rec = true;
        }
        refreshViewHolder_rec.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "PullDownToRefresh"));
        refreshViewHolder_rec.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "RefreshRelease"));
        refreshViewHolder_rec.setRefreshingText(LanguageDaoUtils.getStrByFlag(getContext(), "Refreshing"));
        refreshViewHolder_rec.setLoadingMoreText(LanguageDaoUtils.getStrByFlag(getContext(), "loading"));
    }

    /**
     * Cart images are half the screen width. The adapter is created with its layout manager on the
     * first bind; later binds pass the new list through addDatas.
     */
    private void initAdapter() {
        int width = ABLEStaticUtils.getSysWidth(getActivity());
        int imageWidth = width / 2;
        if (cartData != null && cartData.list != null) {

            if (shopCartAdapter == null) {
                shopCartAdapter = new ShopCartAdapter(getActivity(),
                        cartData.list,
                        cart_fragment_root_view,
                        imageWidth,
                        this);
                shopcartRv.setLayoutManager(new LinearLayoutManager(getContext()));
                if (TextUtils.equals("630", "766")) {
                    RecyclerViewHeader header = RecyclerViewHeader.fromXml(getActivity(), R.layout.car_head_view);
                    TextView tvCartHeadTitle = header.findViewById(R.id.tv_cartheadtitle);
                    tvCartHeadTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "CartHeadTitle"));
                    header.attachTo(shopcartRv);
                }
                shopcartRv.setAdapter(shopCartAdapter);
            } else {
                shopCartAdapter.addDatas(cartData.list);
            }


            // The totals bar follows every bind. The report is skipped once when the flag is "1",
            // because the removal dialog has already sent one; otherwise the bound cart and
            // promotions are reported.
            setTotalView(cartData.isAllSelect == 1, cartData.getSelectNum());
            if (!isRefresh) {
                cartData.clearProducts();
            }
            if (TextUtils.equals(reported, "1")) {
                reported = "0";
            } else {
                presenter.postCartReport(getActivity(), cartData, promotions, reported);
            }

        }
    }


    private void getProductPromotions() {
        getProductPromotions(false);
    }

    /**
     * The JavaScript callback arrives off the UI thread, so the parse and rebind are posted with
     * runOnUiThread and dropped if the activity is gone. A parse failure still rebinds, with null
     * promotions. A cart without valid lines skips the WebView and binds directly.
     */
    private void getProductPromotions(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (ios == null) {
            ios = Objects.requireNonNull(jsUtils).new IOS() {
                @JavascriptInterface
                @Override
                public void shoppingCartPromotionsCallback(final String result) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                promotions = null;
                                try {
                                    Gson gson = new GsonUtils().getGson();
                                    promotions = gson.fromJson(result, ShopCartPromotions.class);
                                    ABLELogUtils.setTag("m_tag_getProductPromotions", "优惠组合数据-promotions:--111-" + GsonUtil.obj2Json(promotions));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                cartData.setPromotions(promotions);
                                initAdapter();
                            }

                        });
                    }
                }

            };
        }
        promotions = null;
        if (cartData.hasValidList()) {
            jsUtils.setWebView(getContext(), new ProductPromotionsBean(getContext(), cartData), ios);
        } else {
            initAdapter();
        }
    }


    /**
     * Negative counts are shown as 0 and grey out the button, as does management mode. The label
     * reads the localized settlement text plus "(n)", for example "(2)". The checkbox is set
     * without its listener so onCheckedChanged does not start another promotions pass.
     */
    private void setTotalView(boolean isAllSelect, int selectNum) {
        if (selectNum <= 0) {
            selectNum = 0;
            totalBtnNext.setTextColor(Color.GRAY);
        } else {
            if (isEditStatus) {
                totalBtnNext.setTextColor(Color.GRAY);
            } else {
                totalBtnNext.setTextColor(AppInfoUtils.getButtonTextColor());
            }
        }
        totalBtnNext.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Settlement") + "(" + selectNum + ")");
        totalSelectAllCheckbox.setCheckedNoListener(isAllSelect);
        presenter.getShopCartPrice(cartData);
    }


    /**
     * Button colours come from the app theme string parsed by Color.parseColor; delete is always
     * red.
     */
    private void setIcon() {
        totalBtnNext.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));

        managementCollectionTv.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.parseColor(AppInfoUtils.getButtonColor()), 15));
        managementDeleteTv.setBackground(BgUtils.getMeLoginBgV3(getContext(), Color.RED, 15));
        managementCollectionTv.setTextColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        managementDeleteTv.setTextColor(Color.RED);
    }

    /**
     * An empty cart falls back to the recommendation view. A cart with no sales keeps the list but
     * leaves management mode and hides its button.
     */
    private void initShopCartData(ShopCartUtilsV2 tools) {
        if (tools.isNullShopCart(cartData)) {
            onGetCartDataErrorListener();
        } else if (tools.isNullSales(cartData)) {
            cartFragmentHeadBtnRight.setVisibility(View.GONE);
            managementLayout.setVisibility(View.GONE);
            cartFragmentHeadBtnRight.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Management"));
            isEditStatus = false;
        }
    }


    /**
     * Confirming the property popup reports the cart with the current promotions and flag.
     */
    @Override
    public void onClickSureSelectPopupWindow() {
        presenter.postCartReport(getActivity(), cartData, promotions, reported);

    }

    @Override
    public void onCancelDel() {
    }

    /**
     * Can run at any time on a language change. The recommendation header text is only set once
     * the header exists, after page one has been shown.
     */
    private void setLang() {
        cartFragmentHeadTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "cart"));
        managementLayout.setVisibility(View.GONE);
        cartFragmentHeadBtnRight.setText(LanguageDaoUtils.getStrByFlag(getContext(), "Management"));
        managementCollectionTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "AddToFavorites"));
        managementDeleteTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "delete"));

        totalSelectTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "selectAll"));
        totalPriceLayout.setLang();

        cartNoneTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "EmptyCart"));

        if (heardTv != null) {
            heardTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "RecommendedProducts"));
        }
    }


    /**
     * Sign-in state changes make the cart stale; the reload waits for onResume.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        // 登录/注销成功
        needRefresh = true;
    }

    /**
     * Visible labels change at once, while cart data such as prices reloads on the next resume.
     */
    @Subscribe
    public void onEvent(ChangeLanguageEvent event) {
        // 改变语言
        setLang();
        needRefresh = true;
    }

    @Subscribe
    public void onEvent(ChangeCurrencyEvent event) {
        // 改变货币
        needRefresh = true;
    }

    @Subscribe
    public void onEvent(ShopCartRefreshEvent event) {
        // 刷新界面
        needRefresh = true;
    }

    /**
     * Unlike the other refresh events, this reloads immediately, whichever screen posted it.
     */
    @Subscribe
    public void onEvent(final CartListRefreshEvent event) {
        // 刷新商品列表
        initData();
    }

    /**
     * Handles a promotion change. For this activity, lines whose itemId matches get the new
     * promotion and category, unless either id is 0, and then promotions run again; events from
     * other screens only mark the cart stale.
     */
    @Subscribe
    public void onEvent(ChangePromotionsEvent event) {
        // 改变优惠组合
        if (event.activity == getActivity()) {
            // 本页面触发的改变优惠组合信息，只刷新优惠组合信息
            if (event.promotionId != 0 && event.itemId != 0 && cartData.list != null) {
                for (int i = 0; i < cartData.list.size(); i++) {
                    if (cartData.list.get(i).shopSales.itemId == event.itemId) {
                        cartData.list.get(i).shopSales.promotionId = event.promotionId;
                        cartData.list.get(i).shopSales.category = event.category;
                    }
                }
            }
            getProductPromotions();
        } else {
            needRefresh = true;
        }
    }

    /**
     * Handles one item's selection toggle. A position past the end of the list changes nothing,
     * but counts and promotions are still recomputed.
     */
    @Subscribe
    public void onEvent(ShopCartItemCheckEvent event) {
        if (event.activity == getActivity()) {
            if (cartData != null) {
                if (cartData.list != null && cartData.list.size() > event.position) {
                    cartData.list.get(event.position).shopSales.isSelect = event.isChecked ? 1 : 0;
                }
                cartData.initSelectNumAndAllSelect();
            }
            getProductPromotions();
        } else {
            needRefresh = true;
        }
    }

    /**
     * Same flow as the selection event, but stores the new quantity as a string before recounting.
     */
    @Subscribe
    public void onEvent(ShopCartItemNumEvent event) {
        if (event.activity == getActivity()) {
            if (cartData != null) {
                if (cartData.list != null && cartData.list.size() > event.position) {
                    cartData.list.get(event.position).shopSales.setQuantity(event.quantity + "");
                }
                cartData.initSelectNumAndAllSelect();
            }
            getProductPromotions();
        } else {
            needRefresh = true;
        }
    }

    //清空失效商品
    @Subscribe
    public void onEvent(DeleteAllInvalidProductsEvent event) {
        // Only shows the confirmation alert; nothing is cleared here.
        if (event.activity == getActivity()) {
            presenter.showDeleteAllInvalidProductsAlert(getActivity());
        }
    }

    /**
     * Both branches open the detail page with the event's body and an empty product id.
     */
    @Subscribe
    public void onEvent(ShopCartItemClickEvent event) {
        if (event.activity == getActivity()) {
            if (!TextUtils.isEmpty(ChildProductId)) {
                startToProductDetail(event.body, "");
            } else {
                startToProductDetail(event.body, "");
            }
        }
    }

    //清空选中商品的子级ID
    @Subscribe
    public void onEvent(CloseChildEvent event) {
        // Clears the child id that toPropertyPw or onShopAttribute stored.
        ChildProductId = "";

        ABLELogUtils.e(TAG, "置空选中ID");
    }

    @Subscribe
    public void onEvent(ShopCartItemOnLongClickEvent event) {

        // Long-press type 0 adds a single product to favourites, passing a one-element JSON list
        // and the item id. Type 1 removes the line locally through onDeleteShopCart. Any other
        // type does nothing.
        if (event.activity == getActivity()) {
            switch (event.type) {
                case 0: {
                    // 收藏
                    List<MultipleCollectionSalesModel> productIds = new ArrayList<>();
                    productIds.add(new MultipleCollectionSalesModel(event.sales.eshopProductId));
                    presenter.onSingleCollection(getActivity(), new Gson().toJson(productIds), event.sales.itemId + "");
                    break;
                }
                case 1: {
                    // 删除
                    onDeleteShopCart(event.sales.itemId + "");
                    break;
                }
            }
        } else {
            needRefresh = true;
        }
    }

    @Subscribe
    public void onEvent(ShopCartSelectedProductEvent event) {
        // Matched by instance code rather than by activity, so only the requesting fragment
        // applies the chosen exchange products and rebinds.
        if (event.code == THIS_FRAGMENT_CODE) {
            cartData.setSelectedProduct(event.promotionId, event.productId, event.exchangeProductList);
            initAdapter();
        } else {
            needRefresh = true;
        }
    }


    /**
     * Subclass hooks for navigation. The cart code here only decides when to call them.
     */
    protected abstract void startToProductDetail(ProductDetailBody body, String eshopProductId);

    protected abstract void startConfirmOrder(ArrayList<ConfirmOrderProductIdsModel> productIds, ShopCartSubmitRequestBean bean);



    protected abstract void toRedemptionActivity(ShopCartPromotionsItem item);

    protected abstract void toSelectGifts(int promotionId, String productId, ShopCartPromotions.Gift gift);

    protected abstract void toSelectSufficeToGift(int promotionId, SufficeToGiftModel gift);

    /**
     * Gift changes, suffice-to-gift changes and redemption requests from this activity are
     * forwarded to the matching subclass hook.
     */
    @Subscribe
    public void onEvent(ChangeShopCartGiftEvent event) {
        // 更换赠品
        if (event.activity == getActivity()) {
            toSelectGifts(event.promotionId, event.productId, event.gift);
        }
    }

    @Subscribe
    public void onEvent(ChangeShopCartSufficeToGiftEvent event) {
        // 更换赠品(满就送)
        if (event.activity == getActivity()) {
            toSelectSufficeToGift(event.promotionId, event.gift);
        }
    }

    @Subscribe
    public void onEvent(ToRedemptionActivityEvent event) {
        // 跳转到积分兑换页面
        if (event.activity == getActivity()) {
            toRedemptionActivity(event.item);
        }
    }

    /**
     * Writes the computed total and offer text into the totals view. This handler does not check
     * which activity posted the event.
     */
    @Subscribe
    public void onEvent(ShopCartTotalPriceEvent event) {
        totalPriceLayout.setPrice(event.totalPrice, event.offerStr);
    }


    @Override
    public void onShowpropertyPopupWindowListener() {

        // The popup is created once, when the activity is not finishing, and anchored to the
        // empty-cart view. The property helper is replaced for each product, so it is passed again
        // before every show.
        if (carCommoditySelectPopupWindow == null) {
            if (!getActivity().isFinishing()) {
                carCommoditySelectPopupWindow = new CarCommoditySelectPopupWindow(getActivity(), fm_cart_none, carCommodityPropertyUtils, this);
            }
        }
        if (carCommoditySelectPopupWindow == null) {
            return;
        }
        carCommoditySelectPopupWindow.setProductDetailPropertyUtils(carCommodityPropertyUtils);
        carCommoditySelectPopupWindow.showPopupWindow();

    }

    /**
     * The remaining popup callbacks are empty; this cart screen does not act on them.
     */
    @Override
    public void onToLogin() {

    }

    @Override
    public void onClickBuyNowInPropertySelectPopupWindow() {

    }

    @Override
    public void onClickAddCartInPropertySelectPopupWindow(PropertyBean.ChildsBean[] dataList, int quantity) {

    }

    @Override
    public void onProperPrice(String price, String price_org_str) {

    }

    @Override
    public void onPropertySelected() {

    }

    @Override
    public void onClickCancelPopupWindow() {

    }

    @Override
    public void onClickPicPopupWindow(ImageView img, String[] moreImges) {

    }


    /**
     * First step of the property flow: onGetProperty, then onSelectPropertyDataListener,
     * onGetChiLdProducts, onGetChiLdProductsDataListener and onShowCarpropertyPopupWindow.
     * Properties are only requested when the clicked product is in the cart.
     */
    @Subscribe
    public void onEvent(ClickEvent event) {

        if (event != null) {
            posProductId = event.posProductId;
            eshopProductId = event.eshopProductId;
            ImageUrl = event.imgUrl;
            for (CommonShopCartData.CartItem b : cartData.list) {
                if (TextUtils.equals(b.shopSales.eshopProductId, event.eshopProductId)) {
                    merchandise_presenter.onGetProperty(true, getActivity(), posProductId);
                    break;
                }
            }
        }
    }

    @Override
    public void onCollectionSuccessListener() {
    }

    @Override
    public void onGetCouponDataSuccessfulListener(ProductCouponBean couponBean) {

    }


    @Override
    public void onSelectPropertyDataListener(boolean isSuccess, final PropertyBean bean, String msg) {
        // A failed property request ends the flow; the child products are fetched only when a pos
        // product id is known.
        if (isSuccess) {
            propertyBean = bean;

            if (!TextUtils.isEmpty(posProductId)) {
                merchandise_presenter.onGetChiLdProducts(true, getActivity(), posProductId);
            }
        }
    }

    @Override
    public void onGetChiLdProductsDataListener(final ProductChildBean bean) {

        // Builds the property helper from the image, child products, properties and any
        // pre-selected child id, then asks the presenter to show the popup.
        childBean = bean;
        carCommodityPropertyUtils = new CarCommodityPropertyUtils(ImageUrl,childBean, propertyBean, ChildProductId);
        merchandise_presenter.onShowCarpropertyPopupWindow(getActivity(), posProductId, eshopProductId, propertyBean, childBean);
    }

    /**
     * Like the ClickEvent path, but the cart line is matched by its child product id rather than
     * by the shop product id.
     */
    @Override
    public void toPropertyPw(String posProductId, String eshopProductId, String childProductId, String imgUrl) {
        this.posProductId = posProductId;
        this.eshopProductId = eshopProductId;
        this.ChildProductId = childProductId;
        this.ImageUrl = imgUrl;
        for (CommonShopCartData.CartItem item : cartData.list) {
            if (TextUtils.equals(item.shopSales.posChildProductId, childProductId)) {
                merchandise_presenter.onGetProperty(true, getActivity(), posProductId);
                break;
            }
        }

    }

    /**
     * Applies the chosen child product to every line with the current shop product id and clears
     * their item ids. It then recounts and reports with the flag reset to "0". A non-empty child
     * id also arms isFirst, so the next CartRefreshEvent reloads the cart.
     */
    @Override
    public void onShopAttribute(String posChildProductId, String ChildProductId) {
        this.ChildProductId = ChildProductId;
        if (!TextUtils.isEmpty(ChildProductId)){
            isFirst = 1;
        }
        if (this.cartData != null){
            if (this.cartData.list != null && this.cartData.list.size() > 0) {
                for (int i = 0; i < this.cartData.list.size(); i++) {
                    if (TextUtils.equals(this.cartData.list.get(i).shopSales.eshopProductId, eshopProductId)) {
                        this.cartData.list.get(i).shopSales.setPosChildProductId(ChildProductId);
                        this.cartData.list.get(i).shopSales.setItemId(0);
                    }
                }
            }
            this.cartData.initSelectNumAndAllSelect();
        }

        reported = "0";
        presenter.postCartReport(getActivity(), cartData, promotions, reported);

    }

    /**
     * Reloads only once after an attribute change, then disarms.
     */
    @Subscribe
    public void onEvent(CartRefreshEvent event) {
        if (isFirst==1){
            initBGARefreshLayout(bga);
        }
        isFirst=0;

    }


    /**
     * Updates the like flag of the matching recommended product; isCollect must be numeric text.
     * The adapter is then redrawn.
     */
    @Override
    public void toCollect(String eshopProductId, String isCollect) {

        if (noneCartRecommendProductBean != null && noneCartRecommendProductBean.data.productListData.size() > 0) {
            for (ProductListData b : noneCartRecommendProductBean.data.productListData) {
                if (TextUtils.equals(eshopProductId, b.eshopProductId)) {
                    b.setLike(Integer.parseInt(isCollect));
                    break;
                }
            }
        }
        recommentAdapter.notifyDataSetChanged();


    }

    /**
     * Adds one unit of a recommended product. Both callbacks of the request are empty, so the cart
     * view is not updated from here.
     */
    @Override
    public void toAddCar(String productId, String childProductId) {
        int count = 1;
        addCar(productId, childProductId, count);
    }

    private void addCar(String productId, String childId, int count) {
        new AllRequestUtils2().addShopCart(getActivity(), new AddShopCartBody(productId, childId, count + "", null), new AllRequestUtils2.RequestCallBack<String>() {
            @Override
            public void failListener() {

            }

            @Override
            public void successListener(boolean isSuccess, String msg) {

            }


        });
    }

    /**
     * Opens the removal-service dialog for the tapped product. It stores the adapter list as JSON
     * under "removalData" and deduplicates the services by equals. Nothing happens if the adapter
     * has no data or the product has no services.
     */
    @Subscribe
    public void onEvent(RemovalCartItemClickEvent event) {
        if (event.activity == getActivity()) {
            List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> removalServicesBeanList;
            //点击移除服务
            if (shopCartAdapter.mDatas == null || shopCartAdapter.mDatas.size() <= 0) {
                return;
            }
            for (CommonShopCartData.CartItem bean : shopCartAdapter.mDatas) {
                if (TextUtils.equals(bean.shopSales.eshopProductId, event.eshopProductId)) {
                    if (bean.shopSales.removalServices == null || bean.shopSales.removalServices.size() <= 0) {
                        return;
                    }
                    BaseCacheUtil.setString(FacebookSdk.getApplicationContext(), "removalData", GsonUtil.obj2Json(shopCartAdapter.mDatas));
                    BaseCacheUtil.getString(FacebookSdk.getApplicationContext(), "removalData");
                    //去重后的数据
                    removalServicesBeanList = bean.shopSales.removalServices.stream().distinct().collect(Collectors.toList());
                    showRemovalDialog(removalServicesBeanList,event.quantity,event.eshopProductId,shopCartAdapter.mDatas);
                    break;
                }
            }
        }

    }

    private void showRemovalDialog(List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> removalServicesBeans, int quantity, String eshopProductId, List<CommonShopCartData.CartItem> mDatas) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_removal_layout, null, false);
        // The popup is full width, wraps its content and can be dismissed by touching outside.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置状态
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new poponDismissListener());
        //空白背景区域监听事件
        LinearLayout rootLayout = contentView.findViewById(R.id.lin_dialog_removal);
        //空白背景View
        TextView bgView = contentView.findViewById(R.id.removal_bg_view);
        TextView ok_btn_next = contentView.findViewById(R.id.tv_removal_sure);
        //设置多语言
        ok_btn_next.setText(LanguageDaoUtils.getStrByFlag("confirm"));
        ok_btn_next.setTextColor(AppInfoUtils.getButtonTextColor());
        ok_btn_next.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));

        TextView tvTitle = contentView.findViewById(R.id.tv_dialog_the_old);
        tvTitle.setText(LanguageDaoUtils.getStrByFlag("RemovalService"));

        RecyclerView rv_dialog = contentView.findViewById(R.id.rv_dialog);
        rv_dialog.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Applied before showAtLocation so the flag is in place when the popup window is laid out.
        fitPopupWindowOverStatusBar(true);
        //参照物，寻找以哪里为参照进行定位显示
        View parentView = cart_fragment_root_view;
        //让它显示在屏幕底部
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        rv_dialog.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The adapter is only created when there are services to list.
        if (removalServicesBeans != null && removalServicesBeans.size() > 0) {
            carRemovalAdapter = new CarDialogRemovalAdapter(getActivity(), removalServicesBeans,quantity);
            rv_dialog.setAdapter(carRemovalAdapter);
        }
        ok_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button needs the selected service amounts to add up to the item
                // quantity. For example, quantity 2 with one unit selected gives a toast. On a
                // match the flag becomes "1", the report is posted, the popup closes and the
                // "shopData" preference is removed.
                if (carRemovalAdapter.getAllSelectNum() != quantity) {
                    ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag("PleaseSelectedRemovalServer"));
                } else {
                    reported = "1";
                    presenter.postCartReport(getActivity(), cartData, promotions, reported);
                    popupWindow.dismiss();
                    SavePreference.remove(getActivity(), "shopData");
                }
            }
        });
        // This listener replaces the one set earlier, so a dismissal restores full window opacity
        // and reloads the cart through initBGARefreshLayout.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(getActivity(), 1f);
                initBGARefreshLayout(bga);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        //关闭选择，点击bgView视图时窗口关闭
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(getActivity(), 1f);
                initBGARefreshLayout(bga);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(getActivity(), 1f);
                initBGARefreshLayout(bga);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }

    /**
     * 通过反射设置 mLayoutInScreen，使弹窗可以覆盖状态栏
     *
     * @param needFullScreen 是否覆盖状态栏
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        // Writes the private mLayoutInScreen field of PopupWindow by reflection, only on Lollipop
        // and later. If the field is missing or inaccessible the error is logged and the popup
        // keeps its normal layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismiss handler that restores window opacity and plays a 400 ms enlarge animation on the
     * empty-cart view, keeping the end state. Animation errors are only logged.
     */
    private class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(getActivity(), 1f);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.root_view_scan_big);
            animation.setDuration(400);
            animation.setFillAfter(true);
            try {
                fm_cart_none.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置背景透明度
     *
     * @param alpha
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Sets the alpha of the given activity's window; 1 is fully opaque.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    // 出现动画
    public void showPopupWindow() {
        // Restores full opacity, then plays an 800 ms shrink animation on the empty-cart view and
        // keeps the end state. If that view is not bound yet, it returns after restoring opacity.
        backgroundAlpha(getActivity(), 1);
        if (fm_cart_none == null) {
            return;
        }
        Animation showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.root_view_scan_small);
        showAnimation.setDuration(800);
        showAnimation.setFillAfter(true);
        try {
            fm_cart_none.startAnimation(showAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
