/*
 * Opens an order's detail screen from a transaction notice and handles leaving the screen,
 * starting StartActivity before finishing when HomeActivity.getMain() returns null.
 */
package com.elreto.line.ui.member.message;

import android.content.Intent;

import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.order.OrderDetailActivity;
import com.elreto.line.ui.start.StartActivity;
import com.elreto.ui.member.news.ABLETransactionNewsActivity;

public class TransactionNewsActivity extends ABLETransactionNewsActivity {

    @Override
    public void toOrderDetail(String orderNo) {

        // The order number travels under the orderId extra key.
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", orderNo);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);
    }

    @Override
    public void exitThis(){
        // StartActivity is launched only when getMain() returns null; otherwise finish just
        // reveals whatever sits below this screen in the back stack, and the reverse slide plays.
        if (HomeActivity.getMain() == null){
            startActivity(new Intent(this, StartActivity.class));
        }
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_right);
    }

}
