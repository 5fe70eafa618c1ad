/*
 * Supplies the exits for the inherited product comparison screen: login, a product's detail page,
 * and the shared menu and bottom-bar helpers.
 */
package com.elreto.line.ui.product;

import android.content.Intent;

import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.R;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.ABLECompareActivity;

public class CompareActivity extends ABLECompareActivity {
    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(CompareActivity.this, index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(CompareActivity.this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(CompareActivity.this);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils publicBottomUtils=new PublicBottomUtils();
        publicBottomUtils.setBottomView(CompareActivity.this);
    }

    @Override
    public void toLogin() {
        startActivity(new Intent(CompareActivity.this, LoginActivity.class));
        // This is called right after startActivity so that the login screen opens with the
        // top-to-bottom animation pair instead of the default transition.
        // ProductDetailActivity.toLogin uses the same pair.
        overridePendingTransition(R.anim.top_to_bottom_in, R.anim.top_to_bottom_out);
    }

    @Override
    public void toDetailsActivity(String productId) {
        Intent intent=new Intent(CompareActivity.this, ProductDetailActivity.class);
        // The product id travels inside a ProductDetailBody under the key ProductDetailBody. Every
        // screen in this package uses that key to open ProductDetailActivity.
        intent.putExtra("ProductDetailBody",new ProductDetailBody(productId,0));
        startActivity(intent);
    }
}
