/*
 * Shows the news categories in a list, together with a switch for the news list mode. onCreate
 * creates the presenter, binds the views, then asks the presenter for category data. That data
 * comes back through onGetCategoryDataSuccessListener and fills the list. Toggling the switch
 * stores the mode in shared preferences and posts a ChangesNewsItemModelEvent on the default
 * EventBus. Tapping a row passes that category's name and id to toNesSearchResultActivity, which
 * subclasses implement.
 */
package com.elreto.ui.main.fragment.news;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ChangesNewsItemModelEvent;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.bean.NewsCategoryBean;
import com.elreto.ui.main.fragment.mvp.news.newscategory.NewsCategoryPresenter;
import com.elreto.ui.main.fragment.mvp.news.newscategory.NewsCategoryPresenterImpl;
import com.elreto.ui.main.fragment.mvp.news.newscategory.NewsCategoryView;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public abstract class ABLENewsCategoryActivity extends ABLENavigationActivity implements View.OnClickListener,
        NewsCategoryView, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    private NewsCategoryPresenter presenter;
    private TextView category_title;
    private ListView category_list_view;
    private TextView category_setting;
    private TextView category_list_type;
    private Switch category_list_type_switch;
    /**
     * Latest category response, kept so onItemClick can map a row position back to its category.
     * It is null until data arrives.
     */
    private NewsCategoryBean categoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_news_category);

        // The presenter must exist and the views must be bound before the request starts, because
        // the result callback writes to those views.
        presenter = new NewsCategoryPresenterImpl(this);
        initViews();
        presenter.getCategoryData(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Plays the left-to-right exit animation after finishing, instead of the default back
        // transition.
        overridePendingTransition(R.anim.smooth_left_to_right, R.anim.smooth_right_to_right);
    }

    private void initViews() {
        TitlebarFrameLayout titlebarFrameLayout = findViewById(R.id.public_title_layout);
        setNavigationBar(titlebarFrameLayout, LanguageDaoUtils.getStrByFlag(ABLENewsCategoryActivity.this,
                "Category"));
        category_title = findViewById(R.id.news_category_title);
        category_list_view = findViewById(R.id.news_category_list_view);
        category_setting = findViewById(R.id.news_category_setting);
        category_list_type = findViewById(R.id.news_category_list_type);
        category_list_type_switch = findViewById(R.id.news_category_list_type_switch);
        // A stored mode of 1 checks the switch; any other value leaves it unchecked. The state is
        // set before the listener is attached, so restoring it neither writes the preference nor
        // posts an event.
        category_list_type_switch.setChecked(ABLESharedPreferencesUtils.getNewsListType(this) == 1);
        category_list_type_switch.setOnCheckedChangeListener(this);
        category_list_view.setOnItemClickListener(this);
        setLang();
    }

    private void setLang() {
        category_title.setText(LanguageDaoUtils.getStrByFlag(this, "Category"));
        category_setting.setText(LanguageDaoUtils.getStrByFlag(this, "setting"));
        category_list_type.setText(LanguageDaoUtils.getStrByFlag(this, "ListMode"));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked stores 1 and unchecked stores 0, matching the read in initViews.
        if (isChecked) {
            ABLESharedPreferencesUtils.setNewsListType(ABLENewsCategoryActivity.this, 1);
        } else {
            ABLESharedPreferencesUtils.setNewsListType(ABLENewsCategoryActivity.this, 0);
        }
        ABLELogUtils.setTag("ABLENewsFragment", "switch 的監聽");
        // Posted after the preference is written, so subscribers that read the preference see the
        // new mode.
        EventBus.getDefault().post(new ChangesNewsItemModelEvent());
    }

    @Override
    public void onGetCategoryDataSuccessListener(NewsCategoryBean newsSearchBean) {
        this.categoryBean = newsSearchBean;

        // The title shows only when at least one category came back. A null or empty list hides
        // it.
        if (categoryBean.data != null && categoryBean.data.size() > 0) {
            category_title.setVisibility(View.VISIBLE);
        } else {
            category_title.setVisibility(View.GONE);
        }

        category_list_view.setAdapter(new CommonAdapter<NewsCategoryBean.NewsCategoryData>(ABLENewsCategoryActivity.this, newsSearchBean.data, R.layout.item_news_category_list_view) {
            @Override
            public void convert(ViewHolder viewHolder, int position, NewsCategoryBean.NewsCategoryData newsCategoryData) {
                viewHolder.setText(R.id.category_item, newsCategoryData.categoryName);
            }
        });
    }

    /**
     * 列表的點擊事件
     *
     * @param parent   A view
     * @param view     B view
     * @param position 位置
     * @param id       id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores a tap that comes before data arrives or at a position beyond the current list.
        if (categoryBean != null && categoryBean.data != null && categoryBean.data.size() > position) {
            toNesSearchResultActivity(categoryBean.data.get(position - 0).categoryName, categoryBean.data.get(position - 0).categoryId);
        }
    }

    /**
     * 點擊了某一個條目
     *
     * @param categoryName 分類名稱
     * @param categoryId   分類ID
     */
    public abstract void toNesSearchResultActivity(String categoryName, String categoryId);
}
