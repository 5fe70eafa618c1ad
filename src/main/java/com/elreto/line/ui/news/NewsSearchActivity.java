/*
 * News search screen. It builds the shared bottom bar and opens NewsSearchResultActivity with the
 * search title, key and label list it is given.
 */
package com.elreto.line.ui.news;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.news.ABLENewsSearchActivity;

/**
 * 新闻搜索页面
 */
public class NewsSearchActivity extends ABLENewsSearchActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    public void toNesSearchResultActivity(String title, String searchKey, String lableIdList) {
        // Mirrors NewsCategoryActivity's launch, with the roles reversed. categoryId is empty,
        // while searchKey and lableIdList carry the search, and title travels as keyword.
        Intent intent = new Intent(this, NewsSearchResultActivity.class);
        intent.putExtra("keyword", title);
        intent.putExtra("categoryId", "");
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("lableIdList", lableIdList);
        startActivity(intent);
        overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
    }
}
