/*
 * Drives a search screen: on creation it builds the views, loads saved history from the local
 * database, registers on the EventBus and asks the presenter for search conditions. Those
 * conditions come back through onSearchFactorListener, and their hot keywords are shown as a
 * clickable list. Typing runs afterTextChanged, which shows the suggestion panel and asks the
 * presenter for suggestions; these come back through onKeywordAutoListener. A keyboard action, a
 * hot keyword, a history row or a suggestion each put text in the edit field and call
 * toResultActivity. That method records the query in history, then either posts it back as an
 * event or passes it to the subclass's toSearchResult.
 */
package com.elreto.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.elreto.base.adapter.customlistview.HotSearchCustomAdapter;
import com.elreto.base.eventbus.BackToSearchEvent;
import com.elreto.base.eventbus.SearchBackEvent;
import com.elreto.base.eventbus.SearchConditionEvent;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.ui.ABLESearchActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.dialog.AlertDialogUtils;
import com.elreto.base.util.green_dao.SearchHistoryDaoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.greendao.bean.SearchHistory;
import com.elreto.search.adapter.SearchHistoryKeywordAdapter;
import com.elreto.search.adapter.SearchKeywordAutoAdapter;
import com.elreto.search.mvp.search.SearchPresenter;
import com.elreto.search.mvp.search.SearchPresenterImpl;
import com.elreto.search.mvp.search.SearchView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses only supply toSearchResult. The activity registers itself as the listener for clicks,
 * editor actions, text changes, scrolling and hot-keyword items, so those callbacks all land in
 * the methods below.
 */
public abstract class ABLESearchActivityV2 extends ABLESearchActivity
        implements View.OnClickListener, SearchView, OnItemClickListener,
            OnItemLongClickListener, TextView.OnEditorActionListener, TextWatcher,
            AbsListView.OnScrollListener {

    private EditText search_et;
    private TextView cancel_tv;

    /**
     * Set only in onSearchFactorListener, so it is null until the presenter answers;
     * toResultActivity checks for that null before using it.
     */
    public SearchConditionBean scBean;
    private LinearLayout hotSearchLayout;
    private LinearLayout search_hot_layout;
    private TextView hotSearchTitle;
    private TextView historySearchTitle;
    private TextView historySearchDelect;
    private LinearLayout historySearchLayout;
    private ListView historyListView;
    private SearchHistoryKeywordAdapter historyAdapter;
    private FrameLayout keywordListLayout;
    private ListView keywordListView;
    private SearchKeywordAutoAdapter autoAdapter;
    private CustomListView hotKeywordListView;

    /**
     * Holds the rows last loaded by addHistoryData; the history click and long-click listeners use
     * list positions as indexes into it.
     */
    private List<SearchHistory> historyListData;
    /**
     * The last suggestion array from the presenter; keywordAutoListener maps a tapped row to its
     * text through this array.
     */
    private String[] keywordAuto;

    private SearchPresenter presenter;
    private InputMethodManager imm;
    /**
     * Read from the "search_type" extra; the value "classify_search" makes toResultActivity post
     * the query back instead of opening results.
     */
    private String search_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.able_activity_search2);
        // initView must run before addHistoryData, because addHistoryData uses historySearchLayout
        // and historyListView, which initView looks up.
        this.initView();
        this.addHistoryData();

        EventBus.getDefault().register(this);

        // The presenter is created only after the views exist, because its callbacks write into
        // them.
        presenter = new SearchPresenterImpl(ABLESearchActivityV2.this);
        presenter.onGetSearchFactor(ABLESearchActivityV2.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that events are not delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the exit animation applies to the activity that is
        // finishing.
        this.overridePendingTransition(com.elreto.base.R.anim.left_to_right, com.elreto.base.R.anim.right_to_right);
    }

    //初始化控件
    private void initView() {
        this.setSearchBar((TitlebarFrameLayout)this.findViewById(R.id.public_title_layout));
        cancel_tv = (TextView)this.findViewById(R.id.cancel_tv);
        search_et = (EditText)this.findViewById(R.id.search_et);
        cancel_tv.setOnClickListener(this);
        search_et.setOnEditorActionListener(this);
        search_et.addTextChangedListener(this);
        ABLEStaticUtils.showSoftInputFromWindow(this,search_et);

        search_hot_layout = (LinearLayout)this.findViewById(R.id.search_hot_layout);
        historySearchDelect = (TextView)this.findViewById(R.id.search_history_search_delect);
        historySearchDelect.setOnClickListener(this);
        hotSearchTitle = (TextView)this.findViewById(R.id.search_hot_search_title);
        hotSearchLayout = (LinearLayout)this.findViewById(R.id.search_hot_search_layout);
        historySearchTitle = (TextView)this.findViewById(R.id.search_history_search_title);
        historySearchLayout = (LinearLayout)this.findViewById(R.id.search_history_search_layout);
        historyListView = (ListView)findViewById(R.id.search_history_list_view);
        historyListView.setOnItemClickListener(historyListDataListener);
        historyListView.setOnItemLongClickListener(historyListDataLongClickListener);

        keywordListLayout = (FrameLayout)this.findViewById(R.id.keyword_list_layout);
        keywordListView = (ListView)findViewById(R.id.keyword_list_view);
        keywordListView.setOnItemClickListener(keywordAutoListener);
        keywordListView.setOnScrollListener(this);
        // Runs after every text view above is found, because setLang sets their text.
        this.setLang();

        imm = (InputMethodManager) getSystemService(ABLESearchActivityV2.this.INPUT_METHOD_SERVICE);
        // getExtras() returns null when the intent has no extras; the catch then leaves
        // search_context null, and queries go to toSearchResult.
        try {
            search_context = getIntent().getExtras().getString("search_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //语言设置
    private void setLang() {
        // Each visible label is looked up by a flag key in the language store, not taken from
        // Android string resources.
        search_et.setHint(LanguageDaoUtils.getStrByFlag(this,"PleaseEnterKeyWords"));
        if (TextUtils.equals("766", "766")) {// 自定义字体顏色
            search_et.setTextColor(getResources().getColor(R.color.search_color));
        }
        hotSearchTitle.setText(LanguageDaoUtils.getStrByFlag(this,"popularSearches"));
        historySearchTitle.setText(LanguageDaoUtils.getStrByFlag(this,"HistoricalSearch"));
        historySearchDelect.setText(LanguageDaoUtils.getStrByFlag(this,"EmptyHistorySearch"));
        cancel_tv.setText(LanguageDaoUtils.getStrByFlag(this,"cancel"));
    }

    @Override
    public void onEdgeTouch() {
        ABLEStaticUtils.closeSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_tv) { //取消
            ABLEStaticUtils.closeSoftInput(this);
            this.finish();
            this.overridePendingTransition(com.elreto.base.R.anim.left_to_right, com.elreto.base.R.anim.right_to_right);
        } else if (id == R.id.search_history_search_delect) { // 清空历史记录
            // Only a confirmed dialog clears the history; addHistoryData then reloads the empty
            // list, which hides the history section.
            AlertDialogUtils.showConfirmDialog(this, LanguageDaoUtils.getStrByFlag(this, "ClearHistorySearch"), new AlertDialogUtils.ConfirmDialogListener() {
                @Override
                public void onClickButton(boolean switchBool, boolean confirmBool) {
                    if (confirmBool) {
                        SearchHistoryDaoUtils.delectAll(ABLESearchActivityV2.this);
                        addHistoryData();
                    }
                }
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key sends both a down and an up event. Dropping anything other than
        // ACTION_DOWN starts one search per press, and a null event from an IME action passes
        // through. Returning false leaves the default editor handling in place.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        toResultActivity();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes scBean.data.keywords, the same array addKeyword gives to
        // HotSearchCustomAdapter. The cursor is then moved to the end of the inserted text.
        search_et.setText(scBean.data.keywords[position]);
        search_et.setSelection(scBean.data.keywords[position].length());
        this.toResultActivity();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false so a long press on a hot keyword is not consumed.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable text) {
        // When the field is emptied, for example by deleting "ab", the panel becomes INVISIBLE,
        // keeping its layout space, and no suggestion request is sent.
        if (TextUtils.isEmpty(text)) {
            keywordListLayout.setVisibility(View.INVISIBLE);
        } else {
            keywordListLayout.setVisibility(View.VISIBLE);
            presenter.onKeywordAuto(ABLESearchActivityV2.this, text.toString());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //失去焦点
        switch(scrollState){
            // Only a finger-driven scroll of the suggestions closes the keyboard; fling and idle
            // states leave it open.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ABLEStaticUtils.closeSoftInput(this);
                break;
        }
    }

    @Override
    public void onSearchFactorListener(SearchConditionBean scBean) {
       // A missing bean, or one without data, is replaced by a fresh SearchConditionBean, so
       // scBean is non-null from here on.
       if (scBean == null || scBean.data == null) {
            this.scBean = new SearchConditionBean();
       } else {
           this.scBean = scBean;
       }
        // The hot list is built only when the first keyword is non-empty. For example, {"shoes"}
        // builds the list, while {""} or an empty array leaves the section hidden.
        if(this.scBean.data.keywords != null && this.scBean.data.keywords.length > 0 && !TextUtils.isEmpty(this.scBean.data.keywords[0])) {
            this.addKeyword();
        }
    }

    @Override
    public void onKeywordAutoListener(String[] keywordAuto) {
        this.keywordAuto = keywordAuto;
        // The first result creates the adapter and attaches it; later results only swap the data
        // inside the existing adapter.
        if(this.autoAdapter == null) {
            this.autoAdapter = new SearchKeywordAutoAdapter(this, keywordAuto);
            this.keywordListView.setAdapter(this.autoAdapter);
        } else {
            this.autoAdapter.setKeywordListData(keywordAuto);
        }
    }

    //添加热门搜索关键词列表
    protected void addKeyword() {
        // Each call replaces the list view added to hotSearchLayout by the previous call.
        if (hotKeywordListView != null) {
            hotSearchLayout.removeView(hotKeywordListView);
        }
        // The hot-search section is made visible only here, so it stays hidden until keywords
        // arrive.
        search_hot_layout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        CustomListView listview = new CustomListView(this, null);
        listview.setLayoutParams(params);
        listview.setDividerHeight(ABLEStaticUtils.px2dip(this, 60.0f));
        listview.setDividerWidth(ABLEStaticUtils.px2dip(this, 40.0f));
        // The adapter gets the same keywords array that onItemClick indexes, so item positions map
        // straight back to keywords.
        listview.setAdapter(new HotSearchCustomAdapter(this, this.scBean.data.keywords));
        listview.setOnItemClickListener(this);
        listview.setOnItemLongClickListener(this);
        hotSearchLayout.addView(listview);
        hotKeywordListView = listview;
    }

    //查询条件初始化
    private void toResultActivity(){
        // The condition bean is reset through setRestData before every search, whichever path
        // starts it.
        if(this.scBean!=null){
            this.scBean.setRestData();
        }

        String query =""+search_et.getText().toString();
        // The query is saved before leaving the screen, and the list is reloaded so the new entry
        // shows when the user returns.
        SearchHistoryDaoUtils.addSearchHistoryKeyword(this, query);
        addHistoryData();

        // On the category entry path, the activity finishes, posts the query as a
        // BackToSearchEvent and hides the keyboard. Every other path hands the query and
        // conditions to the subclass.
        if (!TextUtils.isEmpty(search_context) && search_context.contentEquals("classify_search")) { //搜索分类入口
            this.finish();
            EventBus.getDefault().post(new BackToSearchEvent(query));
            imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
        } else {
            this.toSearchResult(query, this.scBean);
        }
    }

    /**
     * 跳转至结果页
     * @param query ： 查询关键词
     * @param scBean ：查询条件
     */
    public abstract void toSearchResult(String query, SearchConditionBean scBean);

    //历史记录点击监听
    AdapterView.OnItemClickListener historyListDataListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // historyListData is the same list handed to the adapter, so the row position selects
            // the matching stored keyword.
            search_et.setText(historyListData.get(position).getKeyword());
            search_et.setSelection(historyListData.get(position).getKeyword().length());
            toResultActivity();
        }
    };

    AdapterView.OnItemClickListener keywordAutoListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The bounds check skips a tap whose position falls outside the array last stored in
            // keywordAuto.
            if(keywordAuto != null && keywordAuto.length > position) {
                search_et.setText(keywordAuto[position]);
                search_et.setSelection(keywordAuto[position].length());
                toResultActivity();
            }
        }
    };

    //历史记录长按监听
    AdapterView.OnItemLongClickListener historyListDataLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            // The position is captured as final so the dialog callback can delete that row later;
            // the row is removed only after confirmation, then the list is reloaded.
            AlertDialogUtils.showConfirmDialog(ABLESearchActivityV2.this, LanguageDaoUtils.getStrByFlag(ABLESearchActivityV2.this, "DeleteOneSearchHistory"), new AlertDialogUtils.ConfirmDialogListener() {
                @Override
                public void onClickButton(boolean switchBool, boolean confirmBool) {
                    if(confirmBool) {
                        SearchHistoryDaoUtils.delectSearchHistoryKeyword(ABLESearchActivityV2.this,
                                historyListData.get(position));
                        addHistoryData();
                    }
                }
            });
            // Returning true consumes the long press, so the item click does not also start a
            // search.
            return true;
        }
    };


    //添加查询历史记录
    protected void addHistoryData() {
        // Reloads every stored entry. The section is shown only when at least one entry exists,
        // and the adapter is created once and then only has its data swapped.
        historyListData = SearchHistoryDaoUtils.querySqlAll(this);
        if (historyListData.size() > 0) {
            historySearchLayout.setVisibility(View.VISIBLE);
        } else {
            historySearchLayout.setVisibility(View.GONE);
        }

        if(historyAdapter == null) {
            historyAdapter = new SearchHistoryKeywordAdapter(this, historyListData);
            historyListView.setAdapter(historyAdapter);
        } else {
            historyAdapter.setHistoryListData(historyListData);
        }
    }

    @Subscribe
    public void onEvent(SearchConditionEvent event) {
        // Rebuilds the hot list from the current bean's keywords; addKeyword removes the previous
        // list view first, so repeated events do not stack lists.
        if(scBean.data.keywords != null && scBean.data.keywords.length > 0 && !TextUtils.isEmpty(scBean.data.keywords[0])) {
            this.addKeyword();
        }
    }

    @Subscribe
    public void onEvent(SearchBackEvent event) {
        // Restores focus to the field and puts the cursor after the existing text.
        search_et.requestFocus();
        search_et.setSelection(search_et.getText().toString().length());
    }
}
