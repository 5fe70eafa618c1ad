/*
 * Shop screen that places a ShopFragment in R.id.shop_frame_layout and uses the shared bottom bar
 * built by PublicBottomUtils.
 */
package com.elreto.line.ui.shop;

import android.os.Bundle;

import com.elreto.line.R;
import com.elreto.line.ui.main.fragment.ShopFragment;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.shop.ABLEShopActivityV2;

public class ShopActivity extends ABLEShopActivityV2 {

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    public void initShop() {
        ShopFragment fragment = new ShopFragment();
        Bundle bundle = new Bundle();
        // The fragment receives action "activity" in its arguments, which are set before the
        // transaction is committed.
        bundle.putString("action", "activity");
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.shop_frame_layout, fragment).commit();
    }

}
