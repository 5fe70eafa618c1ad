/*
 * Receipt list screen; its base calls these hooks to switch menu tabs through MenuUtils, to build
 * the shared bottom bar and to open a single receipt.
 */
package com.elreto.line.ui.receipt;

import android.content.Intent;

import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.main.fragment.receipt.ABLEReceiptActivity;

public class ReceiptActivity extends ABLEReceiptActivity {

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
    public void toReceiptDetail(String id) {
        Intent intent = new Intent(this, ReceiptDetailActivity.class);
        // The chosen receipt's id is passed as the receiptId extra; an empty id is forwarded
        // unchecked.
        intent.putExtra("receiptId", id);
        startActivity(intent);
    }

    @Override
    public void setBottomView() {
        PublicBottomUtils bottomUtils = new PublicBottomUtils();
        bottomUtils.setBottomView(this);
    }
}
