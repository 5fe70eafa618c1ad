/*
 * Robolectric tests for the coupon screens: the coupon centre, the member's own coupons, buying a
 * coupon through the payment screen, and the checkout coupon picker with a typed code. Coupons are
 * given straight into server state through give, under the lock on st(). Each test then checks
 * both the screen and the server's records, such as the member's coupons and the coupon orders.
 * waitForStart and nextActivity read which activity the app asked to start, and start or follow
 * bring that activity up.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.CouponAlipayAnswer;
import com.elreto.ahaa766.R;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.line.ui.member.coupon.BuyCouponActivity;
import com.elreto.line.ui.member.coupon.CouponActivity;
import com.elreto.line.ui.member.coupon.CouponDescriptionActivity;
import com.elreto.line.ui.member.coupon.CouponPayActivity;
import com.elreto.line.ui.member.coupon.GetCouponCenterActivity;
import com.elreto.line.ui.member.coupon.MyCouponActivity;
import com.elreto.line.ui.pay.CouponResultActivity;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 52 to 54: my coupons, the coupon centre, paying for a bought coupon. A tall screen shows every row. */
@Config(qualifiers = "h2000dp")
public class CouponJobsTest extends MemberAppTest {

    /**
     * Coupon titles as the lists show them; rows are found by these texts.
     */
    private static final String FREE = "HK$50 off orders over HK$300";
    private static final String PAID = "10% off any order";
    private static final String POINTS = "HK$100 off orders over HK$1000";
    private static final String OLD = "Last year's HK$30 coupon";

    /**
     * Collects the text of every TextView under v, parent before children, without checking
     * whether it is shown.
     */
    static java.util.List<String> visibleTextsOf(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(visibleTextsOf(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Every coupon screen here is started with the title "Coupons".
     */
    private <T extends Activity> T open(Class<T> cls) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.putExtra("title", "Coupons");
        return start(cls, i);
    }

    /**
     * The one-slot array lets the lambda keep the intent it finds; waits until an activity start
     * has been asked for, then returns that intent.
     */
    private Intent waitForStart(String what) {
        Intent[] next = new Intent[1];
        until(what, () -> (next[0] = nextActivity()) != null);
        return next[0];
    }

    /**
     * Adds a coupon to the member with barcode "T" + couponId + memberId, so coupon 1 for member
     * 42 gets "T142". Callers hold the st() lock.
     */
    private static State.MemberCoupon give(State.Member m, int couponId, boolean used) {
        State.MemberCoupon c = new State.MemberCoupon();
        c.couponId = couponId;
        c.barcode = "T" + couponId + m.memberId;
        c.obtained = "2024-06-01 10:00:00";
        c.used = used;
        m.coupons.add(c);
        return c;
    }

    @Test
    public void couponCentreGivesAFreeCouponThenShopsWithIt() {
        State.Member m = logIn();
        GetCouponCenterActivity centre = open(GetCouponCenterActivity.class);
        until("the centre lists its coupons", () -> shows(centre, FREE));
        // The button label depends on the coupon kind: free to get, bought, or redeemed with
        // points.
        assertEquals(tr("Getitnow"), text(row(centre, FREE), R.id.now_use_pos));
        assertEquals(tr("BuyNow"), text(row(centre, PAID), R.id.now_use_pos));
        assertEquals(tr("Redeemnow"), text(row(centre, POINTS), R.id.now_use_pos));

        row(centre, FREE).findViewById(R.id.now_use_pos).performClick();
        // Getting the free coupon adds coupon id 1 to the member's coupons on the server.
        until("the coupon is the member's", () -> m.coupons.stream().anyMatch(c -> c.couponId == 1));
        until("the button says to use it", () -> tr("Touse").equals(text(row(centre, FREE), R.id.now_use_pos)));

        // The same button, now labelled to use the coupon, starts a product search whose keyword
        // is the coupon id.
        row(centre, FREE).findViewById(R.id.now_use_pos).performClick();
        Intent search = nextActivity();
        assertTrue(search.getComponent().getClassName().endsWith("SearchResultActivity"));
        assertEquals("1", search.getStringExtra("keyword"));
    }

    @Test
    public void myCouponsSortsByStateShowsTheTillQrDetailsAndShares() {
        State.Member m = logIn();
        State.MemberCoupon live;
        synchronized (st()) {
            live = give(m, 1, false);
            // Coupon 3 is given as used; the test expects it listed as POINTS under Used, and
            // coupon 4 listed as OLD under Expired.
            give(m, 3, true);
            give(m, 4, false);
        }
        MyCouponActivity mine = open(MyCouponActivity.class);
        until("all three tabs are filled", () -> shows(mine, FREE) && shows(mine, POINTS) && shows(mine, OLD));
        assertEquals(tr("use"), text(row(mine, FREE), R.id.now_use_pos));
        assertEquals(tr("Used"), text(row(mine, POINTS), R.id.now_use_pos));
        assertEquals(tr("Expired"), text(row(mine, OLD), R.id.now_use_pos));

        row(mine, FREE).findViewById(R.id.now_use_pos).performClick(); // use at the till
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // The till dialog shows the coupon's barcode as text.
        assertNotNull(viewWithText(qr.getWindow().getDecorView(), live.barcode));
        qr.dismiss();

        row(mine, FREE).findViewById(R.id.use_desc_tv).performClick();
        CouponDescriptionActivity detail = follow(CouponDescriptionActivity.class);
        assertTrue(shows(detail, "One per member"));
        assertTrue(detail.findViewById(R.id.now_use).isShown());

        row(mine, FREE).findViewById(R.id.tv_donation).performClick(); // share it
        Intent chooser = waitForStart("the share chooser");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text carries the coupon title and a link under the server's /s/ path.
        assertTrue(shared, shared.contains(FREE) && shared.contains(server.url() + "/s/"));
    }

    @Test
    public void boughtCouponIsIssuedOnlyWhenPaid() {
        State.Member m = logIn();
        GetCouponCenterActivity centre = open(GetCouponCenterActivity.class);
        until("the centre lists its coupons", () -> shows(centre, PAID));
        row(centre, PAID).findViewById(R.id.now_use_pos).performClick();
        BuyCouponActivity buy = follow(BuyCouponActivity.class);
        // One tap on add raises the quantity to 2.
        buy.findViewById(R.id.tv_coupon_add).performClick();
        assertTrue(visibleTexts(buy).toString(), shows(buy, "x2"));
        buy.findViewById(R.id.bt_buy_coupon).performClick();
        CouponPayActivity pay = start(CouponPayActivity.class, waitForStart("the payment screen"));
        until("the amount to pay shows", () -> shows(pay, "40.00"));
        // The coupon order exists on the server before payment, holding this member and quantity
        // 2.
        State.CouponOrder order = st().couponOrders.get(st().couponOrders.size() - 1);
        assertEquals(m.memberId, order.memberId);
        assertEquals(2, order.quantity);

        // PayPal (the first method): the SDK's payment screen is opened; backing out pays nothing.
        until("the methods are offered", () -> shows(pay, "WeChat Pay"));
        pay.findViewById(R.id.paymaent_next).performClick();
        Intent paypal = waitForStart("the PayPal payment screen");
        assertEquals(PaymentActivity.class.getName(), paypal.getComponent().getClassName());
        // Feeds a cancelled result back from the PayPal screen, so nothing is paid.
        shadowOf(pay).receiveResult(paypal, Activity.RESULT_CANCELED, null);

        ListView methods = pay.findViewById(R.id.payment_list_view);
        // Picks the second payment method, Alipay.
        methods.performItemClick(methods.getChildAt(1), 1, 1); // Alipay
        pay.findViewById(R.id.paymaent_next).performClick(); // cancelled in Alipay
        // A refused Alipay payment shows a toast ending in status 6001, and no coupon is issued.
        until("Alipay's refusal shows", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("6001"));
        assertTrue(m.coupons.isEmpty());
        assertFalse(order.paid);

        // Alipay answers as paid from here on; finally sets it back so later tests see refusals
        // again.
        CouponAlipayAnswer.paid(true);
        try {
            pay.findViewById(R.id.paymaent_next).performClick();
            // Payment issues as many coupons as were bought, here 2.
            until("the coupons are issued", () -> m.coupons.size() == 2);
            assertTrue(order.paid);
            Intent result = waitForStart("the result screen");
            assertEquals(CouponResultActivity.class.getName(), result.getComponent().getClassName());
        } finally {
            CouponAlipayAnswer.paid(false);
        }
    }

    /**
     * Opens the checkout coupon picker with an empty barcode and coupon list, and the given
     * subtotal text as the price.
     */
    private CouponActivity checkoutCoupons(String subtotal) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class);
        i.putExtra("barcode", "");
        i.putExtra("couponList", new ArrayList<ComfirmOrderBeanV2.ConfirmOrderCoupon>());
        i.putExtra("price", subtotal);
        return start(CouponActivity.class, i);
    }

    private static void typeCode(CouponActivity a, String code) {
        ((EditText) a.findViewById(R.id.item_coupon_et)).setText(code);
        a.findViewById(R.id.input_coupon_sure).performClick();
    }

    @Test
    public void checkoutTakesATypedCodeAndShowsTheServersRefusals() {
        State.Member m = logIn();
        State.MemberCoupon live;
        synchronized (st()) {
            live = give(m, 1, false);
            // Puts one item in the member's cart on the server before the typed code is checked.
            State.CartLine line = new State.CartLine();
            line.itemId = st().nextId++;
            line.eshopProductId = 1000101;
            line.skuId = 210101;
            line.quantity = 1;
            m.cart.add(line);
        }
        CouponActivity small = checkoutCoupons("HK$100.00");
        typeCode(small, "NOPE1");
        // An unknown code is refused by the server, and the picker shows that refusal as a toast.
        until("the server's refusal shows", () -> "Coupon not found".equals(ShadowToast.getTextOfLatestToast()));
        typeCode(small, live.barcode);
        // The subtotal of HK$100.00 is under the coupon's HK$300.00 minimum, so the code is
        // refused.
        until("the minimum shows", () -> "The order must be at least HK$300.00".equals(ShadowToast.getTextOfLatestToast()));

        CouponActivity coupons = checkoutCoupons("HK$2999.00");
        typeCode(coupons, live.barcode);
        until("the coupon is offered", () -> shows(coupons, FREE));
        // Tapping the row's title picks the coupon before it is confirmed.
        tap(row(coupons, FREE).findViewById(R.id.title_tv)); // pick it, by its title
        coupons.findViewById(R.id.now_use).performClick();
        assertTrue(coupons.isFinishing());
        // Confirming closes the picker and stores the picked barcode in shared preferences.
        assertEquals(live.barcode, ABLESharedPreferencesUtils.getcoupondata(coupons));
    }
}
