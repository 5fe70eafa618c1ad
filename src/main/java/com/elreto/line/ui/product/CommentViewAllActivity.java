/*
 * Wraps the inherited all-comments screen with this app's navigation. Main, cart and news jumps go
 * through MenuUtils, and the bottom bar comes from PublicBottomUtils.
 */
package com.elreto.line.ui.product;

import com.elreto.base.model.product.CommentConfigBean;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.CommentAllActivity;

public class CommentViewAllActivity extends CommentAllActivity {
    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(CommentViewAllActivity.this, index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(CommentViewAllActivity.this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(CommentViewAllActivity.this);
    }

    /**
     * A fresh PublicBottomUtils is created on each call; the activity keeps no instance of it.
     */
    @Override
    public void setBottomView() {
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(CommentViewAllActivity.this);
    }

    @Override
    public void onCommentConfigBeanListener(CommentConfigBean commentConfigBean) {

    }
}
