/*
 * Routes the inherited promotion screen to the cart through MenuUtils and to product detail with a
 * slide animation, and adds the shared bottom view.
 */
package com.elreto.line.ui.product.promotions;

import android.content.Intent;

import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.R;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.promotions.ABLEProductDetailSufficeActivity;

public class ProductDetailSufficeActivity extends ABLEProductDetailSufficeActivity {

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToProductDetail(ProductDetailBody productDetailBody) {
        Intent intent=new Intent(this, ProductDetailActivity.class);
        // The body from the base class is passed through unchanged, rather than rebuilt from an id
        // with 0 as the list screens do.
        intent.putExtra("ProductDetailBody",productDetailBody);
        startActivity(intent);

        // Must follow startActivity directly for the right-to-left slide to apply.
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_left);
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
