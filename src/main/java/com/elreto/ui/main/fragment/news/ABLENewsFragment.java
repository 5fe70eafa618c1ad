/*
 * Shows a three-tab news pager and leaves the screens for details, category and search to
 * subclasses. onCreate reads the "action" argument, setLayoutId registers the fragment on the
 * default EventBus and onDestroy unregisters it. initView wires the header buttons, styles the
 * tabs, fills the titles in setLang and then builds the adapter in initViewPager. Bus events
 * switch the item display mode, open details for the host activity, or rebuild the titles and
 * pager after a language change.
 */
package com.elreto.ui.main.fragment.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.eventbus.ChangesNewsItemModelEvent;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.NewsPagerAdapter;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;
import com.elreto.ui.main.fragment.bean.StartToNewsDetailsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLENewsFragment extends ABLEBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final String TAG = "ABLENewsFragment";
    private TextView title;
    private String[] tabTitle;
    private TabLayout newsTabLayout;
    private ViewPager newsVp;
    private NewsPagerAdapter adapter;
    /**
     * Highest page position seen while scrolling; onPageScrolled raises the pager's offscreen
     * limit to it, and it never goes down.
     */
    private int offscreenpagelimit = 0;

    /**
     * The value "activity" changes the bar style and the roles of the header buttons; it stays
     * null when the argument cannot be read.
     */
    public String action;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was made without a bundle; the exception is
        // caught and action stays null, which the TextUtils.equals checks treat as not "activity".
        try {
            action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutId() {
        //            注册事件
        EventBus.getDefault().register(this);

        return R.layout.able_fragment_news;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The flag is true only when action equals "activity"; TextUtils.equals also accepts a
        // null action.
        setNewsBar((TitlebarFrameLayout) mRootView.findViewById(R.id.public_title_layout), TextUtils.equals("activity", action));
    }

    @Override
    protected void initView() {
        mRootView.findViewById(R.id.top_news_more_mune_left).setOnClickListener(this);
        mRootView.findViewById(R.id.top_news_more_mune_right).setOnClickListener(this);
        mRootView.findViewById(R.id.top_news_search).setOnClickListener(this);
        title = (TextView) mRootView.findViewById(R.id.top_news_title);
        newsTabLayout = (TabLayout) mRootView.findViewById(R.id.news_tab_layout);
        newsVp = (ViewPager) mRootView.findViewById(R.id.news_view_pager);
        // setLang must run before initViewPager because the adapter is built from tabTitle; in the
        // other order it would get a null array.
        setIcon();
        setLang();
        initViewPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //            注销事件
        EventBus.getDefault().unregister(this);

    }

    private void setIcon() {
        // Color.parseColor throws IllegalArgumentException if the configured button colour string
        // is not a colour it recognises.
        newsTabLayout.setSelectedTabIndicatorColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        newsTabLayout.setTabTextColors(Color.GRAY, Color.parseColor(AppInfoUtils.getButtonColor()));
        newsTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    private void initViewPager() {
        // Runs from initView and again on each language change, so the adapter is rebuilt from the
        // current tabTitle each time.
        adapter = new NewsPagerAdapter(getActivity(), tabTitle);
        // ViewPager treats a limit below 1 as 1, so only neighbouring pages are kept at first.
        newsVp.setOffscreenPageLimit(0);//设置最多缓存数
        newsVp.setAdapter(adapter);
        newsTabLayout.setupWithViewPager(newsVp);
        newsVp.addOnPageChangeListener(this);
    }

    private void setLang() {
        title.setText(LanguageDaoUtils.getStrByFlag(getContext(), "AbleNews"));
        // Rebuilt on each call so that the titles follow the current language.
        tabTitle = new String[]{
                LanguageDaoUtils.getStrByFlag(getContext(), "UpToDate"),
                LanguageDaoUtils.getStrByFlag(getContext(), "Popular"),
                LanguageDaoUtils.getStrByFlag(getContext(), "StickTop")
        };
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Example: scrolling from page 0 toward page 2 reports position 1 and then 2, raising the
        // limit to 1 and then 2; scrolling back reports lower positions, which change nothing.
        if (offscreenpagelimit < position) {
            offscreenpagelimit = position;
            newsVp.setOffscreenPageLimit(position);//设置缓存数
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }


    @Override
    public void onClick(View v) {
        // In "activity" mode the left button closes the host activity with a slide, the right
        // button opens search and the search icon opens category; otherwise both side buttons open
        // category and the search icon opens search.
        if (v.getId() == R.id.top_news_more_mune_left) {
            if (TextUtils.equals("activity", action)) {
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
            } else {
                startToNewsCategory();
            }
        } else if (v.getId() == R.id.top_news_more_mune_right) {
            if (TextUtils.equals("activity", action)) {
                startToNewsSearch();
            } else {
                startToNewsCategory();
            }
        } else if (v.getId() == R.id.top_news_search) {
            if (TextUtils.equals("activity", action)) {
                startToNewsCategory();
            } else {
                startToNewsSearch();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ChangesNewsItemModelEvent event) {
        ABLELogUtils.setTag(TAG, "切换顯示模式  ChangesNewsItemModelEvent");
        // The event can arrive before initViewPager has made the adapter; it is then ignored.
        if (this.adapter == null) {
            return;
        }
        this.adapter.changesNewsItemModel();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(StartToNewsDetailsEvent event) {
        // Detail events go to every registered subscriber; comparing the host activity by identity
        // stops other news fragments from opening the same item.
        if (event.activity == getActivity()) {
            startToNewsDetails(event.itemBean);
        }
    }

    @Subscribe
    public void onEvent(ChangeLanguageEvent eg) {
        setLang();
        initViewPager();
    }

    public abstract void startToNewsDetails(NewsResponseBean.NewsItemBean itemBean);

    public abstract void startToNewsCategory();

    public abstract void startToNewsSearch();

}
