/*
 * Base fragment for a category screen with a pull-to-refresh list, a search box, a back label and
 * a chat button. initView wires the clicks, sets the hint and back label, configures the refresh
 * layout and then calls the subclass hook initData. The refresh layout starts refreshing at once,
 * and the begin-refreshing callback of BGARefreshLayoutDelegate, like all navigation, is left to
 * subclasses. The back label depends on whether the fragment has arguments: without them it shows
 * the localized "product" string, with them the serviceTypeName argument. A language-change event
 * clears two cached category preferences, relabels the refresh texts and restarts the refresh.
 */
package com.elreto.ui.main.fragment.product.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.CateGoryFirstParentIdBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseCategory extends ABLEBaseFragment implements
        View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String TAG = "BaseCategory";

    public LinearLayout categoryFragmentRootView;
    public CateGoryFirstParentIdBean fpb;
    public BGARefreshLayout bga;
    public RecyclerView recyclerView;
    public BGANormalRefreshViewHolder refreshViewHolder2;
    public TextView searchEt;
    public TextView backTv;

    @Override
    protected int setLayoutId() {
        // Registration pairs with the unregister in onDestroy, limiting ChangeLanguageEvent
        // delivery to the fragment's lifetime.
        EventBus.getDefault().register(this);
        return R.layout.able_fragment_category_v2;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        TitlebarFrameLayout tbf = mRootView.findViewById(R.id.public_title_layout);
        // The flag is true only when the fragment was opened without arguments, the same case that
        // shows the "product" back label.
        setCategoryBar(tbf, getArguments() == null);
    }


    @Override
    protected void initView() {
        mRootView.findViewById(R.id.head_menu).setOnClickListener(this);
        mRootView.findViewById(R.id.logo_saolyisao_iv).setOnClickListener(this);
        mRootView.findViewById(R.id.logo_search_iv).setOnClickListener(this);
        searchEt = mRootView.findViewById(R.id.search_et);
        searchEt.setOnClickListener(this);
        bga = mRootView.findViewById(R.id.bga);
        recyclerView = mRootView.findViewById(R.id.recycler_view);
        categoryFragmentRootView = mRootView.findViewById(R.id.category_fragment_root_view);

        mRootView.findViewById(R.id.backIv).setOnClickListener(this);
        backTv = (TextView) mRootView.findViewById(R.id.backTv);
        backTv.setOnClickListener(this);
        RelativeLayout rl_whatapp_sixth = (RelativeLayout) mRootView.findViewById(R.id.rl_whatapp_sixth);
        rl_whatapp_sixth.setOnClickListener(this);
        // The category menu strip is hidden and the chat button shown on this screen.
        mRootView.findViewById(R.id.category_menu_layout).setVisibility(View.GONE);
        rl_whatapp_sixth.setVisibility(View.VISIBLE);

        setLang();
        // Runs before initBGARefreshLayout, so refreshViewHolder2 is still null here. With
        // isLanguageChange false it is not touched.
        setValue(false);
        initBGARefreshLayout(bga);
        // initData runs after beginRefreshing has already been called inside initBGARefreshLayout.
        initData();
    }

    protected abstract void initData();


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    private void setLang() {
        //顶部搜索输入框
        searchEt.setHint(LanguageDaoUtils.getStrByFlag(getContext(), "PleaseEnterKeyWords"));

    }


    /**
     * @param isLanguageChange 是否改变语言
     */
    public void setValue(boolean isLanguageChange) {

        Bundle bundle = getArguments();
        // No arguments means the top-level category screen. Otherwise the caller's service type
        // name becomes the back label.
        if(bundle == null){
            backTv.setText(LanguageDaoUtils.getStrByFlag(getContext(), "product"));
            // On a language change both cached category lists are emptied so data in the old
            // language is not reused, then the refresh texts are relabeled and a reload starts.
            if(isLanguageChange){
                //清除缓存
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(),
                        "able_category_fragment_cache",
                        "data_cache", "");
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(),
                        "able_Second_category_fragment_cache",
                        "Second_data_cache", "");

                changeBGALanguage();
            }
        } else {
            // If the argument is missing, getString returns null and the back label shows no text.
            String serviceTypeName = bundle.getString("serviceTypeName");
            backTv.setText(serviceTypeName);
            if(isLanguageChange){
                //清除缓存
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(),
                        "able_category_fragment_cache",
                        "data_cache", "");
                ABLESharedPreferencesUtils.setSharedPreferences(getContext(),
                        "able_Second_category_fragment_cache",
                        "Second_data_cache", "");

                changeBGALanguage();
            }
        }
    }

    public void initBGARefreshLayout(BGARefreshLayout bga) {
        bga.setDelegate(this);
        refreshViewHolder2 = new BGANormalRefreshViewHolder(getActivity(), false);
        bga.setRefreshViewHolder(refreshViewHolder2);
        refreshViewHolder2.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "PullDownToRefresh"));
        refreshViewHolder2.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "RefreshRelease"));
        refreshViewHolder2.setRefreshingText(LanguageDaoUtils.getStrByFlag(getContext(), "Refreshing"));
        // Starts a refresh as soon as setup ends, which calls the delegate's begin-refreshing
        // callback that subclasses implement.
        bga.beginRefreshing();
    }


    private void changeBGALanguage() {
        // Guards against a language event arriving before initBGARefreshLayout has created the
        // holder. In that case nothing is relabeled or refreshed.
        if (refreshViewHolder2 != null) {
            refreshViewHolder2.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "PullDownToRefresh"));
            refreshViewHolder2.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(getContext(), "RefreshRelease"));
            refreshViewHolder2.setRefreshingText(LanguageDaoUtils.getStrByFlag(getContext(), "Refreshing"));
            // Reloads because the caches were just cleared, so the list is fetched again in the
            // new language.
            bga.beginRefreshing();
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_menu || v.getId() == R.id.logo_saolyisao_iv) {//条码识别
            toCapture();
        } else if (v.getId() == R.id.search_et || v.getId() == R.id.logo_search_iv) {//搜索
            startToSearch();
        } else if (v.getId() == R.id.backIv) {//返回
            closeToTopFragment();
        } else if (v.getId() == R.id.rl_whatapp_sixth) {//开启客服
            // The chat link is read from the language table under the key "Whatsapplink" and
            // passed to the subclass.
            toSixthWhatapp(LanguageDaoUtils.getStrByFlag(getActivity(), "Whatsapplink"));
        }
    }

    protected abstract void closeFragment();
    public abstract void toSixthWhatapp(String link);

    protected abstract void startToSearch();


    private void closeToTopFragment() {
        closeFragment();
    }


    protected abstract void turnToFragment(Bundle bundle);

    protected abstract void startToProductList(int count, String categoryid, String urlRewriteName);


    public abstract void toCapture();



    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, so pulling up
        // never starts a load-more.
        return false;
    }

    /** 切换语言事件 */
    @Subscribe
    public void onEvent(ChangeLanguageEvent event) {
        // Only setValue runs here, with isLanguageChange true, so the caches are cleared and the
        // refresh restarts.
        setValue(true);
    }



}
