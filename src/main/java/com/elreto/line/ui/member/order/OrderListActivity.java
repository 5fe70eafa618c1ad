/*
 * Launches follow-up screens from the order list: order detail, payment and order comment, each
 * with the same slide-in animation. It also forwards the shared menu actions to MenuUtils and the
 * bottom bar setup to PublicBottomUtils.
 */
package com.elreto.line.ui.member.order;

import android.content.Intent;

import com.elreto.base.model.member.OrderListBeanV5;
import com.elreto.line.R;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.order.ABLEOrderListActivity;

public class OrderListActivity extends ABLEOrderListActivity {

    @Override
    public void toOrderDetail(String orderNo) {

        Intent intent = new Intent(this, OrderDetailActivity.class);
        // The order number is sent under the orderId key, the same key OrderDetailActivity uses
        // when it restarts itself to refresh.
        intent.putExtra("orderId", orderNo);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);

    }

    @Override
    public void toToPayment(String orderMoney, String orderId, String orderNo, String payBy) {

        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("orderMoney", orderMoney);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        // These are the same four extras and keys as the payment launch in OrderDetailActivity,
        // with payBy again stored as payNo.
        intent.putExtra("payNo", payBy);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);

    }

    @Override
    public void toOrderComment(OrderListBeanV5.Order order) {
        Intent intent = new Intent(this, OrderCommentActivity.class);
        // The whole Order object goes across under orderInfo, which compiles only if it is
        // Serializable or Parcelable.
        intent.putExtra("orderInfo", order);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);
    }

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
        //底部bottom view的初始化
        PublicBottomUtils publicBottomUtils = new PublicBottomUtils();
        publicBottomUtils.setBottomView(this);
    }
}
