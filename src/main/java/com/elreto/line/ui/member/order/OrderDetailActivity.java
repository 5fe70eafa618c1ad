/*
 * Turns order detail actions into screen launches: reloading itself, the delivery note, payment, a
 * product page and a web link, plus the shared menu and bottom bar. Each method builds an Intent,
 * puts its arguments in as extras under fixed keys that the target must read, then starts it. Most
 * also choose a transition.
 */
package com.elreto.line.ui.member.order;

import android.content.Intent;

import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.R;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.line.util.MenuUtils;
import com.elreto.line.util.PublicBottomUtils;
import com.elreto.ui.member.order.ABLEOrderDetailActivityV3;

public class OrderDetailActivity extends ABLEOrderDetailActivityV3 {

    @Override
    public void toRefreh(String orderId) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        // Refreshes by finishing this instance and starting a new OrderDetailActivity with the
        // same orderId, so only one copy stays on the stack; the fade pair replaces the usual
        // slide.
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void toDeliveNote(String orderId, OrderDetailBeanV7 deliveryNoteDetails) {

        Intent intent = new Intent(this, DeliveNoteActivity.class);
        intent.putExtra("orderId", orderId);
        // This putExtra compiles only because OrderDetailBeanV7 is Serializable or Parcelable, so
        // the whole bean is handed to DeliveNoteActivity.
        intent.putExtra("deliveryNoteDetails", deliveryNoteDetails);
        startActivity(intent);
        // An exit animation of 0 means this screen plays no animation while the delivery note
        // fades in over it.
        overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    public void toToPayment(String orderMoney, String orderId, String orderNo, String payBy) {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("orderMoney", orderMoney);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNo", orderNo);
        // The payBy argument is stored under the payNo key, so PaymentActivity has to look it up
        // by that name.
        intent.putExtra("payNo", payBy);
        startActivity(intent);
        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_left);
    }

    @Override
    public void toProductDetail(String skuId) {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("ProductDetailBody", new ProductDetailBody(skuId,0));
        // No overridePendingTransition follows, so the platform's default transition is used.
        startActivity(intent);
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public void toLinkWeb(String title, String link) {
        Intent intent = new Intent(this, LinkWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("link", link);
        startActivity(intent);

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
