package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.order.OrderListActivity;
import com.elreto.line.ui.pay.PayMePayActivity;
import com.elreto.line.ui.pay.PayStateActivity;
import com.elreto.line.ui.pay.PaySuccessActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.pay.WebPayActivity;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 41 and 42: WeChat, PayMe, Cybersource and AsiaPay, from Me -> orders -> pay. */
public class PayMethodsJobsTest extends OrderSteps {

    /** What the app last handed to the WeChat stand-in (not installed: it answers nothing, unpaid). */
    private static Object sentToWeChat() {
        try {
            Field f = Class.forName("com.tencent.mm.sdk.openapi.WXAPIFactory").getDeclaredField("sent");
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void weChatPayHandsOverToWeChatAndTheOrderStaysUnpaid() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        PaymentActivity pay = payFromList(myOrders(home), o);
        Object before = sentToWeChat();
        pay(pay, "WeChat Pay");
        until("the pay request reaches WeChat", () -> sentToWeChat() != before && sentToWeChat() instanceof PayReq);
        PayReq req = (PayReq) sentToWeChat();
        assertEquals("wx" + o.payNo, req.prepayId); // the server's prepay id, decrypted by the app
        assertEquals("1900000109", req.partnerId);
        until("the chosen method is reported", () -> "WeChat".equals(o.paymentFlag));
        assertFalse(o.paid);
        assertEquals(State.PENDING, o.status);
        assertFalse(pay.isFinishing());
    }

    /** The PayMe stand-in answers unpaid until the payer pays in the PayMe app (here: test code); then the order is paid. */
    @Test
    public void payMeWaitsForThePayerThenMarksTheOrderPaid() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 2, State.PENDING);
        pay(payFromList(myOrders(home), o), "PayMe");
        PayMePayActivity payme = untilStarted(PayMePayActivity.class);
        until("the PayMe order data has come", () -> !DiaLogUtils.isShowing());
        payme.findViewById(com.elreto.ui.pay.R.id.payme_pay_bt).performClick();
        until("PayMe answers the request is still open", () -> alert() != null);
        State.PayMeRequest req = server.state().paymeRequests.get(server.state().paymeRequests.size() - 1);
        assertEquals(o.orderNo + "-766", req.merchantOrderId);
        assertEquals(o.total, Double.parseDouble(req.totalAmount), 0.001);
        Intent app = nextActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction()); // the PayMe app is asked to take the payment
        assertTrue(app.getDataString().endsWith(req.paymentRequestId));
        assertFalse(o.paid);

        synchronized (server.state()) {
            req.paid = true; // the payer pays in the PayMe app
        }
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Continue waiting"
        untilStarted(PaySuccessActivity.class);
        assertTrue(o.paid);
        assertEquals("PayMe", o.paymentFlag);
        assertEquals(State.TO_DELIVER, o.status);
    }

    /** Cybersource pays on the card page; the stand-in page answers unpaid and the result screen says so. */
    @Test
    public void cybersourceFailedPageShowsUnpaid() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        pay(payFromList(myOrders(home), o), "Credit card");
        WebPayActivity web = untilStarted(WebPayActivity.class);
        WebView page = web.findViewById(com.elreto.ui.pay.R.id.link_webview);
        String payUrl = server.url() + "/html/pay/" + o.orderId;
        assertEquals(payUrl, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, payUrl + "?result=fail");
        untilStarted(PayStateActivity.class);
        PaySuccessActivity result = untilStarted(PaySuccessActivity.class);
        untilShown(result, tr("Unpaid"));
        assertTrue(shows(result, tr("OrerPaymentFailed")));
        until("the chosen method is reported", () -> "Cybersource".equals(o.paymentFlag));
        assertFalse(o.paid);
    }

    /** A card page that reports success leads to the success screen only once the shop has the money. */
    @Test
    public void cybersourceSuccessCountsOnlyWhenTheShopIsPaid() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        OrderListActivity list = myOrders(home);
        assertFalse(reachesSuccess(list, o));
        synchronized (server.state()) {
            o.paid = true; // Cybersource took the money and told the shop
        }
        assertTrue(reachesSuccess(list, o));
    }

    /** Pays the order by card; the page reports success. True when the success screen opens. */
    private boolean reachesSuccess(OrderListActivity list, State.Order o) throws Exception {
        pay(payFromList(list, o), "Credit card");
        WebPayActivity web = untilStarted(WebPayActivity.class);
        WebView page = web.findViewById(com.elreto.ui.pay.R.id.link_webview);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, shadowOf(page).getLastLoadedUrl() + "?result=success");
        PayStateActivity state = untilStarted(PayStateActivity.class);
        // the state screen waits 3 s, then asks the shop for the order's status
        until("the shop has answered", () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return !DiaLogUtils.isShowing();
        });
        Intent next = nextActivity();
        return next != null && PaySuccessActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /** AsiaPay opens the pay page in the browser; the order shows as processing and stays unpaid. */
    @Test
    public void asiaPayOpensTheBrowserAndShowsProcessing() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        String payUrl = server.url() + "/html/pay/" + o.orderId;
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)), browser);
        PaymentActivity pay = payFromList(myOrders(home), o);
        pay(pay, "AsiaPay");
        assertEquals(tr("Whethergobrowsertopay"), ShadowToast.getTextOfLatestToast());
        List<Intent> asked = new ArrayList<>();
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            asked.add(0, i); // the latest comes first
        }
        assertEquals(3, asked.size()); // the processing screen, the browser, the browser chooser
        assertEquals(PaySuccessActivity.class.getName(), asked.get(0).getComponent().getClassName());
        assertEquals(payUrl, asked.get(1).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, asked.get(2).getAction());
        PaySuccessActivity processing = start(PaySuccessActivity.class, asked.get(0));
        assertTrue(shows(processing, tr("Orderprocessing")));
        until("the chosen method is reported", () -> "AsiaPay".equals(o.paymentFlag));
        assertFalse(o.paid);
        assertTrue(pay.isFinishing()); // the processing screen closes the payment screen
    }
}
