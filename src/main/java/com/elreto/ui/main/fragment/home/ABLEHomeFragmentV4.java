/*
 * Home screen fragment that builds its content from a server-defined list of layout modules and
 * handles refresh, paging, add-to-cart and favorite actions. It registers with EventBus and
 * creates the presenter before the view exists. initView then asks the presenter for first-entry
 * data and starts an automatic refresh. Presenter callbacks store homeLayoutData and rebuild
 * contentLayout through layoutStart, while paging results update only the unlimited product list.
 * Add-to-cart events go through a removal-service lookup that may open a bottom popup before the
 * presenter adds the item, and subclasses supply navigation through the abstract hooks.
 */
package com.elreto.ui.main.fragment.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreto.base.adapter.product.SearchDialogRemovalAdapter;
import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ChangeCurrencyEvent;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.eventbus.HomeAddCarItemkEvent;
import com.elreto.base.eventbus.HomeCollectItemkEvent;
import com.elreto.base.eventbus.HomeCollectStateEvent;
import com.elreto.base.eventbus.HomeLoginEvent;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.HomeFragmentLayoutDataUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.mvp.home.v4.HFPresenter;
import com.elreto.ui.main.fragment.mvp.home.v4.HFPresenterImpl;
import com.elreto.ui.main.fragment.mvp.home.v4.HFView;
import com.elreto.ui.main.fragment.util.BaseCacheUtil;
import com.elreto.ui.main.fragment.view.HomeBannerView;
import com.elreto.ui.main.fragment.view.HomeHorizontalButtonView;
import com.elreto.ui.main.fragment.view.HomeImagesView;
import com.elreto.ui.main.fragment.view.HomeProductListHorizontalView;
import com.elreto.ui.main.fragment.view.HomeProductListVerticalView;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEHomeFragmentV4 extends ABLEBaseFragment implements OnRefreshListener, OnLoadmoreListener, View.OnClickListener, HomeSubLayoutViewOnClickListener, HFView {

    public static final String TAG = "tag_ABLEHomeFragmentV4";

    /**
     * Adapter of the removal-service popup. Its selection is sent with the add-to-cart request,
     * and it is set to null on every new add-to-cart event so that the previous product's choice
     * is not carried over.
     */
    private SearchDialogRemovalAdapter searchDialogRemovalAdapter;

    private RefreshLayout refreshLayout;
    private LinearLayout contentLayout;

    private HomeLayoutDataBean homeLayoutData;

    private WebSettings webSettings;


    /**
     * List view of the last Vertical_UNLIMITED module built by layoutStart; paging results are
     * pushed into it from onGetProductOnUnlimitedListener.
     */
    private HomeProductListVerticalView productLisUnlimitedtView;
    /**
     * Next page number for unlimited paging. It is set back to 2 on every full reload, so the
     * first load-more after a refresh asks for page 2 and leaves 3 for the next one.
     */
    private int index = 2;

    private HFPresenter presenter;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Ids from the latest add-to-cart event, kept so that the removal-service callback and the
     * popup's confirm button can send them later.
     */
    private String homeProductId, homeEshopProductId;
    private TextView searchEt;
    private LinearLayout homeLin;

    /**
     * Runs before the view is built, so the EventBus registration and the presenter are both ready
     * when initView calls presenter.firstEntry. The registration is undone in onDestroy.
     */
    @Override
    protected int setLayoutId() {
        EventBus.getDefault().register(this);
        presenter = new HFPresenterImpl(this);
        return R.layout.able_fragment_home_v4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        setHomeBar(((TitlebarFrameLayout) mRootView.findViewById(R.id.public_title_layout)));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        mRootView.findViewById(R.id.head_menu).setOnClickListener(this);
        mRootView.findViewById(R.id.logo_saolyisao_iv).setOnClickListener(this);
        mRootView.findViewById(R.id.logo_search_iv).setOnClickListener(this);
        mRootView.findViewById(R.id.bsx_logo_search_iv).setOnClickListener(this);
        searchEt = mRootView.findViewById(R.id.search_et);
        searchEt.setOnClickListener(this);
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        contentLayout = (LinearLayout) mRootView.findViewById(R.id.content_layout);
        homeLin = (LinearLayout) mRootView.findViewById(R.id.home_lin);

        // Asked before the refresh layout is configured and before autoRefresh starts the online
        // load.
        presenter.firstEntry(getActivity());

        refreshLayout.setEnableHeaderTranslationContent(false);
        MaterialHeader header = new MaterialHeader(getContext()).setShowBezierWave(false);
        // The header and footer spinners take the app's button color; Color.parseColor throws
        // IllegalArgumentException if that string is not a valid color.
        header.setPrimaryColors(Color.parseColor(AppInfoUtils.getBtnColor()));

        refreshLayout.setRefreshHeader(header);
        BallPulseFooter footer = new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale);
        footer.setPrimaryColors(Color.parseColor(AppInfoUtils.getBtnColor()));

        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // Starts a refresh at once, which calls onRefresh and so fetches the layout online.
        refreshLayout.autoRefresh();

        RelativeLayout whatsappLayout = mRootView.findViewById(R.id.rl_whatapp_layout);
        whatsappLayout.setOnClickListener(this);

        ImageView thhImage = mRootView.findViewById(R.id.img_thh);

        // Only the middle branch is taken, because it compares two equal constants while the first
        // branch compares different ones. The WhatsApp row is therefore shown and the search text
        // takes R.color.search_color.
        if (TextUtils.equals("630", "766")) {
            thhImage.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("766", "766")) {
            whatsappLayout.setVisibility(View.VISIBLE);
            searchEt.setTextColor(getResources().getColor(R.color.search_color));
        } else {
            thhImage.setVisibility(View.GONE);
            whatsappLayout.setVisibility(View.GONE);
        }

        setLang();
    }

    /*
     * 设置语言
     */
    private void setLang() {
        // The hint comes from the language table by key, so it follows the current language; it is
        // set again after a ChangeLanguageEvent.
        searchEt.setHint(LanguageDaoUtils.getStrByFlag("PleaseEnterKeyWords"));
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A full reload fetches the layout online, and its result arrives in onGetOnLineData,
        // which redraws every module. The page counter restarts at 2.
        presenter.getHomeLayoutDataOnLine(getActivity());
        index = 2;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With no layout yet there is nothing to page from, so the footer is simply closed after a
        // 2000 ms delay.
        if (homeLayoutData == null) {
            refreshlayout.finishLoadmore(2000);
        } else {
            // Pages are keyed by the id of the last module in the layout. Example: after a refresh
            // index is 2, so this call sends 2 and leaves index at 3. The content list must not be
            // empty here, or get(size - 1) throws.
            presenter.getProductOnUnlimited(getActivity(), homeLayoutData.data.content.get(homeLayoutData.data.content.size() - 1).id, index++);
        }
    }

    @Override
    public void onClick(View v) {
        // The menu and scan buttons both open capture, all three search controls open search, and
        // the WhatsApp row opens the localized link.
        int id = v.getId();
        if (id == R.id.head_menu || id == R.id.logo_saolyisao_iv) {
            toCapture();
        } else if (id == R.id.search_et || id == R.id.logo_search_iv || id == R.id.bsx_logo_search_iv) {
            startToSearch();
        } else if (id == R.id.rl_whatapp_layout) {
            toWhatapp(LanguageDaoUtils.getStrByFlag(getActivity(), "Whatsapplink"));
        }
    }

    @Override
    public void onGetCacheData(boolean isSuccess, boolean hasMore) {
        // A failed cache read leaves the current screen as it is.
        if (!isSuccess) {
            return;
        }
        homeLayoutData = HomeFragmentLayoutDataUtils.getLayoutData(getContext());
        layoutStart(hasMore);
    }

    @Override
    public void onGetOnLineData(boolean isSuccess, boolean hasMore) {
        // Unlike the cache path, isSuccess is not checked here. The spinner closes after 500 ms
        // and the stored layout is redrawn either way.
        refreshLayout.finishRefresh(500);
        homeLayoutData = HomeFragmentLayoutDataUtils.getLayoutData(getContext());
        layoutStart(hasMore);
    }

    @Override
    public void onGetProductOnUnlimitedListener(boolean isTrue, boolean isShuaxin, HomeLayoutDataBean homeLayoutData) {
        // isTrue decides whether further load-more stays enabled.
        refreshLayout.finishLoadmore(500);
        refreshLayout.setEnableLoadmore(isTrue);
        // The passed layout replaces the stored one, so the next onLoadmore takes its module id
        // from this result.
        this.homeLayoutData = homeLayoutData;
        if (isShuaxin) {
            // Only the unlimited list view is updated, with the last module of the new layout; the
            // other module views are left as they are.
            if (productLisUnlimitedtView != null) {
                productLisUnlimitedtView.setRefresh(homeLayoutData.data.content.get(this.homeLayoutData.data.content.size() - 1));
            }
        }
    }

    /**
     * Rebuilds contentLayout from scratch. Old views are removed first, so repeated calls never
     * duplicate modules, and a null layout, data or content list leaves the area empty. Each
     * module becomes one view that gets this fragment as its click listener.
     */
    protected void layoutStart(boolean hasMore) {
        refreshLayout.setEnableLoadmore(hasMore);
        contentLayout.removeAllViews();

        if (homeLayoutData == null || homeLayoutData.data == null || homeLayoutData.data.content == null) {
            return;
        }

        for (int i = 0; i < homeLayoutData.data.content.size(); i++) {
            int type = -1;
            // Module names map to codes 0 to 3, and any other name stays -1 and is skipped.
            // moduleType must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (homeLayoutData.data.content.get(i).moduleType) {
                case "BANNER":
                    type = 0;
                    break;
                case "BUTTONS":
                    type = 1;
                    break;
                case "IMAGE":
                    type = 2;
                    break;
                case "PRODUCT":
                    type = 3;
                    break;
            }
            switch (type) {
                case 0:
                    // Banner, button and image modules are added only when their item list is
                    // non-null and non-empty; otherwise the module is dropped without notice.
                    if (homeLayoutData.data.content.get(i).bannerData == null) {
                        break;
                    }
                    if (homeLayoutData.data.content.get(i).bannerData.size() <= 0) {
                        break;
                    }
                    HomeBannerView homeBannerView = new HomeBannerView(getContext());
                    homeBannerView.setLayoutModuleType(homeLayoutData.data.content.get(i), this);
                    contentLayout.addView(homeBannerView);
                    break;
                case 1:
                    if (homeLayoutData.data.content.get(i).buttonsData == null) {
                        break;
                    }
                    if (homeLayoutData.data.content.get(i).buttonsData.size() <= 0) {
                        break;
                    }
                    HomeHorizontalButtonView homeHorizontalButtonView = new HomeHorizontalButtonView(getContext());
                    homeHorizontalButtonView.setLayoutModuleType(homeLayoutData.data.content.get(i), this);
                    contentLayout.addView(homeHorizontalButtonView);
                    break;
                case 2:
                    if (homeLayoutData.data.content.get(i).imagesData == null) {
                        break;
                    }
                    if (homeLayoutData.data.content.get(i).imagesData.size() <= 0) {
                        break;
                    }
                    HomeImagesView homeImagesView = new HomeImagesView(getContext());
                    homeImagesView.setLayoutModuleType(homeLayoutData.data.content.get(i), this);
                    contentLayout.addView(homeImagesView);
                    break;
                case 3:
                    int productListType = -1;
                    // Horizontal_BIG and Horizontal_SMALL share the horizontal view.
                    // Vertical_UNLIMITED gets the pageable view kept in productLisUnlimitedtView,
                    // and Vertical_MORE or any unknown name falls to the default vertical view.
                    // productType must be non-null for the same reason as moduleType.
                    switch (homeLayoutData.data.content.get(i).productListType.productType) {
                        case "Horizontal_BIG":
                            productListType = 0;
                            break;
                        case "Horizontal_SMALL":
                            productListType = 1;
                            break;
                        case "Vertical_MORE":
                            productListType = 3;
                            break;
                        case "Vertical_UNLIMITED":
                            productListType = 2;
                            break;
                    }
                    switch (productListType) {
                        case 0:
                        case 1:
                            HomeProductListHorizontalView productLisHorizontalView = new HomeProductListHorizontalView(getContext());
                            productLisHorizontalView.setLayoutModuleType(homeLayoutData.data.content.get(i), this);
                            contentLayout.addView(productLisHorizontalView);
                            break;
                        case 2:
                            // If several unlimited modules exist, this field ends up pointing at
                            // the last one built.
                            productLisUnlimitedtView = new HomeProductListVerticalView(getContext());
                            productLisUnlimitedtView.setLayoutModuleType(homeLayoutData.data.content.get(i), this);
                            contentLayout.addView(productLisUnlimitedtView);
                            break;
                        default:
                            HomeProductListVerticalView productListVerticalView = new HomeProductListVerticalView(getContext());
                            productListVerticalView.setLayoutModuleType(homeLayoutData.data.content.get(i), this);
                            contentLayout.addView(productListVerticalView);
                            break;

                    }
                    break;
            }
        }
    }


    @Subscribe
    public void onEvent(ChangeCurrencyEvent changeCurrencyEvent) {

    }

    @Subscribe
    public void onEvent(ChangeLanguageEvent changeCurrencyEvent) {
        // The stored layout is reset before the online reload, and the page counter restarts at 2,
        // as in onRefresh.
        HomeFragmentLayoutDataUtils.setLayoutData(getContext(), "", null);
        //语言变了要刷新界面
        setLang();
        presenter.getHomeLayoutDataOnLine(getActivity());
        index = 2;
    }

    @Subscribe
    public void onEvent(HomeLoginEvent event) {
        toLogin();
    }

    @Subscribe
    public void onEvent(NewsTipEvent newsTipEvent) {

    }

    @Subscribe
    public void onEvent(HomeAddCarItemkEvent homeAddCarItemkEvent) {
        // The event is ignored unless both ids are non-empty. Because the adapter is cleared
        // before the lookup, a response without removal products leads onHomeRemovalService to add
        // the item with null.
        if (!TextUtils.isEmpty(homeAddCarItemkEvent.eshopProductId) && !TextUtils.isEmpty(homeAddCarItemkEvent.productId)) {
            homeEshopProductId = homeAddCarItemkEvent.eshopProductId;
            homeProductId = homeAddCarItemkEvent.productId;
            searchDialogRemovalAdapter = null;
            presenter.getHomeRemovalService(getActivity(),homeAddCarItemkEvent.eshopProductId);

        }
    }

    @Override
    public void onHomeRemovalService(RemovalServiceBean bean) {
        // A response with removal products opens the popup with a required selection count of 1,
        // and the item is then added only from its confirm button. bean.getData() must be non-null
        // here.
        if (bean != null && bean.getData().getRemovalServiceProducts().size() > 0) {
            showRemovalDialog(bean,1, homeProductId, homeEshopProductId);
        } else {
            // Uses the selection held by an adapter for this product, if it has one.
            // Otherwise no removal items are sent.
            if (searchDialogRemovalAdapter != null && searchDialogRemovalAdapter.getSelectData()!=null &&searchDialogRemovalAdapter.getSelectData().size() > 0) {
                presenter.getHomeAddCar(getActivity(), homeProductId, homeEshopProductId, searchDialogRemovalAdapter.getSelectData());
            } else {
                presenter.getHomeAddCar(getActivity(), homeProductId, homeEshopProductId, null);
            }
        }
    }

    private void showRemovalDialog(RemovalServiceBean bean,int quantity, final String productId, String eshopProductId) {

        //初始化
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_removal_layout, null, false);
        // The popup is full width with wrapped height, and it is shown pinned to the bottom of the
        // activity's decor view.
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new poponDismissListener());

        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.lin_dialog_removal);
        TextView closeRemovalTv = (TextView) contentView.findViewById(R.id.removal_bg_view);

        TextView sureTv = (TextView) contentView.findViewById(R.id.tv_removal_sure);
        sureTv.setText(LanguageDaoUtils.getStrByFlag("confirm"));
        sureTv.setTextColor(AppInfoUtils.getButtonTextColor());
        sureTv.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));

        TextView oldTv = (TextView) contentView.findViewById(R.id.tv_dialog_the_old);
        oldTv.setText(LanguageDaoUtils.getStrByFlag("RemovalService"));

        RecyclerView rv = contentView.findViewById(R.id.rv_dialog);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Must run after popupWindow is created and before showAtLocation, because it writes a
        // field of the object currently held in popupWindow.
        fitPopupWindowOverStatusBar(true);

        View rootView = getActivity().getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is created only when products exist; the confirm handler relies on it being
        // set.
        if (bean != null && bean.getData().getRemovalServiceProducts().size() > 0) {
            searchDialogRemovalAdapter = new SearchDialogRemovalAdapter(getActivity(),bean.getData().getRemovalServiceProducts(), 1);
            rv.setAdapter(searchDialogRemovalAdapter);
        }
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // quantity is 1 from the only caller, so exactly one removal option must be
                // selected. Any other count shows a toast and keeps the popup open.
                if(searchDialogRemovalAdapter.getAllSelectNum() != quantity){
                    ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag("PleaseSelectedRemovalServer"));
                }else {
                    presenter.getHomeAddCar(getActivity(), homeProductId, homeEshopProductId,searchDialogRemovalAdapter.getSelectData());
                    popupWindow.dismiss();
                }
            }
        });

        // Restores full window opacity whenever the popup closes, including through the close
        // handlers below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //设置背景透明度
                backgroundAlpha(getActivity(), 1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        // The background text and the outer layout both close the popup directly, restoring
        // opacity first.
        closeRemovalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(getActivity(), 1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backgroundAlpha(getActivity(), 1f);
                popupWindow.dismiss();
                popupWindow = null;
            }
        });

    }

    //popwindow 计入全屏
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        // Reflection writes PopupWindow's private mLayoutInScreen field on API 21 and later. On
        // older versions, or if the field is missing or inaccessible, nothing changes and only a
        // stack trace is printed.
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


    //退出去之前动画
    private class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Restores opacity, then plays root_view_scan_big on homeLin for 400 ms and keeps its
            // end state through setFillAfter. An exception from starting the animation is only
            // printed.
            backgroundAlpha(getActivity(), 1f);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.root_view_scan_big);
            animation.setDuration(400);
            animation.setFillAfter(true);

            try {
                homeLin.startAnimation(animation);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    //设置屏幕背景透明度
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // An alpha of 1f is fully opaque and lower values dim the whole activity window; every
        // popup close path here sets it back to 1f.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }


    @Subscribe
    public void onEvent(HomeCollectItemkEvent homeCollectItemkEvent) {
        ABLELogUtils.e("m_tag_addcar", "收藏-productId:" + homeCollectItemkEvent.productId);
        ABLELogUtils.e("m_tag_addcar", "收藏-likeStr:" + homeCollectItemkEvent.likeStr);
        // Only a non-empty productId is forwarded to the presenter along with likeStr.
        if (!TextUtils.isEmpty(homeCollectItemkEvent.productId)) {
            presenter.getHomeCollect(getActivity(), homeCollectItemkEvent.productId, homeCollectItemkEvent.likeStr);
        }
    }

    @Override
    public void onLikeStrData(String likeStr, int productId) {
        ABLELogUtils.d("m_tag_addcar", "收藏-productId:" + productId);
        // Rebroadcasts the favorite state on the bus as a HomeCollectStateEvent for any other
        // subscriber.
        EventBus.getDefault().post(new HomeCollectStateEvent(likeStr, productId));
    }

    @Override
    public void onAddCarData(boolean isSuccess, String therestock) {
        // Only failures are reported, with therestock as the toast text; success shows nothing
        // here.
        if (!isSuccess) {
            ABLEToastUtils.showToast(getActivity(), therestock);
        }
    }

    /**
     * These are navigation hooks that subclasses implement. toLogin runs on HomeLoginEvent,
     * toCapture and startToSearch run from header clicks, and toWhatapp runs from the WhatsApp
     * row.
     */
    protected abstract void startToNewsCenter();

    public abstract void toLogin();

    public abstract void toCapture();

    protected abstract void startToSearch();

    public abstract void toWhatapp(String url);

    public abstract void showNotification();


    /* 展示隱私政策 */
    public void onshowPrivacyDialog(final Activity activity) {
        // Shows the privacy terms in a WebView inside an AlertDialog that ignores outside taps.
        // Its two buttons either finish the host activity or record acceptance.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_style, null);

        TextView tvTitle = dialogView.findViewById(R.id.tv_title);

        String language = new AppAreaUtils().getLanguage(activity);
        // The language code cn selects the first title, and the same check below selects the first
        // page; every other code selects the second.
        if (language.contentEquals("cn")) {
            tvTitle.setText("隐私和条款");
        } else {
            tvTitle.setText("隱私和條款");

        }
        WebView tvContent = dialogView.findViewById(R.id.tv_content);
        // webSettings is kept in a field but is used only within this method.
        webSettings = tvContent.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //开启DOM
        webSettings.setDomStorageEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //.自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        // Images load automatically on KitKat and later and are turned off on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        } else {
            webSettings.setLoadsImagesAutomatically(false);//设置不自动加载图片
        }

        if (language.contentEquals("cn")) {
            tvContent.loadUrl("https://site.example/apppush/content?siteid=461&id=44927154");

        } else {
            tvContent.loadUrl("https://site.example/apppush/content?siteid=461&id=44927153");

        }
        final Dialog dialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .show();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The size is fixed at 800 by 1200 pixels whatever the screen size, and the window
        // background is made transparent so that the layout's own background shows.
        lp.width = 800;
        lp.height = 1200;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setCanceledOnTouchOutside(false);


        //需要设置左右按钮文字
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancle);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);

        tvCancel.setText(LanguageDaoUtils.getStrByFlag(getActivity(), "cancel"));
        tvConfirm.setText(LanguageDaoUtils.getStrByFlag(getActivity(), "confirm"));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining closes the host activity, not just the dialog.
                getActivity().finish();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores privacy under the key privacy_data through BaseCacheUtil and
                // then closes the dialog.
                BaseCacheUtil.setString(getActivity(), "privacy_data", "privacy");
                dialog.dismiss();
            }
        });

    }



}
