/*
 * Shows the signed-in member's transaction reminders, first from a local greenDAO table and then
 * after fetching new messages from the server. A pull-down refresh calls getData, which sends the
 * last fetch time kept in shared preferences and stores any newer messages through
 * TransactionNewsDaoUtils. setLvData then reads the table ten rows at a time, newest id first and
 * filtered by member id, into the shared notes list. Each row's stored message is parsed as JSON
 * into an order number, a step bar of up to three points and a nested product list. Subclasses
 * supply exitThis and toOrderDetail, which handle back navigation and opening an order.
 */
package com.elreto.ui.member.news;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.green_dao.news.TransactionNewsDaoUtils;
import com.elreto.base.view.check.StepPointerView;
import com.elreto.greendao.TransactionNewsDao;
import com.elreto.greendao.bean.TransactionNews;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.TransactionNewsBean;
import com.elreto.ui.member.bean.TransactionNewsDesBean;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.Query;

/**
 * 交易提醒
 */
public abstract class ABLETransactionNewsActivity extends SwipeBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Log tag used for the response and row-count messages below.
     */
    private static final String TAG = "ABLETransactionNewsActivity";
    Toolbar myToolbar;
    ListView listview;
    BGARefreshLayout bga;
    /**
     * Last parsed server response; getData resets it to null before each parse, so a failed parse
     * leaves it null.
     */
    private TransactionNewsBean tnb;
    /**
     * Rows shown so far, across all loaded pages; the same list object is handed to MyLvAdapter,
     * so clearing or appending here changes what the adapter sees.
     */
    private List notes = new ArrayList();
    private MyLvAdapter adapter;
    /**
     * Cursor over the message table, opened in onCreate, passed to every addNewsBean call and
     * closed in onDestroy.
     */
    private Cursor cursor;

    /**
     * Zero-based page of ten rows most recently loaded into notes.
     */
    private int pageIndex;
    /**
     * Row count of the whole message table, refreshed by each setLvData call and used to decide
     * whether a further page exists.
     */
    private long mCount;

    /**
     * Called by both the toolbar navigation button and the back key, so subclasses decide how the
     * screen closes.
     */
    public abstract void exitThis();

    /**
     * Receives the order number of the tapped row, which is null when that row's message could not
     * be parsed.
     */
    public abstract void toOrderDetail(String orderNo);

    /**
     * Applies the immersive status bar right after each layout is set, so it always runs once the
     * toolbar view exists.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    protected void setStatusBar() {
        // titleBar makes the library offset the toolbar below the status bar, and the navigation
        // bar is coloured black.
        ImmersionBar.with(this).titleBar(R.id.my_toolbar).navigationBarColor(R.color.black).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_transaction_news);
        // The views must be looked up before the toolbar is set up and the list is filled below.
        initViews();

        // Falls back to a fixed Chinese title when the localisation table has no text for this
        // key.
        if (TextUtils.isEmpty(LanguageDaoUtils.getStrByFlag(this, "TransactionRemind"))) {
            myToolbar.setTitle("交易提醒");
        } else {
            myToolbar.setTitle(LanguageDaoUtils.getStrByFlag(this, "TransactionRemind"));
        }
        setSupportActionBar(myToolbar);
        myToolbar.setTitleTextColor(Color.WHITE);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitThis();
            }
        });
        // The colour string comes from AppInfoUtils.getBtnColor; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        myToolbar.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));

        // Opened before setLvData and initBGA because the refresh started in initBGA reaches
        // getData, which passes this cursor on to the DAO helper.
        cursor = TransactionNewsDaoUtils.getDaoCursor(this);
        // Shows rows already stored locally before any network reply arrives.
        setLvData();

        initBGA();

        // Opening the screen counts every reminder as read: the stored unread count is reset to 0
        // and an event tells listening screens to update their badge.
        ABLESharedPreferencesUtils.setTransactionNewsCountTip(this, 0);
        EventBus.getDefault().post(new NewsTipEvent());
    }

    @Override
    protected void onDestroy() {
        // The cursor can still be null if the activity is destroyed before onCreate reaches the
        // line that opens it.
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }

    private void initViews() {
        myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        listview = (ListView) findViewById(R.id.listview);
        bga = (BGARefreshLayout) findViewById(R.id.bga);
    }

    @Override
    public void onBackPressed() {
        exitThis();
    }

    /**
     * Sets up the pull-to-refresh header with localised texts and begins refreshing immediately,
     * which enters onBGARefreshLayoutBeginRefreshing and so getData.
     */
    private void initBGA() {
        bga.setDelegate(this);

        // The second argument is true, which turns on the load-more footer that triggers
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgaNormalRefreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        bgaNormalRefreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        bgaNormalRefreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));
        bga.setRefreshViewHolder(bgaNormalRefreshViewHolder);
        bga.beginRefreshing();
    }

    /**
     * Fetches order messages newer than the stored last fetch time and saves them locally, then
     * reloads the list from the table.
     */
    private void getData() {
        Map map = ABLEHttpsUrl.getMap(this);

        // The server is asked only for messages after this time; the value is moved forward only
        // after new messages are saved.
        map.put("lastGetTime", ABLESharedPreferencesUtils.getTransactionNewsLastTiem(this) + "");

        String regUrl = "https://shopapi.example/shop/api/pushinfo/GetOrderMessages";

        RequestDataTool.getInstance(this).requestDataUseGet(regUrl, map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.i(TAG, "交易提醒" + json);
                // The refresh header is closed first, whatever the reply contains, so a bad reply
                // cannot leave the spinner running.
                bga.endRefreshing();

                Gson gson = new Gson();
                tnb = null;
                try {
                    tnb = gson.fromJson(json, TransactionNewsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When parsing fails or data is missing the list is not reloaded, so the screen
                // keeps what setLvData showed in onCreate.
                if (tnb != null) {
                    if (tnb.data != null) {
                        if (tnb.data.Messages != null && tnb.data.Messages.size() > 0) {
                            // Messages are saved only when the server's LastGetTime is newer than
                            // the stored one; a reply repeating the old time saves nothing. For
                            // example, stored 100 and reply 100 skips the loop, while reply 120
                            // saves every message.
                            if (tnb.data.LastGetTime > ABLESharedPreferencesUtils.getTransactionNewsLastTiem(ABLETransactionNewsActivity.this)) {
                                for (int i = 0; i < tnb.data.Messages.size(); i++) {
                                    // Every message in one reply is stored with the same
                                    // LastGetTime and the same receive time from new Date().
                                    TransactionNewsDaoUtils.addNewsBean(ABLETransactionNewsActivity.this,
                                            tnb.data.LastGetTime,
                                            tnb.data.Messages.get(i).MemberId,
                                            tnb.data.Messages.get(i).Message,
                                            tnb.data.Messages.get(i).CreateDate,
                                            cursor,
                                            new Date());
                                }
                                // Updated only after the loop, so the next request asks for
                                // messages after this reply's time.
                                ABLESharedPreferencesUtils.setTransactionNewsLastTiem(ABLETransactionNewsActivity.this, tnb.data.LastGetTime);
                            }
                        }
                        // Reached even when Messages is empty or older, so a successful reply
                        // always reloads page 0.
                        setLvData();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String e) {
                // On a network failure the local rows are still reloaded, then a localised error
                // toast is shown.
                bga.endRefreshing();
                setLvData();
                ABLEToastUtils.showToast(ABLETransactionNewsActivity.this, LanguageDaoUtils.getStrByFlag(ABLETransactionNewsActivity.this, "NetworkError"));
            }
        });
    }

    /**
     * Goes through the application's shared DAO session, so the application object must be an
     * ABLEBaseApplication or the cast fails.
     */
    private TransactionNewsDao getNoteDao() {
        return ((ABLEBaseApplication) getApplicationContext()).getDaoSession().getTransactionNewsDao();
    }

    /**
     * Loads page pageIndex from the table into notes: page 0 replaces the list, later pages are
     * appended to it.
     */
    private void setLvData() {
        // Counts every row in the table, with no member filter, unlike the page query below.
        mCount = getNoteDao().queryBuilder().buildCount().count();
        ABLELogUtils.i(TAG, "表单长度" + mCount);
        // Page rows use offset pageIndex * 10 and limit 10, newest id first; for example,
        // pageIndex 2 returns rows 20 to 29 of this member's messages.
        Query<TransactionNews> serviceNewsQuery = getNoteDao().queryBuilder()
                .where(TransactionNewsDao.Properties.MemberId.eq(MemberInfoUtilsV5.getMemberId(this)))
                .offset(pageIndex * 10)
                .limit(10)
                .orderDesc(TransactionNewsDao.Properties.Id)
                .build();
        // A refresh resets pageIndex to 0 and so clears the list, while a later page closes the
        // load-more footer it was opened for.
        if (pageIndex == 0) {
            notes.clear();
        } else {
            bga.endLoadingMore();
        }
        List<TransactionNews> serviceNews = serviceNewsQuery.list();
        notes.addAll(serviceNews);
        ABLELogUtils.i(TAG, "推送消息的条数" + notes.size());
        // The adapter is created only once there is at least one row; after that the same list is
        // set again and the ListView is notified.
        if (notes.size() > 0) {
            if (adapter == null) {
                adapter = new MyLvAdapter(this, notes);
                listview.setAdapter(adapter);
            } else {
                adapter.setNotes(notes);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down restarts paging at the first page before fetching.
        pageIndex = 0;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Another page is loaded while pageIndex * 10 is below mCount; with mCount 15, page 1
        // loads at offset 10, then page 2 at offset 20, then 20 is not below 15 so the footer just
        // closes.
        if (pageIndex * 10 < mCount) {
            pageIndex++;
            setLvData();
        } else {
            bga.endLoadingMore();
        }
        return false;
    }

    /**
     * Binds each stored message to a row showing its time, order number, step bar, product list
     * and an order details link.
     */
    private class MyLvAdapter extends BaseAdapter {

        private Context context;
        private List notes;

        public MyLvAdapter(Context context, List notes) {
            this.context = context;
            this.notes = notes;
        }

        public void setNotes(List notes) {
            this.notes = notes;
        }

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public TransactionNews getItem(int position) {
            return (TransactionNews) notes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(context, R.layout.item_activity_transaction_news_lv, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Every backslash is removed before parsing, so escaped quotes in the stored text
            // become plain quotes; a parse failure leaves tndb null.
            String json = getItem(position).getMessage();
            json = json.replace("\\", "");
            Gson gson = new Gson();
            TransactionNewsDesBean tndb = null;
            try {
                tndb = gson.fromJson(json, TransactionNewsDesBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.timeTv.setText(getItem(position).getCreateDate());
            holder.orderName.setText(LanguageDaoUtils.getStrByFlag(ABLETransactionNewsActivity.this, "OrderNumber"));
            // Cleared first so a recycled row whose message has no order number does not keep the
            // previous row's number.
            holder.orderNumber.setText("");
            if (tndb != null) {
                if (!TextUtils.isEmpty(tndb.OrderNo)) {
                    holder.orderNumber.setText(tndb.OrderNo);
                }
            }
            // Recycled rows still hold the previous step bar, so it is removed before a new one is
            // added.
            holder.statusLayout.removeAllViews();
            if (tndb != null) {
                if (tndb.point != null) {
                    LinearLayout ll = null;
                    // Only one, two or three points have a layout; any other count leaves the step
                    // area empty.
                    switch (tndb.point.length) {
                        case 1:
                            ll = (LinearLayout) View.inflate(context, R.layout.view_status_layout1, null);
                            TextView stup_tv1 = (TextView) ll.findViewById(R.id.stup_tv1);
                            StepPointerView stup_point1 = (StepPointerView) ll.findViewById(R.id.stup_point1);
                            stup_tv1.setText(tndb.point[0]);
                            // With a single point it is selected only when state is "0".
                            stup_point1.setSelect(tndb.state.equals("0"));
                            holder.statusLayout.addView(ll);
                            break;
                        case 2:
                            ll = (LinearLayout) View.inflate(context, R.layout.view_status_layout2, null);
                            TextView stup_tv1_2 = (TextView) ll.findViewById(R.id.stup_tv1);
                            TextView stup_tv2_1 = (TextView) ll.findViewById(R.id.stup_tv2);
                            StepPointerView stup_point1_2 = (StepPointerView) ll.findViewById(R.id.stup_point1);
                            StepPointerView stup_point2_2 = (StepPointerView) ll.findViewById(R.id.stup_point2);
                            stup_tv1_2.setText(tndb.point[0]);
                            stup_tv2_1.setText(tndb.point[1]);
                            stup_point1_2.setSelect(tndb.state.equals("0"));
                            stup_point2_2.setSelect(tndb.state.equals("1"));
                            // State "1" selects both points, while state "0" selects only the
                            // first.
                            if (tndb.state.equals("1")) {
                                stup_point1_2.setSelect(true);
                                stup_point2_2.setSelect(true);
                            }
                            holder.statusLayout.addView(ll);
                            break;
                        case 3:
                            ll = (LinearLayout) View.inflate(context, R.layout.view_status_layout3, null);
                            TextView stup_tv1_3 = (TextView) ll.findViewById(R.id.stup_tv1);
                            TextView stup_tv2_2 = (TextView) ll.findViewById(R.id.stup_tv2);
                            TextView stup_tv3_1 = (TextView) ll.findViewById(R.id.stup_tv3);
                            StepPointerView stup_point1_3 = (StepPointerView) ll.findViewById(R.id.stup_point1);
                            StepPointerView stup_point2_3 = (StepPointerView) ll.findViewById(R.id.stup_point2);
                            StepPointerView stup_point3_3 = (StepPointerView) ll.findViewById(R.id.stup_point3);
                            stup_tv1_3.setText(tndb.point[0]);
                            stup_tv2_2.setText(tndb.point[1]);
                            stup_tv3_1.setText(tndb.point[2]);
                            stup_point1_3.setSelect(tndb.state.equals("0"));
                            stup_point2_3.setSelect(tndb.state.equals("1"));
                            stup_point3_3.setSelect(tndb.state.equals("2"));
                            // State "n" selects points 0 to n; for example, state "1" with three
                            // points selects the first two and leaves the third unselected.
                            if (tndb.state.equals("1")) {
                                stup_point1_3.setSelect(true);
                                stup_point2_3.setSelect(true);
                            }
                            if (tndb.state.equals("2")) {
                                stup_point1_3.setSelect(true);
                                stup_point2_3.setSelect(true);
                                stup_point3_3.setSelect(true);

                            }
                            holder.statusLayout.addView(ll);
                            break;
                    }
                }
            }
            if (tndb != null) {
                // A new nested adapter is built on each bind from this row's parsed products;
                // without parsed details the nested list is emptied.
                MyItemLvAdapter myItemLvAdapter = new MyItemLvAdapter(context, tndb);
                holder.lv.setAdapter(myItemLvAdapter);
            } else {
                holder.lv.setAdapter(null);
            }
            holder.orderDetail.setText(LanguageDaoUtils.getStrByFlag(ABLETransactionNewsActivity.this, "orderDetails"));
            // Captured per bind, so a click on a recycled row opens the order of the message it
            // currently shows.
            final String OrderNo = tndb != null ? tndb.OrderNo : null;
            holder.orderDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toOrderDetail(OrderNo);
                }
            });
            return view;
        }
    }

    /**
     * Caches the child views of one message row so that recycled rows skip the findViewById
     * lookups.
     */
    static
    class ViewHolder {
        TextView timeTv;
        TextView orderName;
        TextView orderNumber;
        LinearLayout statusLayout;
        ListView lv;
        TextView orderDetail;
        RelativeLayout orderDetailLayout;

        ViewHolder(View view) {
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            orderName = (TextView) view.findViewById(R.id.order_name);
            orderNumber = (TextView) view.findViewById(R.id.order_number);
            statusLayout = (LinearLayout) view.findViewById(R.id.status_layout);
            lv = (ListView) view.findViewById(R.id.lv);
            orderDetail = (TextView) view.findViewById(R.id.order_detail);
            orderDetailLayout = (RelativeLayout) view.findViewById(R.id.order_detail_layout);
        }
    }

    /**
     * Lists the products of one parsed message inside a message row.
     */
    class MyItemLvAdapter extends BaseAdapter {
        private Context context;
        private TransactionNewsDesBean bean;

        public MyItemLvAdapter(Context context, TransactionNewsDesBean bean) {
            this.context = context;
            this.bean = bean;
        }

        @Override
        public int getCount() {
            // The count comes straight from bean.products, which must not be null once this
            // adapter is set on a list.
            return bean.products.size();
        }

        @Override
        public TransactionNewsDesBean.TransactionNewsDesProducts getItem(int position) {
            return bean.products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolderItem holder;
            if (view == null) {
                view = View.inflate(context, R.layout.item_son_activity_transaction_news_lv, null);
                holder = new ViewHolderItem(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolderItem) view.getTag();
            }
            // Fields are filled only when the bean has products and this product has a non-empty
            // name.
            if (bean != null && bean.products != null && bean.products.size() > 0) {
                if (!TextUtils.isEmpty(bean.products.get(position).ProductName)) {
                    String property = "";
                    if (bean.products.get(position).propertys != null && bean.products.get(position).propertys.size() > 0) {
                        // The property text is built only when the first property has a name;
                        // entries are written as name:value and joined by semicolons, for example
                        // Color:Red;Size:L.
                        if (!TextUtils.isEmpty(bean.products.get(position).propertys.get(0).Property)) {
                            for (int i = 0; i < bean.products.get(position).propertys.size(); i++) {
                                if (i == 0) {
                                    property = bean.products.get(position).propertys.get(i).Property + ":" + bean.products.get(position).propertys.get(i).PropertyValue;
                                } else {
                                    property = property + ";" + bean.products.get(position).propertys.get(i).Property + ":" + bean.products.get(position).propertys.get(i).PropertyValue;
                                }
                            }
                        }
                    }

                    holder.productDetailName.setText(bean.products.get(position).ProductName);
                    // The quantity is shown with an x prefix, for example x2.
                    holder.itemOrderProductListviewNum.setText("x" + bean.products.get(position).Quantity);
                    holder.productDetailPrice.setText(bean.products.get(position).Price);
                    // The fixed suffix "_200x200.ashx" is appended to the product image path
                    // before it is loaded into the thumbnail.
                    FingerthGlideUtils.loadC(context, bean.products.get(position).ProductImg + "_200x200.ashx", holder.productDetailImage);
                    holder.productDetailProperty.setText(property);
                }
            }
            return view;
        }
    }

    /**
     * Caches the child views of one product row so recycled rows skip the lookups.
     */
    static
    class ViewHolderItem {
        ImageView productDetailImage;
        TextView productDetailName;
        TextView productDetailProperty;
        TextView productDetailPrice;
        TextView itemOrderProductListviewNum;

        ViewHolderItem(View view) {
            productDetailImage = (ImageView) view.findViewById(R.id.product_detail_image);
            productDetailName = (TextView) view.findViewById(R.id.product_detail_name);
            productDetailProperty = (TextView) view.findViewById(R.id.product_detail_property);
            productDetailPrice = (TextView) view.findViewById(R.id.product_detail_price);
            itemOrderProductListviewNum = (TextView) view.findViewById(R.id.item_order_product_listview_num);
        }
    }
}
