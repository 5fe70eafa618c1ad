/*
 * Builds one ViewPager page per message category, each with a pull-to-refresh layout, a message
 * list and an empty-state view. Each page gets its own RefreshAndMvpListener, which serves both as
 * the refresh delegate and as the DetailPresenter's view. A refresh or load-more asks the
 * presenter for a page of messages, results come back into onGetMessageDetail, and the list
 * adapter is then created or refreshed from the accumulated data. Taps post a
 * MessageItemOnClickEvent on EventBus, while long presses ask the presenter to delete the message.
 */
package com.elreto.ui.main.fragment.adapter.message;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.eventbus.MessageItemOnClickEvent;
import com.elreto.base.model.message.MessageCategoryBean;
import com.elreto.base.model.message.MessageDetailBean;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.BgaUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.mvp.message.detail.DetailPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MessagePagerAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<MessageCategoryBean.NewsListBean> newsList;

    public MessagePagerAdapter(Activity activity, ArrayList<MessageCategoryBean.NewsListBean> newsList) {
        this.activity = activity;
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newsList.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without a parent and attached to the container explicitly below.
        // The same view is returned as the page's key object.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pager_view_message_fragment, null, false);
        BGARefreshLayout bga = inflate.findViewById(R.id.message_bga);
        ListView message_lv = inflate.findViewById(R.id.message_lv);
        LinearLayout message_none = inflate.findViewById(R.id.message_none);
        TextView no_message = inflate.findViewById(R.id.no_message);
        // The empty-state view stays hidden until a refresh result reports no messages.
        message_none.setVisibility(View.GONE);
        no_message.setText(LanguageDaoUtils.getStrByFlag(activity, "No") + newsList.get(position).name);
        RefreshAndMvpListener refreshAndMvpListener = new RefreshAndMvpListener(newsList.get(position).typeId, newsList.get(position).name, bga, message_lv, message_none);
        if (!listeners.contains(refreshAndMvpListener)) {
            listeners.add(refreshAndMvpListener);
        }
        // Stored as the view's tag so destroyItem can find and drop this page's listener.
        inflate.setTag(refreshAndMvpListener);
        bga.setDelegate(refreshAndMvpListener);
        bga.setRefreshViewHolder(BgaUtils.getViewHolder(activity));
        // Starts the first load as soon as the page is created, through
        // onBGARefreshLayoutBeginRefreshing.
        bga.beginRefreshing();
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        listeners.remove(((View) object).getTag());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    /**
     * Holds the listeners of the pages currently instantiated; entries are added in
     * instantiateItem and removed in destroyItem.
     */
    private ArrayList<RefreshAndMvpListener> listeners = new ArrayList<>();

    private class RefreshAndMvpListener extends MessageBGARefreshMvpListener {

        private String typeId, name;
        private BGARefreshLayout bga;
        private ListView message_lv;
        private LinearLayout message_none;

        public RefreshAndMvpListener(String typeId, String name, BGARefreshLayout bga, ListView message_lv, LinearLayout message_none) {
            this.typeId = typeId;
            this.name = name;
            this.bga = bga;
            this.message_lv = message_lv;
            this.message_none = message_none;
            presenter = new DetailPresenter(this);
            message_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores taps before any data has arrived or past the end of the loaded list.
                    if (mdBean != null && mdBean.data != null && mdBean.data.messageList != null && mdBean.data.messageList.size() > position) {
                        EventBus.getDefault().post(new MessageItemOnClickEvent(activity, RefreshAndMvpListener.this.name, mdBean.data.messageList.get(position)));
                    }
                }
            });
            message_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Returning true consumes the long press, so a normal item click does not also
                    // fire.
                    presenter.getMessageRemove(activity, mdBean.data.messageList.get(position).messageId);
                    return true;
                }
            });
        }

        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // A refresh always restarts from page 1; later load-more results are appended to this
            // first page.
            pageIndex = 1;
            presenter.getMessageDetail(activity, typeId, pageIndex);
        }

        /**
         * pageTotal is 0 until the first result sets it from data.pageTotal, so load-more requests
         * nothing before then.
         */
        private int pageIndex = 1, pageTotal = 0;

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // With pageTotal 3, successive load-mores request pages 2 and 3. The next one returns
            // false without a request and shows the InTheEnd toast. When only one page exists, no
            // toast is shown.
            if (pageIndex < pageTotal) {
                pageIndex++;
                presenter.getMessageDetail(activity, typeId, pageIndex);
                return true;
            } else {
                if (pageIndex > 1) {
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "InTheEnd"));
                }
            }
            return false;
        }

        private DetailPresenter presenter;

        private MessageDetailBean mdBean;
        private MessageListAdapter messageListAdapter;

        /**
         * Reuses the existing adapter and hands it the current list, unless isNew is true or no
         * adapter exists yet. In that case a new adapter is created and attached to the ListView.
         */
        public void initNewsListAdapter(boolean isNew) {
            if (messageListAdapter != null && !isNew) {
                messageListAdapter.setRefresh(mdBean.data.messageList);
            } else {
                messageListAdapter = new MessageListAdapter(activity, mdBean.data.messageList);
                message_lv.setAdapter(messageListAdapter);
            }
        }

        @Override
        public void onGetMessageDetail(boolean isPullDownRefresh, MessageDetailBean mdBean) {
            // The flag tells refresh results apart from load-more results, so the matching
            // indicator is ended. Only a refresh result updates the empty-state view.
            if (isPullDownRefresh) {
                bga.endRefreshing();
                if (mdBean != null) {
                    if (mdBean.isEmpty()) {
                        message_none.setVisibility(View.VISIBLE);
                    } else {
                        message_none.setVisibility(View.GONE);
                    }
                }
            } else {
                bga.endLoadingMore();
            }
            if (mdBean != null && mdBean.data != null) {
                // A refresh replaces the held bean, while a load-more appends its messages to the
                // held list. For that reason this.mdBean must already hold data from an earlier
                // refresh.
                if (isPullDownRefresh) {
                    this.mdBean = mdBean;
                } else {
                    if (mdBean.data.messageList != null) {
                        this.mdBean.data.messageList.addAll(mdBean.data.messageList);
                    }
                }
                pageTotal = mdBean.data.pageTotal;
                initNewsListAdapter(false);
            }
        }

        @Override
        public void onGetMessageDetailError(boolean isPullDownRefresh) {
            if (isPullDownRefresh) {
                bga.endRefreshing();
            } else {
                bga.endLoadingMore();
                // A failed load-more steps pageIndex back. A failure on page 2 leaves it at 1, so
                // the next load-more asks for page 2 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        }

        @Override
        public void onDeleteMessageListener() {
            // Reloads the list from page 1 through the refresh callback.
            bga.beginRefreshing();
        }
    }
}
