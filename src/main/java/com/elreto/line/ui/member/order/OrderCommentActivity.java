/*
 * Supplies the order comment screen's navigation: the three menu actions pass straight to
 * MenuUtils with this activity and its position argument, and setBottomView builds the shared
 * bottom bar each time it is called.
 */
package com.elreto.line.ui.member.order;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.order.OrderCommentActivity1;

public class OrderCommentActivity extends OrderCommentActivity1 {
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
