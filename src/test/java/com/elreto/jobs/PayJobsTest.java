package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.pay.CashOnDeliveryResultActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.ui.pay.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 40, 41, 43: pay an unpaid order with the methods the server offers. */
public class PayJobsTest extends ShopJobs {

    /** The payment screen as the order list's "pay" opens it for this order. */
    private PaymentActivity payFor(HomeActivity home, State.Order o, String method) {
        Intent open = new Intent(home, PaymentActivity.class);
        open.putExtra("orderId", String.valueOf(o.orderId));
        open.putExtra("orderNo", o.orderNo);
        open.putExtra("payNo", o.payNo);
        PaymentActivity pay = start(PaymentActivity.class, open);
        untilShown(pay, method);
        ListView methods = pay.findViewById(R.id.payment_list_view);
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (viewWithText(methods.getChildAt(i), method) != null) {
                methods.performItemClick(methods.getChildAt(i), i, i);
            }
        }
        idle();
        return pay;
    }

    @Test
    public void cashOnDeliveryMovesTheOrderOnUnpaid() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        PaymentActivity pay = payFor(home, o, "Cash on delivery");
        pay.findViewById(R.id.paymaent_next).performClick();
        until("the cash-on-delivery result opens", () -> {
            Intent next = nextActivity();
            return next != null && next.getComponent().getClassName().equals(CashOnDeliveryResultActivity.class.getName());
        });
        assertEquals("CashOnDelivery", o.paymentFlag);
        assertEquals(State.TO_DELIVER, o.status);
        assertFalse(o.paid);
    }

    @Test
    public void alipayAnsweringUnpaidLeavesTheOrderUnpaid() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        PaymentActivity pay = payFor(home, o, "Alipay");
        pay.findViewById(R.id.paymaent_next).performClick();
        until("the Alipay answer is shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("6001"));
        assertFalse(o.paid);
        assertEquals(State.PENDING, o.status);
        assertNull(nextActivity());
    }
}
