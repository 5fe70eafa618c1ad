/*
 * Drives the payment screen directly, with an intent carrying the order's id, number and pay
 * number, then picks one of the methods the server lists and taps next. Each test checks two
 * things: the screen the app asks to start, and the order object held in the server's shared
 * state. Cash on delivery moves the order to delivery while it stays unpaid. An Alipay answer
 * leaves the order pending and opens nothing. PayPal loads the server's pay page in a web view;
 * the test marks the order paid under the state lock and fires the page's success URL, and the app
 * goes through the state screen to the success screen.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.pay.CashOnDeliveryResultActivity;
import com.elreto.line.ui.pay.PayStateActivity;
import com.elreto.line.ui.pay.PaySuccessActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.pay.WebPayActivity;
import com.elreto.ui.pay.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 40, 41, 43: pay an unpaid order with the methods the server offers. */
public class PayJobsTest extends ShopJobs {

    /** The payment screen as the order list's "pay" opens it for this order. */
    private PaymentActivity payFor(HomeActivity home, State.Order o, String method) {
        // The extras carry the order's id as text, its number and its pay number; start launches
        // the screen with this intent instead of going through the order list.
        Intent open = new Intent(home, PaymentActivity.class);
        open.putExtra("orderId", String.valueOf(o.orderId));
        open.putExtra("orderNo", o.orderNo);
        open.putExtra("payNo", o.payNo);
        PaymentActivity pay = start(PaymentActivity.class, open);
        // Waits until the method's label is shown, which means the server's methods are in the
        // list; without it the loop below could find no rows and click nothing.
        untilShown(pay, method);
        ListView methods = pay.findViewById(R.id.payment_list_view);
        // Only the rows the list currently holds as children are searched; each row containing the
        // text is clicked, with its index passed as both position and id.
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (viewWithText(methods.getChildAt(i), method) != null) {
                methods.performItemClick(methods.getChildAt(i), i, i);
            }
        }
        // Lets the click's work run on the main looper before the caller taps next.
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
        // The result screen is only requested, not started; nextActivity peeks at the intent the
        // app asked for, and the wait ends when that intent names the cash-on-delivery result.
        until("the cash-on-delivery result opens", () -> {
            Intent next = nextActivity();
            return next != null && next.getComponent().getClassName().equals(CashOnDeliveryResultActivity.class.getName());
        });
        // The method is recorded and the status moves to to-deliver, but paid stays false because
        // the money comes at delivery.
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
        // String.valueOf turns a missing toast into "null", so contains can be called before any
        // toast appears; the wait ends once the latest toast contains "6001".
        until("the Alipay answer is shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("6001"));
        assertFalse(o.paid);
        assertEquals(State.PENDING, o.status);
        // No activity was requested, so the app stays on the payment screen.
        assertNull(nextActivity());
    }

    @Test
    public void payPalGoesThroughTheWebPageAndTheStateScreen() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        PaymentActivity pay = payFor(home, o, "PayPal");
        pay.findViewById(R.id.paymaent_next).performClick();
        WebPayActivity web = follow(WebPayActivity.class);
        WebView page = findWebView(web.getWindow().getDecorView());
        // The expected page is the server's base URL plus /html/pay/ and the order id; for
        // example, order id 42 gives base + "/html/pay/42".
        String payUrl = server.url() + "/html/pay/" + o.orderId;
        assertEquals(payUrl, shadowOf(page).getLastLoadedUrl());
        assertFalse(o.paid);

        // PayPal takes the money (outside) and tells the shop, then sends the page to its result.
        synchronized (server.state()) {
            // Both fields change inside the lock on the server state, so anything else locking it
            // sees the paid flag and the status change together.
            o.paid = true;
            o.status = State.TO_DELIVER;
        }
        // Calls the web view client's URL hook directly with the success URL, as if the page had
        // navigated there; the app's client chooses the next screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url() + "/html/pay/" + o.orderId + "?result=success");
        // The success screen only follows because the order was marked paid before the redirect.
        follow(PayStateActivity.class);
        until("the paid order leads to the success screen", () -> {
            Intent next = nextActivity();
            return next != null && next.getComponent().getClassName().equals(PaySuccessActivity.class.getName());
        });
    }

    /**
     * Depth-first search of the view tree; it returns the first WebView in child order, or null
     * when there is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
