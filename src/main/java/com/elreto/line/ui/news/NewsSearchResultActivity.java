/*
 * News search results screen. It builds the shared bottom bar and sends bottom-bar taps to
 * MenuUtils. When a result is picked, it opens NewsDetailsActivity with the chosen item.
 */
package com.elreto.line.ui.news;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.bean.NewsResponseBean;
import com.elreto.ui.main.fragment.news.ABLENewsSearchResultActivity;

/**
 * 新闻搜索结果
 */
public class NewsSearchResultActivity extends ABLENewsSearchResultActivity {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }


    @Override
    public void startToNewsDetails(NewsResponseBean.NewsItemBean newsItemBean) {
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        // The whole item travels under the key "NewsItemBean", so its type must be Parcelable or
        // Serializable for this putExtra overload to compile.
        intent.putExtra("NewsItemBean", newsItemBean);
        startActivity(intent);
        // Set right after the launch so the slide animation applies to the move into the detail
        // screen.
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
