package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.pay.BankTransferResultActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;

import org.junit.Test;

import shopserver.State;

/** Jobs 38, 39, 45 to 48: confirm an order, the order list and detail. */
public class OrderJobsTest extends ShopJobs {

    @Test
    public void settledCartBecomesAnOrderToPay() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        address(m);
        cartLine(m, 210101, 1);
        tapTab(home, "CART");
        untilShown(home, "Nova X smartphone");
        home.findViewById(com.elreto.ui.main.fragment.R.id.total_btn_next).performClick();
        ConfirmOrderActivity confirm = follow(ConfirmOrderActivity.class);
        untilShown(confirm, "HK$2999.00");
        confirm.findViewById(com.elreto.ui.buy.R.id.confirm_order_next).performClick();
        until("the order is made", () -> orderOf(m) != null);
        State.Order order = orderOf(m);
        assertTrue(m.cart.isEmpty());
        assertEquals(2999, order.total, 0.001);

        PaymentActivity pay = follow(PaymentActivity.class);
        untilShown(pay, "Bank transfer");
        ListView methods = pay.findViewById(com.elreto.ui.pay.R.id.payment_list_view);
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        idle();
        pay.findViewById(com.elreto.ui.pay.R.id.paymaent_next).performClick();
        until("the bank transfer result opens", () -> {
            Intent next = nextActivity();
            return next != null && next.getComponent().getClassName().equals(BankTransferResultActivity.class.getName());
        });
        assertEquals("BankTransfer", order.paymentFlag);
        assertEquals(State.PENDING, order.status);
        assertFalse(order.paid);
    }

    private static State.Order orderOf(State.Member m) {
        synchronized (server.state()) {
            for (State.Order o : server.state().orders) {
                if (o.memberId.equals(m.memberId)) {
                    return o;
                }
            }
            return null;
        }
    }
}
