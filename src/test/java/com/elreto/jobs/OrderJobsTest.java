package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elreto.line.ui.main.HomeActivity;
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
        try {
            untilShown(confirm, "HK$2999.00");
        } finally {
            System.out.println(visibleTexts(confirm));
        }
        confirm.findViewById(com.elreto.ui.buy.R.id.confirm_order_next).performClick();
        try {
        until("the order is made", () -> server.state().orders.stream().anyMatch(o -> o.memberId.equals(m.memberId)));
        } finally {
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            System.out.println(visibleTexts(confirm));
        }
        follow(PaymentActivity.class);
        assertTrue(m.cart.isEmpty());
    }
}
