/*
 * Routes the inherited exchange detail screen to the cart and adds the shared bottom view.
 */
package com.elreto.line.ui.product.promotions;

import android.content.Intent;

import com.elreto.base.eventbus.BackToCar;
import com.elreto.line.ui.member.shopcart.CartActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.promotions.ABLEProductDetailExchangeActivity;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailExchangeActivity extends ABLEProductDetailExchangeActivity {

    @Override
    protected void startToCart() {
        startActivity(new Intent(this, CartActivity.class));
        // BackToCar is posted on the default EventBus after the cart is started. This screen then
        // finishes, so back does not return to it.
        EventBus.getDefault().post(new BackToCar());
        finish();
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
