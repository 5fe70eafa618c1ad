/*
 * Search entry screen: typed queries and tag taps both end in the abstract
 * toNesSearchResultActivity, which subclasses use to open results. onCreate lays out the views
 * with the tag section hidden, then creates the presenter and asks it for labels.
 * onGetLabelSuccessListener shows the section and adds a tag list only when the first label has an
 * id. A typed query is passed as both keyword and search key with an empty label list. A tag tap
 * passes the tag name, an empty search key and a JSON array holding that tag's id.
 */
package com.elreto.ui.main.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.elreto.base.ui.ABLESearchActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.adapter.NewsSearchCustomAdapter;
import com.elreto.ui.main.fragment.bean.LableIdBean;
import com.elreto.ui.main.fragment.bean.NewsLabelBean;
import com.elreto.ui.main.fragment.mvp.news.newssearch.NewsSearchPresenter;
import com.elreto.ui.main.fragment.mvp.news.newssearch.NewsSearchPresenterImpl;
import com.elreto.ui.main.fragment.mvp.news.newssearch.NewsSearchView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public abstract class ABLENewsSearchActivity extends ABLESearchActivity implements View.OnClickListener,
        NewsSearchView, OnItemClickListener, OnItemLongClickListener, TextView.OnEditorActionListener {

    private TextView cancel_tv, search_label_title;
    private EditText search_et;
    private LinearLayout labelLayout, search_label_layout;
    private NewsSearchPresenter presenter;
    /**
     * Last usable label response; it stays null until one arrives whose first labelId is not
     * empty, and onItemClick ignores taps until then.
     */
    private NewsLabelBean labelBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_search);
        initView();
        // Created after initView so the label callback finds labelLayout and search_label_layout
        // already bound.
        presenter = new NewsSearchPresenterImpl(this);
        presenter.onGetLabelList(this);
    }


    /*返回动画**/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-out animation to the exit started by super.onBackPressed.
        this.overridePendingTransition(com.elreto.base.R.anim.smooth_left_to_right, com.elreto.base.R.anim.smooth_right_to_right);
    }

    private void initView() {
        setSearchBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout));
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        search_et = (EditText) findViewById(R.id.search_et);
        cancel_tv.setOnClickListener(this);
        search_et.setOnEditorActionListener(this);
        ABLEStaticUtils.showSoftInputFromWindow(this, search_et);

//        标签
        labelLayout = (LinearLayout) findViewById(R.id.label_layout);
        search_label_title = (TextView) findViewById(R.id.search_label_title);
        search_label_layout = (LinearLayout) findViewById(R.id.search_label_layout);
        // Stays hidden unless usable labels arrive, so an empty or failed load shows no tag
        // section.
        labelLayout.setVisibility(View.GONE);
        setLang();

    }

    private void setLang(){
        search_et.setHint(LanguageDaoUtils.getStrByFlag(this,"Search"));
        cancel_tv.setText(LanguageDaoUtils.getStrByFlag(this,"cancel"));
        search_label_title.setText(LanguageDaoUtils.getStrByFlag(this,"TagSearch"));
    }

    @Override
    public void onEdgeTouch() {

        // Hides the keyboard when the base class reports a touch at the edge.
        ABLEStaticUtils.closeSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_tv) {
            ABLEStaticUtils.closeSoftInput(this);
            finish();
            overridePendingTransition(com.elreto.base.R.anim.smooth_left_to_right, com.elreto.base.R.anim.smooth_right_to_right);
        }
    }

    /*搜索 提交**/
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action, not only the search key, submits the current text; an empty field
        // submits nothing. Returning false leaves the widget's default handling of the action in
        // place.
        if (!TextUtils.isEmpty(search_et.getText().toString())) {
            toNesSearchResultActivity(search_et.getText().toString(),search_et.getText().toString(),"");
        }
        return false;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards positions past the list; with 3 labels, position 3 returns.
        if (labelBean == null || labelBean.data.size() <= position) {
            return;
        }
        List<LableIdBean> list = new ArrayList<>();
        // One-element list; Gson turns it into a JSON array holding one object built from
        // LableIdBean's fields.
        list.add(new LableIdBean(labelBean.data.get(position).labelId));

        toNesSearchResultActivity(labelBean.data.get(position).labelName,"",new Gson().toJson(list));
    }


    @Override
    public void onGetLabelSuccessListener(NewsLabelBean data) {
        // Only the first label's id is checked; later entries are shown whatever they hold.
        if (data == null || data.data == null || data.data.size() <= 0 || TextUtils.isEmpty(data.data.get(0).labelId)) {
            return;
        }
        labelLayout.setVisibility(View.VISIBLE);
        labelBean = data;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A new list view is created and added on each successful response, below any added
        // before.
        CustomListView labelListView = new CustomListView(this, null);
        labelListView.setLayoutParams(params);
        // Both spacing values go through ABLEStaticUtils.px2dip before they are set as divider
        // sizes.
        labelListView.setDividerHeight(ABLEStaticUtils.px2dip(this, 40F));
        labelListView.setDividerWidth(ABLEStaticUtils.px2dip(this, 60F));
        NewsSearchCustomAdapter adapter = new NewsSearchCustomAdapter(this, data.data);
        labelListView.setAdapter(adapter);
        labelListView.setOnItemClickListener(this);
        labelListView.setOnItemLongClickListener(this);
        search_label_layout.addView(labelListView);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Returning false leaves the long press unconsumed.
        return false;
    }

    public abstract void toNesSearchResultActivity(String keyword,String searchKey,String lableIdList);

}
