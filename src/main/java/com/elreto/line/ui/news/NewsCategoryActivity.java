/*
 * News category screen. It builds the shared bottom bar, sends bottom-bar taps to MenuUtils, and
 * opens NewsSearchResultActivity for a chosen category with a slide transition.
 */
package com.elreto.line.ui.news;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.news.ABLENewsCategoryActivity;

public class NewsCategoryActivity extends ABLENewsCategoryActivity {


    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    public void toNesSearchResultActivity(String titleName, String categoryId) {
        // Fills the same four extras that NewsSearchActivity sends. The category title goes in as
        // keyword and categoryId is set, while searchKey and lableIdList are empty strings, so the
        // result screen always receives every key.
        Intent intent = new Intent(this, NewsSearchResultActivity.class);
        intent.putExtra("keyword", titleName);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("searchKey", "");
        intent.putExtra("lableIdList", "");
        startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.smooth_right_to_left, R.anim.smooth_left_to_left);
    }


    @Override
    protected void startToMain(int mainPosition) {
        MenuUtils.toMain(this, mainPosition);
    }

    //处理底部购物车点击的事件的方法
    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    /**
     * 处理底部资讯点击的事件的方法
     */
    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

}
