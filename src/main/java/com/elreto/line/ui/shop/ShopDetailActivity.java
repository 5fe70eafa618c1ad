/*
 * Product detail screen that routes each of the base class's navigation hooks through MenuUtils to
 * the main, cart or news screen, and uses the shared bottom bar from PublicBottomUtils.
 */
package com.elreto.line.ui.shop;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.shop.ABLEShopDetailActivity;

public class ShopDetailActivity extends ABLEShopDetailActivity {

    @Override
    protected void startToMain(int deliveryCartCount) {
        MenuUtils.toMain(this, deliveryCartCount);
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
        new PublicBottomUtils().setBottomView(this);
    }
}
