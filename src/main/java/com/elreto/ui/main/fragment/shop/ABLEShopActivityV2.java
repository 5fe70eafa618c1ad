/*
 * Base shop screen: onCreate inflates the shop layout and sets the title bar text from the "title"
 * intent extra in initViews. It then calls the subclass's initShop, so subclass setup runs after
 * the views and title already exist.
 */
package com.elreto.ui.main.fragment.shop;

import android.os.Bundle;

import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.main.fragment.R;

public abstract class ABLEShopActivityV2 extends ABLENormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_shop_v2);
        initViews();
        initShop();
    }

    public void initViews() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), getIntent().getStringExtra("title"));
    }

    public abstract void initShop();

}
