/*
 * Navigation hooks for the news center: three methods open the news list, transaction news and
 * coupon news screens with the same slide-in animation. Three more hand the shared menu actions to
 * MenuUtils, and setBottomView builds the common bottom bar through PublicBottomUtils.
 */
package com.elreto.line.ui.member.message;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.news.ABLENewsCenterActivity;

public class NewsCenterActivity extends ABLENewsCenterActivity {

    @Override
    public void toNewsList() {
        startActivity(new Intent(this, NewsListActivity.class));
        // overridePendingTransition must come right after startActivity, so the new screen slides
        // in with these two animations and not the default.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toTransactionNews() {
        startActivity(new Intent(this, TransactionNewsActivity.class));
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void toCouponNews() {
        startActivity(new Intent(this, CouponNewsActivity.class));
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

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
