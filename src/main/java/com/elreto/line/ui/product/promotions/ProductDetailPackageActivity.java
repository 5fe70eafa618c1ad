/*
 * Opens the cart with a plain intent and adds the shared bottom view. Unlike the exchange screen,
 * it neither posts an event nor finishes, so it stays on the back stack.
 */
package com.elreto.line.ui.product.promotions;

import android.content.Intent;

import com.elreto.line.ui.member.shopcart.CartActivity;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.product.promotions.ABLEProductDetailPackageActivity;

public class ProductDetailPackageActivity extends ABLEProductDetailPackageActivity {

    @Override
    protected void startToCart() {
        startActivity(new Intent(this, CartActivity.class));
    }

    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
