/*
 * Shows product categories as a scrollable tab strip over a view pager, plus a three-column grid
 * overlay that lists every top-level category. On view setup it first shows the category list
 * cached in shared preferences, but only if that list is non-empty. It then requests the list from
 * the server, caches the raw JSON, and rebuilds tabs, grid and pager from the parsed result. The
 * field lcb holds the current list and is read by all three builders, so tab, grid and pager
 * positions refer to the same category. A language-change event resets the search hint, clears the
 * cache and reloads. Search, barcode capture and product-list navigation are left to subclasses.
 */
package com.elreto.ui.main.fragment.product;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.model.product.LoveClassBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.ThirdCategoryVpAdapterV2;
import com.elreto.ui.main.fragment.adapter.interf.ThirdCategoryViewOnClickListener;
import com.elreto.ui.main.fragment.util.CategoryUtils;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEThirdCategoryFragmentV2 extends ABLEBaseFragment implements View.OnClickListener, ThirdCategoryViewOnClickListener {


    public TextView searchEt;

    /**
     * Current category list. It is replaced by the cached copy, the network result or an empty
     * bean, and initTabLayout dereferences lcb.data.list, so it must be set before that call.
     */
    private LoveClassBean lcb;
    private ImageButton menuOpen;
    private ImageButton menuClose;
    private RecyclerView allRecyclerView;
    private LinearLayout allMumeLayout;

    private TabLayout tabLayout;
    private ViewPager thirdVp;


    @Override
    protected int setLayoutId() {
        // Registration pairs with the unregister in onDestroy, so ChangeLanguageEvent reaches
        // onEvent only while this fragment is alive.
        EventBus.getDefault().register(this);

        ABLELogUtils.e("m_tag_calss", "分类界面3");

        return R.layout.able_fragment_third_category;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        TitlebarFrameLayout tbf = mRootView.findViewById(R.id.public_title_layout);
        setCategoryBar(tbf, true);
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
        searchEt = mRootView.findViewById(R.id.search_et);
        searchEt.setOnClickListener(this);

        tabLayout = mRootView.findViewById(R.id.tab_layout);
        thirdVp = mRootView.findViewById(R.id.third_vp);

        // Scrollable mode lets any number of category tabs fit by scrolling instead of shrinking
        // them to the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Color.parseColor throws IllegalArgumentException if the configured button color string
        // is not a valid color.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(AppInfoUtils.getButtonColor()));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab taps drive the pager. The pager listener below drives the tabs back, keeping
                // the two in step.
                thirdVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        thirdVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab keeps the tab selection in step with the pager. onTabSelected
                // then calls setCurrentItem with the page already shown, which the pager ignores.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        allMumeLayout = mRootView.findViewById(R.id.all_mume_layout);
        allMumeLayout.setOnClickListener(this);

        menuOpen = (ImageButton) mRootView.findViewById(R.id.menu_open);
        // Stays hidden until a non-empty category list is available from cache or network.
        menuOpen.setVisibility(View.INVISIBLE);
        menuOpen.setOnClickListener(this);
        menuClose = (ImageButton) mRootView.findViewById(R.id.menu_close);
        menuClose.setOnClickListener(this);
        allRecyclerView = (RecyclerView) mRootView.findViewById(R.id.all_recycler_view);

        // Hint first, then a load with isLanguageChange false, so the cache is tried before the
        // network reply.
        setLang();
        getFirstCategory(false);
    }


    protected abstract void startToProductList(String name, String categoryId);

    @Override
    public void onMoreClick(String categoryId, String name) {
        // The listener supplies (categoryId, name), while the subclass hook takes (name,
        // categoryId), so the order is swapped here.
        startToProductList(name, categoryId);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.head_menu || v.getId() == R.id.logo_saolyisao_iv){//条码识别
            toCapture();
        }else if(v.getId() == R.id.search_et || v.getId() == R.id.logo_search_iv){//搜索
            startToSearch();
        }else if(v.getId() == R.id.menu_open){
            // Shows the all-categories overlay and spins the close button from 0 to 180 degrees.
            allMumeLayout.setVisibility(View.VISIBLE);
            //菜单按钮旋转动画
            startAnimation(menuClose, 0, 180);
        }else if(v.getId() == R.id.menu_close ||
                v.getId() == R.id.all_mume_layout ){
            // Because the overlay layout has its own click listener, a tap on its background
            // dismisses it the same way as the close button.
            allMumeLayout.setVisibility(View.GONE);
        }
    }


    protected abstract void startToSearch();

    public abstract void toCapture();

    private void setLang() {
        //顶部搜索输入框
        searchEt.setHint(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseEnterKeyWords"));
    }


    private void getFirstCategory(boolean isLanguageChange) {

        if(!isLanguageChange){
            //有缓存先显示缓存数据，然后在无缝网络更新新数据
            LoveClassBean lcbCache = CategoryUtils.getSharedPreferencesString(getContext());
            // The cache is used only if it parses to a non-null, non-empty list. Otherwise nothing
            // is shown until the network reply arrives.
            if (lcbCache != null && lcbCache.data != null && lcbCache.data.list != null && lcbCache.data.list.size() > 0) {
                menuOpen.setVisibility(View.VISIBLE);

                this.lcb = lcbCache;
                initTabLayout();

            }
        }else{
            //切换语言清空数据
            CategoryUtils.setSharedPreferences(getContext(),"");
            // An empty bean makes initTabLayout clear the tabs, grid and pager while the
            // new-language list loads.
            this.lcb = new LoveClassBean();
            initTabLayout();
        }




        // The request runs in both branches. Its success callback replaces whatever the cache step
        // showed.
        RequestDataTool.getInstance(getContext()).requestDataUseGet(
                "https://shop-api.example/store/api/Class/GetCategoryListV5",
                ABLEHttpsUrl.getMapV5(getContext()),
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {

                        ABLELogUtils.setTag("BaseCategory", "所有类别:" + json);

                        // Reset first so a parse failure leaves null rather than the previous
                        // list, which sends it to the empty branch below.
                        lcb = null;
                        try {
                            lcb = new Gson().fromJson(json, LoveClassBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The raw reply is cached whatever it contains. The next cold start still
                        // rejects it in the cache check above unless it yields a non-empty list.
                        CategoryUtils.setSharedPreferences(getContext(), json);

                        //判断网络数据是否为空,如果为空,使用空数据
                        if (lcb != null && lcb.data != null && lcb.data.list != null && lcb.data.list.size() > 0) {
                            menuOpen.setVisibility(View.VISIBLE);
                        } else {
                            menuOpen.setVisibility(View.INVISIBLE);
                            lcb = new LoveClassBean();
                        }

                        initTabLayout();

                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        // On failure the cached list, or the empty screen, stays as it was and
                        // only a localized toast is shown.
                        ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));
                    }
                });
    }


    private void initTabLayout() {
        // A limit equal to the category count keeps every visited page alive. For example, 6
        // categories give a limit of 6, so no page is destroyed when swiping. The pager treats
        // values below 1 as 1.
        thirdVp.setOffscreenPageLimit(lcb.data.list.size());

        // Tabs are cleared before adding because this runs twice on a normal start, once for the
        // cache and once for the network reply.
        tabLayout.removeAllTabs();
        for (int i = 0; i < lcb.data.list.size(); i ++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(CategoryUtils.getTabItem(getContext(), lcb.data.list.get(i)));
            tabLayout.addTab(tab);
        }

        tabLayout.scrollTo(0, 0);

        // Grid and pager are rebuilt from the same list, so grid item i, tab i and page i match.
        initAllMenuRecyclerView();
        initViewPager();
    }

    private void initAllMenuRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        allRecyclerView.setLayoutManager(gridLayoutManager);
        // A fresh adapter over lcb.data.list is created on every rebuild instead of updating the
        // old one.
        CommonRecyclerAdapter<LoveClassBean.ClassData> adapter = new CommonRecyclerAdapter<LoveClassBean.ClassData>(getContext(), lcb.data.list) {
            @Override
            public int setLayoutId(int type) {
                return R.layout.item_category_all_mune_recycler_view;
            }

            @Override
            public void onBind(Holder holder, final int position, LoveClassBean.ClassData data) {

                //名称
                holder.setText(R.id.name, data.name);

                //icon
                ImageView icon = (ImageView) holder.getView(R.id.icon_iv);
                TextView iconTv = (TextView) holder.getView(R.id.icon_tv);

                // Three cases: an empty path hides both views, a path not starting with "http" is
                // a glyph code drawn as text, and a URL is loaded as an image.
                if(!TextUtils.isEmpty(data.iconPath)){
                    if(!data.iconPath.startsWith("http")){
                        icon.setVisibility(View.GONE);
                        iconTv.setVisibility(View.VISIBLE);
                        // Codes starting with "f" use the FontAwesome font and all others use
                        // Glyphicons.
                        if(data.iconPath.startsWith("f")){
                            //FontAwesome
                            Typeface fontAwesome = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
                            iconTv.setTypeface(fontAwesome);
                        }else{
                            //Glyphicons
                            Typeface glyphicons = Typeface.createFromAsset(context.getAssets(), "fonts/glyphicons-halflings-regular.ttf");
                            iconTv.setTypeface(glyphicons);
                        }
                        iconTv.setTextColor(0xff000000);
                        iconTv.setTextSize(ABLEStaticUtils.sp2px(context,7));
                        // The path is wrapped as an HTML hex entity. For example, "f100" becomes
                        // "&#xf100;", one character U+F100 drawn in the typeface chosen above.
                        iconTv.setText(Html.fromHtml("&#x" + data.iconPath + ";"));
                    }else{
                        // The full image is the path plus "_110x110.ashx", with the "_40x40.ashx"
                        // variant loaded as a thumbnail shown until it arrives.
                        iconTv.setVisibility(View.GONE);
                        icon.setVisibility(View.VISIBLE);
                        //种类图标
                        Glide.with(context)
                                .load(data.iconPath + "_110x110.ashx")
                                .apply(FingerthGlideUtils.getDefaultOptions().fitCenter())
                                .thumbnail(Glide.with(context).load(data.iconPath + "_40x40.ashx"))
                                .into(icon);
                    }
                }else{
                    icon.setVisibility(View.GONE);
                    iconTv.setVisibility(View.GONE);
                }

                //点击item
                holder.getView(R.id.category_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the tab indicator, jumps the pager without animation and closes
                        // the overlay. The jump fires onPageSelected, which selects the matching
                        // tab. Tapping the third grid item, for example, opens page 2.
                        tabLayout.setScrollPosition(position, 0, false);
                        thirdVp.setCurrentItem(position, false);
                        allMumeLayout.setVisibility(View.GONE);
                    }
                });
            }
        };
        allRecyclerView.setAdapter(adapter);
    }


    private void initViewPager() {
        // The pager adapter gets the whole list and this fragment as its
        // ThirdCategoryViewOnClickListener.
        ThirdCategoryVpAdapterV2 adapter = new ThirdCategoryVpAdapterV2(getActivity(), lcb,this);
        thirdVp.setAdapter(adapter);
    }


    protected abstract void turnToFragment(Bundle bundle);

    protected abstract void closeFragment();


    //开始动画,view是要做动画的view,fromDegrees是开始角度,toDegrees是结束角度
    private void startAnimation(ImageView view, int fromDegrees, int toDegrees){
        // Type 1 is Animation.RELATIVE_TO_SELF, so pivots of 0.5 rotate the view around its own
        // center.
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, 1, 0.5F, 1, 0.5F);
        rotateAnimation.setDuration(500L);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        // The animation runs once over 500 ms, and fillAfter keeps the end angle, so the button
        // stays rotated after it finishes.
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }


    public static final String TAG = "ABLEThirdCategoryFragmentV2";



    /** 切换语言事件 */
    @Subscribe
    public void onEvent(ChangeLanguageEvent event) {
        // Refreshes the hint text, then reloads with the cache cleared and the tabs emptied.
        setLang();
        getFirstCategory(true);
    }



}
