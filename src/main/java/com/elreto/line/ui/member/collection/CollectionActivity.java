/*
 * Supplies the navigation hooks that its collection-screen base class declares: main, cart and
 * news go through MenuUtils, while the two collection tabs open ShouCangProductListActicity and
 * LoveClassActivity directly.
 */
package com.elreto.line.ui.member.collection;

import android.content.Intent;

import com.elreto.line.ui.product.ShouCangProductListActicity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.collection.ABLECollectionActivity;

public class CollectionActivity extends ABLECollectionActivity {


    @Override
    protected void startToMain(int index) {
        MenuUtils.toMain(this,index);
    }

    @Override
    protected void startToCart() {
        MenuUtils.toCart(this);
    }

    @Override
    protected void startToNews() {
        MenuUtils.toNews(this);
    }

    /**
     * Opens the product list with a plain Intent and no extras, so this screen stays on the back
     * stack beneath it.
     */
    @Override
    protected void startToShoucang() {
        startActivity(new Intent(this, ShouCangProductListActicity.class));
    }

    @Override
    protected void startToLove() {
        startActivity(new Intent(this, LoveClassActivity.class));
    }


    @Override
    public void setBottomView() {
        new PublicBottomUtils().setBottomView(this);
    }
}
