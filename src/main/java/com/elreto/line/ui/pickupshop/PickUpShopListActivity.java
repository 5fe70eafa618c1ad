/*
 * Connects the inherited pick-up shop list to this app's navigation. The three start hooks pass
 * this activity to MenuUtils for the main tab at a given index, the cart and the news screen.
 * setBottomView builds the shared bottom bar through a new PublicBottomUtils.
 */
package com.elreto.line.ui.pickupshop;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.buy.shoppickup.ABLEPickUpShopListActivity;

public class PickUpShopListActivity extends ABLEPickUpShopListActivity {
    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(PickUpShopListActivity.this, index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(PickUpShopListActivity.this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(PickUpShopListActivity.this);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(PickUpShopListActivity.this);
    }
}
