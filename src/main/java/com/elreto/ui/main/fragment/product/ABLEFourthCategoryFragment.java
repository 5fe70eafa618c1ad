/*
 * Shows a product category screen: a row of top-level tabs built from the category list the
 * presenter returns, and a RecyclerView listing the selected tab's children under an optional
 * banner header. The presenter and EventBus registration are set up in setLayoutId, and initView
 * then asks the presenter for the list. The reply lands in onGetCategoryListBSXV5, which rebuilds
 * the tabs and shows entry 0. Tab clicks arrive as bus events and re-run the banner and child
 * setup for that index. Item and banner clicks go to abstract navigation methods, and a language
 * change fetches the list again.
 */
package com.elreto.ui.main.fragment.product;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CategoryFourthBannerItemClickEvent;
import com.elreto.base.eventbus.CategoryFourthItemClickEvent;
import com.elreto.base.eventbus.CategoryFourthTabViewOnClickEvent;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.model.category.CategoryBSXBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.ProductCategoryFourthTabView;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.category.CategoryFourthRecyclerViewAdapter;
import com.elreto.ui.main.fragment.mvp.product.fourth.FourthCategoryPresenter;
import com.elreto.ui.main.fragment.mvp.product.fourth.FourthCategoryView;
import com.elreto.ui.main.fragment.view.CategoryFourthBannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLEFourthCategoryFragment extends ABLEBaseFragment implements FourthCategoryView, View.OnClickListener {

    private LinearLayout tabLinearLayout;
    private RecyclerView recyclerView;

    private View headerView;
    private LinearLayout vpLayout;//banner容器
    private CategoryFourthRecyclerViewAdapter adapter;
    /**
     * Last list reply from the presenter; initViewPagerAndChild reads tabs from it by index, so
     * tab clicks only take effect once a reply has been stored.
     */
    private CategoryBSXBean cBean;

    private FourthCategoryPresenter presenter;

    @Override
    protected int setLayoutId() {
        // The presenter must exist before initView calls getCategoryListBSXV5, which goes through
        // it.
        presenter = new FourthCategoryPresenter(this);
        // Registration here pairs with the unregister in onDestroy; while registered, the
        // @Subscribe methods below receive tab, item, banner and language events.
        EventBus.getDefault().register(this);
        ABLELogUtils.e("m_tag_calss","分类界面2");
        return R.layout.able_fragment_fourth_category;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        TitlebarFrameLayout category_bar = mRootView.findViewById(R.id.public_title_layout);
        setCategoryBar(category_bar,true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        tabLinearLayout = mRootView.findViewById(R.id.tab_layout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        mRootView.findViewById(R.id.bsx_logo_search_iv).setOnClickListener(this);
        getCategoryListBSXV5();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bsx_logo_search_iv){
            startToSearch();
        }
    }

    /*----------------------------------支持语言变更 start---------------------------------------*/
    @Override
    public void onGetCategoryListBSXV5(CategoryBSXBean cBean) {
        // The reply is stored even when it is null or incomplete, and initViewPagerAndChild then
        // silently does nothing for any index.
        this.cBean = cBean;
        if (cBean != null){
            if (cBean.data != null){
                if (cBean.data.list != null){
                    List<CategoryBSXBean.ListBean> list = cBean.data.list;
                    int pSize = list.size();
                    // Tabs are rebuilt only for a non-empty list, so an empty reply leaves the
                    // previous tabs and children on screen.
                    if (pSize > 0){//有一级分类
                        tabLinearLayout.removeAllViews();
                        for (int i = 0;i < pSize;i++){
                            ProductCategoryFourthTabView view = new ProductCategoryFourthTabView(getContext());
                            // Each tab gets its position and whether it is the last one; with 3
                            // categories the third gets (name, 2, true).
                            view.setTitle(list.get(i).name,i,i == pSize - 1);
                            tabLinearLayout.addView(view);
                        }
                        // After a (re)load the first category's children and banner are shown.
                        initViewPagerAndChild();
                    }
                }
            }
        }

    }

    @Override
    public void onGetCategoryListBSXV5Error() {
        ABLEToastUtils.showToast(getContext(), LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));
    }
    /*----------------------------------支持语言变更 end---------------------------------------*/

    /*获取分类列表*/
    private void getCategoryListBSXV5(){
        presenter.onGetCategoryListBSXV5(getActivity());
    }

    /*初始化banner和子分类列表*/
    private void initViewPagerAndChild(){
        initViewPagerAndChild(0);
    }

    private void initViewPagerAndChild(int index){
        if (cBean != null){
            if (cBean.data != null){
                if (cBean.data.list != null){
                    // An index past the end, such as 3 for a 3-entry list, changes nothing.
                    if (cBean.data.list.size() > index){
                        // hasBanner becomes true only for a non-empty bannerList; a present but
                        // empty list still inflates the header but does not attach it.
                        boolean hasBanner = false;
                        //banner 为空的时候的处理
                        if (cBean.data.list.get(index).banner != null && cBean.data.list.get(index).banner.bannerList != null){
                            // The header is inflated once and reused across tabs, so a later tab
                            // updates the existing banner view instead of creating another.
                            if (headerView == null){
                                headerView = View.inflate(getContext(), R.layout.header_view_category_fourth, null);
                                vpLayout = headerView.findViewById(R.id.vp_layout);
                            }

                            if (cBean.data.list.get(index).banner.bannerList.size() > 0){
                                hasBanner = true;
                                // The first banner creates the view and fixes the container height
                                // as screen width times the banner scale, e.g. 1080 px × 0.5 = 540
                                // px; later tabs only call setLayoutModuleType on child 0 and keep
                                // that height.
                                if (vpLayout.getChildCount() > 0){
                                    CategoryFourthBannerView bannerView = (CategoryFourthBannerView) vpLayout.getChildAt(0);
                                    bannerView.setLayoutModuleType(cBean.data.list.get(index).banner);
                                }else {
                                    vpLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(ABLEStaticUtils.getSysWidth(getActivity()) * cBean.data.list.get(index).banner.getScale())));
                                    CategoryFourthBannerView view = new CategoryFourthBannerView(getContext());
                                    view.setLayoutModuleType(cBean.data.list.get(index).banner);
                                    vpLayout.addView(view);
                                }
                            }
                        }

                        // A null or empty child list is replaced with a new empty list, so the
                        // adapter always receives a non-null list.
                        if (cBean.data.list.get(index).child == null || cBean.data.list.get(index).child.size() < 1){
                            cBean.data.list.get(index).child = new ArrayList<>();
                        }

                        // The layout manager and adapter are created on the first call only; later
                        // tabs pass their children to addDatas and adjust the header.
                        if (adapter == null){
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new CategoryFourthRecyclerViewAdapter(getContext(),cBean.data.list.get(index).child);

                            if (hasBanner){
                                adapter.setHeaderView(headerView);
                            }
                            recyclerView.setAdapter(adapter);
                        }else {
                            //有 banner的时候要添加上去; a tab without one drops the header
                            if (hasBanner && adapter.getHeaderView() == null){
                                adapter.setHeaderView(headerView);
                            } else if (!hasBanner){
                                adapter.setHeaderView(null);
                            }
                            adapter.addDatas(cBean.data.list.get(index).child);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread because it touches views; only the clicked tab is marked selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CategoryFourthTabViewOnClickEvent event){
        for (int i = 0;i < tabLinearLayout.getChildCount();i++){
            ((ProductCategoryFourthTabView)tabLinearLayout.getChildAt(i)).setTitleIsSelected(i == event.index);
        }
        initViewPagerAndChild(event.index);
    }


    /**
     * No thread mode is given, so EventBus delivers this on the posting thread; the whole list is
     * fetched again so names come back in the new language.
     */
    @Subscribe
    public void onEvent(ChangeLanguageEvent notifyChangeLanguageEvent){
        //重新获取商品分类数据
        getCategoryListBSXV5();
    }

    @Subscribe
    public void onEvent(CategoryFourthItemClickEvent aEvent){
        // The numeric class ID becomes a string by concatenation before navigation.
        startToProductList(aEvent.childBean.classID + "",aEvent.childBean.name);
    }

    //banner 监听
    @Subscribe
    public void onEvent(CategoryFourthBannerItemClickEvent aEvent){
        // Only the two action names handled here trigger navigation; any other name is ignored.
        switch (aEvent.bannerBean.action.name){
            case "PDETAIL":
                startToProductDetail(aEvent.bannerBean.action.eshopProductId + "");
                break;
            case "URL":
                onLinkClick(aEvent.bannerBean.action.url);
                break;
        }
    }

    /**
     * Subclasses decide how a banner's URL is opened.
     */
    public abstract void onLinkClick(String link);

    /*---------------------------------------点击 start--------------------------------------------*/
    protected abstract void startToSearch();

    protected abstract void startToProductDetail(String productId);
    /*---------------------------------------点击 end----------------------------------------------*/

    protected abstract void startToProductList(String tag,String title);

}
