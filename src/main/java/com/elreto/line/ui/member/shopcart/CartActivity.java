/*
 * Hosts the shopping cart as a CartFragment inside this activity and wires up the shared menu
 * actions and bottom bar.
 */
package com.elreto.line.ui.member.shopcart;

import android.os.Bundle;

import com.elreto.line.R;
import com.elreto.line.ui.main.fragment.CartFragment;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.cart.ABLECartActivity;

public class CartActivity extends ABLECartActivity {

    @Override
    public void initShopCart() {
        //初始化购物车
        CartFragment cartFragment = new CartFragment();

        Bundle bundle = new Bundle();
        // Arguments must be set before the fragment is attached; CartFragment gets action=activity
        // through getArguments.
        bundle.putString("action", "activity");
        cartFragment.setArguments(bundle);

        // replace removes any fragment already in cart_frame_layout, so calling initShopCart again
        // does not stack carts; commit schedules the change instead of running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.cart_frame_layout, cartFragment).commit();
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
