/*
 * Shows the member's coupon messages in a pull-to-refresh list backed by a local greenDAO table.
 * Each refresh asks the server only for messages newer than a stored last-fetch time, inserts them
 * through CouponNewsUtil with a shared cursor, advances that time, and then reloads page 0 from
 * the table. Loading more reads the next page of ten rows from the same table and does not touch
 * the network. Opening the screen also zeroes the coupon unread counter and broadcasts
 * NewsTipEvent. Subclasses decide how to leave the screen and what tapping a row opens.
 */
package com.elreto.ui.member.news;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.model.setting.CouponNewsBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.green_dao.news.CouponNewsUtil;
import com.elreto.greendao.CouponNewsDao;
import com.elreto.greendao.bean.CouponNews;
import com.elreto.ui.member.R;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券消息
 */
public abstract class ABLECouponNewsActivity extends SwipeBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = "ABLECouponNewsActivity";

    ListView listview;
    BGARefreshLayout bga;

    /**
     * Opened in onCreate, handed to every insert during a refresh, and closed in onDestroy.
     */
    private Cursor cursor;
    /**
     * Zero-based page number; each page holds ten rows, so page n starts at row n*10.
     */
    private int indexPage = 0;

    private CouponNewsBean cnb;

    private MyCouponNewsAdapter adapter;
    /**
     * Row count of the whole coupon table; it is refreshed on each setNewsDataUI call and decides
     * whether another page exists.
     */
    private long mCount;
    /**
     * Rows shown so far across all loaded pages; the adapter holds this same list, so changes here
     * appear after notifyDataSetChanged.
     */
    private List notes = new ArrayList();

    /**
     * Applies the immersive bar setup after every layout is set, because that setup refers to
     * R.id.my_toolbar in the layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    /**
     * Subclasses may override this; by default the toolbar serves as the title bar and the
     * navigation bar is black.
     */
    protected void setStatusBar(){
        ImmersionBar.with(this).titleBar(R.id.my_toolbar).navigationBarColor(R.color.black).init();
    }

    Toolbar myToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_coupon_news);
        initViews();

        String title;
        // Falls back to a built-in title when the localized ShippingNews string is empty.
        if(TextUtils.isEmpty(LanguageDaoUtils.getStrByFlag(this, "ShippingNews"))) title = "優惠消息";
        else title = LanguageDaoUtils.getStrByFlag(this, "ShippingNews");

        if(!TextUtils.isEmpty(title)) myToolbar.setTitle(title);
        setSupportActionBar(myToolbar);
        myToolbar.setTitleTextColor(Color.WHITE);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitThis();
            }
        });

        // The toolbar color follows the app's button color string, which must be in a form
        // Color.parseColor accepts.
        myToolbar.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));

        // Opened before initBGA, because the refresh that initBGA starts hands this cursor to
        // CouponNewsUtil when it stores new messages.
        cursor = CouponNewsUtil.getDaoCursor(this);

        initBGA();

        //設置未讀提示為0
        ABLESharedPreferencesUtils.setCouponNewsCountTip(this, 0);
        //發送未讀提醒更新的通知
        EventBus.getDefault().post(new NewsTipEvent());
    }

    private void initViews(){
        myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        listview = (ListView) findViewById(R.id.listview);
        bga = (BGARefreshLayout) findViewById(R.id.bga);
    }

    @Override
    public void onBackPressed() {
        exitThis();
    }

    @Override
    protected void onDestroy() {
        // Closes the cursor taken in onCreate; the check avoids touching a null or already closed
        // cursor.
        if (cursor != null && !cursor.isClosed()) cursor.close();
        super.onDestroy();
    }

    /**
     * Subclasses decide how the screen closes; both the toolbar's back arrow and the back key
     * route here.
     */
    public abstract void exitThis();

    private CouponNewsDao getNoteDao() {
        return ((ABLEBaseApplication) getApplicationContext()).getDaoSession().getCouponNewsDao();
    }

    private SQLiteDatabase getDb() {
        return ((ABLEBaseApplication) getApplicationContext()).getDb();
    }

    /**
     * Makes this activity the delegate and localizes the three refresh prompts before
     * beginRefreshing, which leads to onBGARefreshLayoutBeginRefreshing and the first server
     * fetch.
     */
    private void initBGA(){
        bga.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this, "PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this, "RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this, "Refreshing"));

        bga.setRefreshViewHolder(refreshViewHolder);

        bga.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh always restarts from the first page, so setNewsDataUI rebuilds the list
        // instead of appending to it.
        indexPage = 0;
        getNewsData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Advances only while the current page's start row is below the table count. With mCount
        // 25, calls move to pages 1, 2 and 3 (offsets 10, 20, 30), and the next call, where 30 <
        // 25 is false, only ends the loading state.
        if((indexPage*10) < mCount){
            indexPage++;
            setNewsDataUI();
        }else{
            bga.endLoadingMore();
        }

        return false;
    }

    private void getNewsData(){
        Map<String, String> map = ABLEHttpsUrl.getMap(this);
        // Sends the time of the last stored fetch so the server returns only newer messages.
        map.put("lastGetTime", "" + ABLESharedPreferencesUtils.getNewsCouponLastTiem(this));

        RequestDataTool.getInstance(this).requestDataUseGet("https://shop-api.example/shop/api/pushinfo/GetPreferentialMessages", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String data) {
                // Stops the spinner before parsing, so it ends even when the reply cannot be used.
                bga.endRefreshing();
                ABLELogUtils.i(TAG, "优惠券消息" + data);
                Gson gson = new Gson();
                // Reset first, so a failed parse never leaves the previous reply in place.
                cnb = null;
                try{
                    cnb = gson.fromJson(data, CouponNewsBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Nothing is stored for an empty or unparsable reply, but the list is still
                // redrawn from the table below.
                if (cnb != null && cnb.data != null && cnb.data.Messages != null && cnb.data.Messages.size() > 0) {
                    // Messages are inserted only when the first one has an Id and the server's
                    // LastGetTime is newer than the stored time. The stored time then moves
                    // forward, so the next request and this check both exclude the same batch.
                    if (!TextUtils.isEmpty(cnb.data.Messages.get(0).Id)
                            && cnb.data.LastGetTime > ABLESharedPreferencesUtils.getNewsCouponLastTiem(ABLECouponNewsActivity.this)) {
                        for (int i = 0; i < cnb.data.Messages.size(); i++) {
                            CouponNewsUtil.addCouponNewsBean(ABLECouponNewsActivity.this, cursor, cnb.data.Messages.get(i));
                        }
                        ABLESharedPreferencesUtils.setNewsCouponLastTiem(ABLECouponNewsActivity.this, cnb.data.LastGetTime);
                    }
                }

                // Runs whether or not anything was stored, so the list shows the table's current
                // contents.
                setNewsDataUI();
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String data) {
                bga.endRefreshing();
                // On a network failure the list still shows what is already stored locally.
                setNewsDataUI();
            }
        });
    }

    /**
     * Reads one page of ten rows for the current member, ordered by ascending Id, and merges it
     * into notes. Page 0 replaces the list and later pages append to it.
     */
    private void setNewsDataUI(){
        // Counts every row in the table; the member filter applies only to the page query below.
        mCount = getNoteDao().queryBuilder().buildCount().count();

        ABLELogUtils.i(TAG, "表单长度" + mCount);

        List<CouponNews> list = getNoteDao().queryBuilder().offset(indexPage*10).limit(10).where(CouponNewsDao.Properties.MemberId.eq(MemberInfoUtilsV5.getMemberId(this)))
                .orderAsc(CouponNewsDao.Properties.Id).build().list();

        // For later pages this also closes the load-more indicator that
        // onBGARefreshLayoutBeginLoadingMore left open.
        if(indexPage == 0) notes.clear();
        else bga.endLoadingMore();

        notes.addAll(list);
        ABLELogUtils.i(TAG, "推送消息的条数" + notes.size());

        // With no rows the adapter is neither created nor updated, so an empty first load leaves
        // the list without an adapter.
        if(notes.size() > 0){
            if(adapter == null) {
                // Created once and given the notes list itself; later calls pass the same list
                // back and only need a redraw.
                adapter = new MyCouponNewsAdapter(this, notes);
                listview.setAdapter(adapter);
            }else{
                adapter.setNotes(notes);
                adapter.notifyDataSetChanged();
            }
        }

        // Re-set on every load; the row position indexes notes in the order shown, and toCoupon
        // receives it.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //跳轉到優惠券
                toCoupon(i);
            }
        });
    }

    /**
     * Subclasses open the coupon for the tapped row; i is the row position in the list.
     */
    public abstract void toCoupon(int i);

    /**
     * Binds each CouponNews row to the item layout: a localized coupon label, the coupon number,
     * the message and the creation date.
     */
    class MyCouponNewsAdapter extends BaseAdapter {
        private Context context;
        private List notes;

        public MyCouponNewsAdapter(Context context, List notes){
            this.context = context;
            this.notes = notes;
        }

        public void setNotes(List notes){
            this.notes = notes;
        }

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public CouponNews getItem(int i) {
            // The cast is needed because notes is a raw list; every element added to it comes from
            // the CouponNews query.
            return (CouponNews) notes.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, so ids change when rows shift.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row view only when the list has none to recycle, and caches its text
            // views in the tag for reuse.
            if(convertView == null){
                convertView = View.inflate(context, R.layout.item_couponnews_lv, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            holder.couponNoTitle.setText(LanguageDaoUtils.getStrByFlag(ABLECouponNewsActivity.this, "coupon"));
            holder.couponNo.setText(getItem(position).getPreferentialNo());
            holder.couponDes.setText(getItem(position).getMessage());
            holder.couponNoTime.setText(getItem(position).getCreateDate());

            return convertView;
        }
    }

    /**
     * Holds the four text views of one row, so recycled rows skip findViewById.
     */
    static class ViewHolder{
        TextView couponNoTitle, couponNo, couponDes, couponNoTime;

        ViewHolder(View view){
            couponNoTitle = (TextView) view.findViewById(R.id.coupon_no_title);
            couponNo = (TextView) view.findViewById(R.id.coupon_no);
            couponDes = (TextView) view.findViewById(R.id.coupon_des);
            couponNoTime = (TextView) view.findViewById(R.id.coupon_no_time);
        }
    }
}
