/*
 * Shows locally stored push messages in a pull-to-refresh, swipe-to-delete list, fetches new ones
 * from the server and pages through the local table ten rows at a time. On create it shows the
 * first local page, then starts a refresh whose network callback stores unseen messages and
 * reloads page one, while loading more appends the next page by offset. The notes list is held by
 * reference by the adapter, so each load or delete ends with a notifyDataSetChanged or a fresh
 * adapter. Subclasses supply leaving the screen and opening a message through the two abstract
 * methods.
 */
package com.elreto.ui.member.news;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.model.setting.NewsBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ZoomInImageActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.FingerthGlideUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.green_dao.news.NewsListUtils;
import com.elreto.greendao.NewsDao;
import com.elreto.greendao.bean.News;
import com.elreto.ui.member.R;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.swipbackhelper.activity.SwipeBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh delegate, so the pull-down and load-more gestures land in the two
 * onBGARefreshLayout callbacks below.
 */
public abstract class ABLENewsListActivity extends SwipeBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private static final String TAG="ABLENewsListActivity";
    private Toolbar myToolbar;
    /**
     * Raw list of News rows now shown; the adapter holds this same instance, and item clicks and
     * deletes index it by list position.
     */
    private List notes = new ArrayList();
    private MyListViewAdapter adapter;
    private BGARefreshLayout bga;
    /**
     * Cursor over the news table, opened in initViews, handed to NewsListUtils.addNews when
     * fetched messages are stored, and closed in onDestroy.
     */
    private Cursor cursor;

    /**
     * Applies the immersive status bar right after each layout is inflated, so the toolbar id
     * passed to ImmersionBar can be found.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setStatusBar();
    }

    protected void setStatusBar() {
        ImmersionBar.with(this).titleBar(R.id.my_toolbar).navigationBarColor(R.color.black).init();
    }
    /**
     * Total row count of the news table, refreshed by setNewsDataUI and used to decide whether
     * another page exists.
     */
    private long mCount;
    /**
     * Zero-based page counter; 0 means reload from the top, and higher values append the next ten
     * rows.
     */
    private int indexPage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_list);
        // Order matters: views must be found before the swipe menu and list are set up, and the
        // local first page is shown before initBGA starts the network refresh.
        initViews();
        createCreator();
        setNewsDataUI();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail for the tapped row from its title and content URL; the position
                // indexes notes directly.
                toNewsDetail(((News) notes.get(position)).getTitle(), ((News) notes.get(position)).getContentUrl());
            }
        });
        initBGA();
    }

    private void createCreator() {
        // Builds one grey item with a fixed 90 dp width, which the click listener below handles as
        // index 0, the delete.
        SwipeMenuCreator creator  = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // 有多少个Item就添加多少，这里假设一个Item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // 设置Item的背景颜色
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0xC9,0xCE)));
                // 设置Item的宽度
                deleteItem.setWidth(ABLEStaticUtils.dp2px(ABLENewsListActivity.this, 90));
                // 设置Item的图标
               deleteItem.setIcon(R.drawable.d_red);
                // 添加一个菜单Item
                menu.addMenuItem(deleteItem);
            }
        };
// 设置创建器
        listview.setMenuCreator(creator);
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final  int pos, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // 先关闭菜单，稍后再删除该条目
                        listview.smoothCloseMenu();
                        ABLEToastUtils.showToast(ABLENewsListActivity.this,"77777");
                        // The delete waits 400 ms off the UI thread so the menu close animation
                        // can play, then returns through runOnUiThread because notes and the
                        // adapter must only change on the main thread.
                        new Thread(){
                            @Override
                            public void run() {
                                SystemClock.sleep(400);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteItem(pos);
                                    }
                                });
                            }
                        }.start();
                        break;
                }
                return true;
            }
        });
        //设置侧滑的方向
        listview.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);


    }

    /**
     * Removes the row from the database first, then from notes at the same position, and refreshes
     * or creates the adapter so the row disappears from the list.
     */
    private void deleteItem(int pos) {
        NewsListUtils.deleteNews(this, (News) notes.get(pos));
        notes.remove(pos);
        if(notes!=null){
            if(adapter==null){
                adapter = new MyListViewAdapter(this, notes);
                listview.setAdapter(adapter);
            }else{
                adapter.setNotes(notes);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private SwipeMenuListView listview;
    private void initViews() {
        myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        listview = (SwipeMenuListView) findViewById(R.id.news_listView);
        bga = (BGARefreshLayout) findViewById(R.id.bga);

        String title="推送消息";
        // Falls back to the built-in title when the localized "PushMessage" string is empty.
        if(!TextUtils.isEmpty(LanguageDaoUtils.getStrByFlag(this, "PushMessage"))){
            title=LanguageDaoUtils.getStrByFlag(this, "PushMessage");
        }
        if(!TextUtils.isEmpty(title)){
            myToolbar.setTitle(title);
        }


        setSupportActionBar(myToolbar);
        myToolbar.setTitleTextColor(Color.WHITE);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitThis();
            }
        });
        // getBtnColor must return a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // it throws and onCreate fails.
        myToolbar.setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));

        cursor = NewsListUtils.getDaoCursor(this);

        //将红点设置为0
        ABLESharedPreferencesUtils.setNewsListCountTip(this, 0);
        //通知外层移除小红点
        EventBus.getDefault().post(new NewsTipEvent());
    }

    /**
     * 获取 NoteDao 对象
     */
    private NewsDao getNoteDao() {
        return ((ABLEBaseApplication) getApplicationContext()).getDaoSession().getNewsDao();
    }

    /**
     * 获取 SQLiteDatabase对象
     */
    private SQLiteDatabase getDb() {
        return ((ABLEBaseApplication) getApplicationContext()).getDb();
    }

    @Override
    protected void onDestroy() {
        // Closes the cursor opened in initViews before the activity is torn down.
        if (cursor != null) {
            cursor.close();
        }
        super.onDestroy();
    }

    /**
     * The subclass decides how to leave this screen; both the toolbar navigation button and the
     * back key route here.
     */
    public abstract void exitThis();

    /**
     * The subclass opens the detail screen for a message, given its title and content URL.
     */
    public abstract void toNewsDetail(String title, String url);

    @Override
    public void onBackPressed() {
        exitThis();
    }

    class MyListViewAdapter extends BaseAdapter {
        private Context context;
        private List notes;

        public MyListViewAdapter(Context context, List notes) {
            this.context = context;
            this.notes = notes;
        }

        /**
         * The activity always passes its own notes list here, so this reassigns the same instance
         * and notifyDataSetChanged is what makes changes visible.
         */
        public void setNotes(List notes){
            this.notes=notes;
        }

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public News getItem(int position) {
            return (News) notes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they shift after a delete.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches a ViewHolder only for new rows; recycled rows reuse the holder
            // stored in the view tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_news_activity_listview, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(getItem(position).getTitle());
            viewHolder.timeTv.setText(getItem(position).getCreateDate());

            // The list thumbnail loads the image URL with a fixed size suffix appended, while a
            // tap opens the URL without it.
            FingerthGlideUtils.loadC(context, getItem(position).getImageUrl()+"_110x110.ashx", viewHolder.image);

            // Captured on each bind and paired with a listener replaced on every getView, so a
            // recycled row opens the image of the row it now shows; an empty URL makes the tap do
            // nothing.
            final String picPath=getItem(position).getImageUrl();
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(picPath)){
                        String[] buf_picArr = {picPath};
                        Intent intent = new Intent(ABLENewsListActivity.this, ZoomInImageActivity.class);
                        intent.putExtra("ImgPath", buf_picArr);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the three child views so getView avoids repeated findViewById calls.
     */
    static class ViewHolder {
        ImageView image;
        TextView title, timeTv;

        ViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            timeTv = (TextView) v.findViewById(R.id.time_tv);
        }
    }

    private void initBGA() {
        bga.setDelegate(this);

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText(LanguageDaoUtils.getStrByFlag(this,"PullDownToRefresh"));
        refreshViewHolder.setReleaseRefreshText(LanguageDaoUtils.getStrByFlag(this,"RefreshRelease"));
        refreshViewHolder.setRefreshingText(LanguageDaoUtils.getStrByFlag(this,"Refreshing"));
        bga.setRefreshViewHolder(refreshViewHolder);

        // Starting the refresh from code triggers onBGARefreshLayoutBeginRefreshing, so the server
        // is queried on entry.
        bga.beginRefreshing();

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
         // Resetting to page 0 makes the later setNewsDataUI clear notes and reload the newest ten
         // rows.
         indexPage = 0;
        getNewsData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Pages hold ten rows: with mCount 25, page 0 shows rows 0-9, then loads fetch offsets 10,
        // 20 (5 rows) and 25 (none) as indexPage goes 1, 2, 3, and at indexPage 3 the check 30 <
        // 25 fails so loading just ends.
        if((indexPage*10)<mCount){
            indexPage++;
            setNewsDataUI();
        }else {
            bga.endLoadingMore();
        }
        return false;
    }


    private void getNewsData() {
        Map map = ABLEHttpsUrl.getMap(this);
        // The saved time of the last successful fetch is sent so the server can limit the reply to
        // newer messages.
        map.put("lastGetTime", "" + ABLESharedPreferencesUtils.getNewsListLastTiem(this));
        RequestDataTool.getInstance(this).requestDataUseGet("https://api.example/api/pushinfo/getlist", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                bga.endRefreshing();

                Gson gson = new Gson();
                NewsBean newsBean =null;
                try {
                    newsBean = gson.fromJson(json, NewsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Messages are stored only if the payload parsed, the list is non-empty, the first
                // message has a create date and the server time is newer than the saved one; a
                // parse failure leaves newsBean null and falls through to the reload.
                if(newsBean !=null && newsBean.data!=null && newsBean.data.Messages!=null && newsBean.data.Messages.size()>0){
                    if(!TextUtils.isEmpty(newsBean.data.Messages.get(0).Createdate) ){
                        if(newsBean.data.LastGetTime>ABLESharedPreferencesUtils.getNewsListLastTiem(ABLENewsListActivity.this)){
                            for(int i=0;i<newsBean.data.Messages.size();i++){
                                //数据表中存在不添加，不存在添加
                                List<News> news = NewsListUtils.querySqlByMsgId(ABLENewsListActivity.this, newsBean.data.Messages.get(i).Id);
                                if(news==null || news.size()<1){
                                    NewsListUtils.addNews(ABLENewsListActivity.this, cursor, newsBean.data.Messages.get(i));
                                }
                            }
                            //保存后台返回的时间，作为下次获取数据的字段
                            ABLESharedPreferencesUtils.setNewsListLastTiem(ABLENewsListActivity.this, newsBean.data.LastGetTime);
                        }
                    }
                }
                // Runs whether or not anything was stored; the refresh callback set indexPage to
                // 0, so the first page is rebuilt.
                setNewsDataUI();
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // On network failure the spinner stops, a localized error toast is shown and the
                // list is still rebuilt from what is stored locally.
                bga.endRefreshing();
                ABLEToastUtils.showToast(ABLENewsListActivity.this, LanguageDaoUtils.getStrByFlag(ABLENewsListActivity.this, "NetworkError"));
                setNewsDataUI();
            }
        });
    }

    private void setNewsDataUI() {
         // Counts every row in the table, not only the loaded ones.
         mCount = getNoteDao().queryBuilder().buildCount().count();
        ABLELogUtils.i(TAG, "表单长度"+mCount);
        // Newest first by Date. Later pages start right after the rows already in notes.
        List<News> list = getNoteDao().
                queryBuilder().
                offset(indexPage==0 ? 0 : notes.size()).limit(10).
                orderDesc(NewsDao.Properties.Date).
                build().
                list();
        // Page 0 replaces the list; later pages append and also close the load-more footer.
        if(indexPage==0){
            notes.clear();
        }else {
            bga.endLoadingMore();
        }
        notes.addAll(list);

        ABLELogUtils.i(TAG, "推送消息的条数="+notes.size());

        // The adapter is only created or notified when at least one row is loaded.
        if(notes.size()>0){
            if (adapter == null) {
                adapter = new MyListViewAdapter(this, notes);
                listview.setAdapter(adapter);
            } else {
                adapter.setNotes(notes);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
