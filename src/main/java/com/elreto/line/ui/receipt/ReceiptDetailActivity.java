/*
 * Receipt detail screen that only supplies its base's navigation hooks: main, cart and news tab
 * switches go through MenuUtils, and setBottomView draws the same shared bottom bar as the receipt
 * list.
 */
package com.elreto.line.ui.receipt;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.receipt.ABLEReceiptDetailActivity;

public class ReceiptDetailActivity extends ABLEReceiptDetailActivity {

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
        PublicBottomUtils bottomUtils = new PublicBottomUtils();
        bottomUtils.setBottomView(this);
    }
}
