/*
 * Supplies hooks for the inherited suit list. A suit tap opens SuitDetailActivity by id, web items
 * open LinkWebActivity, and menu hooks delegate to MenuUtils. On each start the app is rebooted
 * when the home activity is missing or finishing.
 */
package com.elreto.line.ui.product;

import android.content.Intent;

import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.ABLESuitListActivity;

public class SuitListActivity extends ABLESuitListActivity {

    @Override
    protected void onStart() {
        super.onStart();

        if (HomeActivity.getMain() == null || HomeActivity.getMain().isFinishing()) {
            ABLEStaticUtils.rebootApp(this);
        }
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }

    @Override
    protected void toSuitDetail(String SuitId) {
        Intent intent=new Intent(this, SuitDetailActivity.class);
        // The suit is identified only by its id under the SuitId key; no ProductDetailBody is
        // built here.
        intent.putExtra("SuitId",SuitId);
        startActivity(intent);

        // Uses the same right-to-left slide as the product list when opening detail.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void toProductDetailWebView(String link) {
        Intent intent=new Intent(this, LinkWebActivity.class);
        intent.putExtra("link",link);
        startActivity(intent);

        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    protected void startToMain(int type) {
        MenuUtils.toMain(this,type);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }
}
