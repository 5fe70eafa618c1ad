/*
 * Connects the news detail screen to the shared navigation: main, cart and news requests go to
 * MenuUtils with this activity as context, and the bottom bar comes from a fresh
 * PublicBottomUtils.
 */
package com.elreto.line.ui.member.message;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.news.ABLENewsDetailActivity;

public class NewsDetailActivity extends ABLENewsDetailActivity {
    @Override
    protected void startToMain(int position) {
        MenuUtils.toMain(this, position);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    @Override
    public void setBottomView() {
        //底部bottom view的初始化
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(this);
    }
}
