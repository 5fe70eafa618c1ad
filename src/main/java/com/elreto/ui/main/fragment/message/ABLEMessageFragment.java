/*
 * Runs a message centre screen. It reads arguments, registers on EventBus, creates the presenter,
 * binds views, and then requests message categories through setLang. The presenter calls back
 * onGetMessageCategory, which picks a start tab, checks login, and rebuilds the tab strip and
 * pager. Tab taps, login results and language changes arrive as EventBus events. OrderMsg and
 * Preferential categories need a member id; tapping one while logged out calls the subclass's
 * toLogin and stores the index in clickPositionToLogin, so the refresh after login can open that
 * tab.
 */
package com.elreto.ui.main.fragment.message;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.basefragment.ABLEBaseFragment;
import com.elreto.base.eventbus.ChangeLanguageEvent;
import com.elreto.base.eventbus.LoginActivityBackEvent;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.MessageCategoryTabViewOnClickEvent;
import com.elreto.base.eventbus.MessageItemOnClickEvent;
import com.elreto.base.eventbus.OnClickMessageBottomEvent;
import com.elreto.base.model.message.MessageCategoryBean;
import com.elreto.base.model.message.MessageDetailBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.MessageCategoryTabView;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.message.MessagePagerAdapter;
import com.elreto.ui.main.fragment.mvp.message.MessagePresenter;
import com.elreto.ui.main.fragment.mvp.message.MessageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABLEMessageFragment extends ABLEBaseFragment implements ViewPager.OnPageChangeListener, MessageView {
    /**
     * Index of the last "NewsInfo" category passed to doYouNeedLogin, or -1 until one is seen; the
     * pager returns here when the user leaves login still logged out.
     */
    private int preNoNeedLoginPosition = -1;//点击第一个 不需要登录的项时，记录位置
    /**
     * Index of a tapped tab that needed login, or -1 when none is pending; the next category
     * response uses it once as the start tab and then resets it.
     */
    private int clickPositionToLogin = -1;//下单消息未登录时 记录position;


    private MessagePresenter presenter;

    private ArrayList<MessageCategoryBean.NewsListBean> newsList;

    private TextView headTitle;
    private LinearLayout tab_layout;
    private ViewPager messageVp;
    private LinearLayout linNoData;
    private TextView tvNoData;


    /**
     * Page shown now; the next category response reuses it as the default start tab.
     */
    private int currentPosition = 0;

    /**
     * "activity" hides the header, skips the immersion bar and lets a back from login close the
     * activity; any non-empty value also marks the tab views as hosted in an activity.
     */
    public String action;

    /**
     * Chooses the start tab: NEWS, PROMOTIONS and PORDER map to the typeEnum values NewsInfo,
     * Preferential and OrderMsg.
     */
    public String actionStr;


    private HorizontalScrollView tabScrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bundle the catch leaves action null, which both string checks treat as the
        // non-activity case.
        try {
            action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            actionStr = getArguments().getString("ACTION_STR");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutId() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // setLang, called from initView, already needs this presenter.
        presenter = new MessagePresenter(this);

        return R.layout.able_fragment_message;
    }


    @Override
    protected void initImmersionBar() {
        if (!TextUtils.equals("activity", action)) {
            super.initImmersionBar();
            setCouponBar(mRootView.findViewById(R.id.public_title_layout));
        }
    }


    @Override
    protected void initView() {

        if (TextUtils.equals("activity", action)) {
            //如果是activity
            mRootView.findViewById(R.id.head_layout).setVisibility(View.GONE);
        }

        headTitle = mRootView.findViewById(R.id.cart_fragment_head_title);
        tab_layout = mRootView.findViewById(R.id.tab_layout);
        messageVp = mRootView.findViewById(R.id.message_view_pager);
        linNoData = mRootView.findViewById(R.id.lin_no_data);
        tvNoData = mRootView.findViewById(R.id.tv_no_data);
        tabScrollView = mRootView.findViewById(R.id.tab_scroll_view);

        // Besides setting texts, setLang sends the first category request.
        setLang();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private int pos;


    @Override
    public void onGetMessageCategory(MessageCategoryBean bean) {

        // Incomplete responses are dropped and the current tabs stay as they are.
        if (bean == null || bean.data == null || bean.data.newsList == null)
            return;

        newsList = bean.data.newsList;
        // Priority is a pending login tab, then actionStr, then the current page; e.g.
        // clickPositionToLogin 2 gives pos 2 and is cleared, so later refreshes do not jump back
        // to it. actionStr is never cleared, so every other refresh applies it again.
        pos = currentPosition;
        if (clickPositionToLogin > -1) {
            pos = clickPositionToLogin;
            //重置 为-1
            clickPositionToLogin = -1;
        } else if (!TextUtils.isEmpty(actionStr)) {
            // Unknown values keep the current page; a type missing from the list gives 0.
            switch (actionStr) {
                case "NEWS":
                    pos = getPosition("NewsInfo");
                    break;
                case "PROMOTIONS":
                    pos = getPosition("Preferential");
                    break;
                case "PORDER":
                    pos = getPosition("OrderMsg");
                    break;
            }
        }

        //尚未记录不需要登录的位置时，以 true 调用 toLogin
        doYouNeedLogin(preNoNeedLoginPosition < 0, pos);
        // The login check above has already run; only the view rebuild is skipped when the
        // activity is gone.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        if (newsList.size() > 0) {
            // Tabs are rebuilt from scratch with tab 0 highlighted; when pos > 0 the
            // setCurrentItem in initViewPager fires onPageSelected, which moves the highlight.
            tab_layout.removeAllViews();

            for (int i = 0; i < newsList.size(); i++) {
                MessageCategoryTabView categoryTabView = new MessageCategoryTabView(getActivity());
                // The same flag is compared with event.isActivity when a tab is clicked.
                categoryTabView.setActivity(!TextUtils.isEmpty(action));
                categoryTabView.setTitle(newsList.get(i).name, newsList.get(i).unreadQuantity, i, i == 0);
                tab_layout.addView(categoryTabView);
            }
            initViewPager(pos);

            linNoData.setVisibility(View.GONE);
            messageVp.setVisibility(View.VISIBLE);
            tabScrollView.setVisibility(View.VISIBLE);

        } else {
            // An empty category list shows the no-data text instead of the tabs and pager.
            linNoData.setVisibility(View.VISIBLE);
            messageVp.setVisibility(View.GONE);
            tabScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMessageCategoryError() {
        ABLEToastUtils.showToast(getContext(), LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));
    }

    /**
     * Highest page index selected so far, used as the pager's offscreen limit so visited pages
     * stay alive; selecting page 3 raises it to 3.
     */
    private int offscreenpagelimit = 0;

    /**
     * Each response installs a new adapter; for position 0 the pager stays on page 0 and
     * currentPosition is left unchanged.
     */
    private void initViewPager(int position) {
        MessagePagerAdapter adapter = new MessagePagerAdapter(getActivity(), newsList);
        messageVp.setOffscreenPageLimit(0);
        messageVp.setAdapter(adapter);
        messageVp.addOnPageChangeListener(this);
        if (position > 0) {
            messageVp.setCurrentItem(position);
            currentPosition = position;
        }
    }


    private void setLang() {

        headTitle.setText(LanguageDaoUtils.getStrByFlag(getContext(), "news"));
        // The no-data text joins the "No" and "news" strings.
        tvNoData.setText(LanguageDaoUtils.getStrByFlag(getContext(), "No") + LanguageDaoUtils.getStrByFlag(getContext(), "news"));

        // Clears any pending login tab before reloading, so a language change opens the current
        // page.
        clickPositionToLogin = -1;
        presenter.getMessageCategory(getContext());

    }


    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        if (offscreenpagelimit < position) {
            offscreenpagelimit = position;
            messageVp.setOffscreenPageLimit(offscreenpagelimit);
        }

        for (int i = 0; i < tab_layout.getChildCount(); i++) {
            ((MessageCategoryTabView) (tab_layout.getChildAt(i))).setTitleIsSelected(i == position);
        }
        currentPosition = position;
        // Only the local count is cleared; the tab view is not redrawn here.
        newsList.get(position).unreadQuantity = 0;

    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Returns the first index whose typeEnum equals type, or 0 when nothing matches or the list is
     * empty.
     */
    private int getPosition(String type) {
        if (newsList != null && newsList.size() > 0) {
            for (int i = 0; i < newsList.size(); i++) {
                if (TextUtils.equals(type, newsList.get(i).typeEnum)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCategoryTabViewOnClickEvent event) {
        // True only when event.isActivity equals !isEmpty(action), the flag given to this
        // fragment's tab views; e.g. action "activity" accepts only events with isActivity true.
        if (event.isActivity ^ TextUtils.isEmpty(action)) {
            // Passes false, unlike the call made while loading categories.
            if (doYouNeedLogin(false, event.index)) {
                //登录返回后在 LoginActivityBackEvent 中处理
                clickPositionToLogin = event.index;
                return;
            }
            for (int i = 0; i < tab_layout.getChildCount(); i++) {
                ((MessageCategoryTabView) (tab_layout.getChildAt(i))).setTitleIsSelected(i == event.index);
            }
            // Same selection steps as onPageSelected, done here directly for the tapped tab.
            newsList.get(event.index).unreadQuantity = 0;
            messageVp.setCurrentItem(event.index, true);
            currentPosition = event.index;
        }

    }


    /**
     * @param flag  传给 toLogin 的参数
     * @param index 点击的位置
     * @return 点击的页面是否需要登录
     */
    private boolean doYouNeedLogin(boolean flag, int index) {
        // A missing list or an index beyond it counts as needing no login.
        if (newsList == null || newsList.size() <= index)
            return false;
        // An empty member id means logged out; only OrderMsg and Preferential categories are
        // locked.
        if (ABLEStaticUtils.valueIsEmpty(true, MemberInfoUtilsV5.getMemberId(getActivity())) && (TextUtils.equals(newsList.get(index).typeEnum, "OrderMsg") || TextUtils.equals(newsList.get(index).typeEnum, "Preferential"))) {
            //此时已未登录
            toLogin(flag);
            return true;
        }

        // Only NewsInfo is recorded as the fallback position.
        if (TextUtils.equals(newsList.get(index).typeEnum, "NewsInfo"))
            preNoNeedLoginPosition = index;

        return false;
    }

    /**
     * Called with true while loading categories if no NewsInfo index is recorded yet, and with
     * false from tab taps.
     */
    public abstract void toLogin(boolean flag);


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageItemOnClickEvent event) {
        // Keeps item clicks from other activities' message screens out.
        if (event.activity == getActivity()) {
            onMessageItemOnClick(event.title, event.mBean);
        }
    }

    public abstract void onMessageItemOnClick(String title, MessageDetailBean.MessageListBean mBean);


    @Subscribe
    public void onEvent(ChangeLanguageEvent event) {
        setLang();
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        // An empty id means logout, so the pending tab is dropped; otherwise the refresh opens the
        // pending tab.
        if (TextUtils.isEmpty(event.getmId())) {
            clickPositionToLogin = -1;
        } else {
            presenter.getMessageCategory(getContext());
        }
    }

    @Subscribe
    public void onEvent(LoginActivityBackEvent event) {
        // In activity mode, coming back from login with no pending tab closes the activity.
        if (TextUtils.equals("activity", action)) {
            if (clickPositionToLogin == -1) {
                getActivity().finish();
            } else {
                // After a successful login the refresh opens the stored tab; otherwise the pending
                // tab is dropped.
                if (!ABLEStaticUtils.valueIsEmpty(true, MemberInfoUtilsV5.getMemberId(getActivity()))) {
                    presenter.getMessageCategory(getContext());
                } else {
                    clickPositionToLogin = -1;
                }
            }
        } else {

            if (!ABLEStaticUtils.valueIsEmpty(true, MemberInfoUtilsV5.getMemberId(getActivity()))) {
                presenter.getMessageCategory(getContext());
            } else {
                clickPositionToLogin = -1;
                //设置 index 到之前的位置；
                if (preNoNeedLoginPosition > -1) {
                    currentPosition = preNoNeedLoginPosition;
                    messageVp.setCurrentItem(currentPosition);
                }
            }
        }

    }

    @Subscribe
    public void onEvent(OnClickMessageBottomEvent event) {
        // Logged out: refreshing rebuilds tabs and unread counts, and can call toLogin again when
        // the start tab is locked.
        if (ABLEStaticUtils.valueIsEmpty(true, MemberInfoUtilsV5.getMemberId(getActivity()))) {
            //此时已未登录 ,点击底部 清除底部标题；
            clickPositionToLogin = -1;
            presenter.getMessageCategory(getContext());
        }

    }

}
