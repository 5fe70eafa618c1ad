/*
 * Robolectric tests that drive the order-confirmation screen returned by settle. They choose
 * points, a courier, a delivery day and time slot, or a coupon, then check the order the shop
 * server's State records and the member's balances. The helpers usePoints, pickDay and pickCoupon
 * act through the screen's dialogs and the coupon-picking activity. submit waits until the server
 * holds the order and PaymentActivity has started. Test code changes server state only while
 * holding the lock on server.state().
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.ahaa766.R;
import com.elreto.line.ui.member.coupon.CouponActivity;
import com.elreto.line.ui.member.coupon.MyCouponActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 38 (points, courier, delivery date and time) and job 55 (a coupon) at checkout, from the cart. */
public class CheckoutJobsTest extends ShopJobs {

    /**
     * Title of the coupon that coupon() gives, as the coupon lists show it; rows are found by this
     * text.
     */
    private static final String FREE = "HK$50 off orders over HK$300";

    /**
     * Reads the current text of a view by id; a view that is not a TextView throws
     * ClassCastException.
     */
    private static String text(ConfirmOrderActivity c, int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    /** Opens the points row and confirms this number. */
    private static void usePoints(ConfirmOrderActivity c, String points) {
        tap(c.findViewById(R.id.ues_interger_title)); // the points row
        // The tap must come first, because it is the tap that opens the AlertDialog fetched here.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.editText)).setText(points);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click queued, so callers read the screen after the points are
        // handled.
        idle();
    }

    /** Picks this day in the delivery-date picker. */
    private static void pickDay(ConfirmOrderActivity c, LocalDate day) {
        // The picker's earliest day comes from the real clock, its shown day from the host's: on a
        // device both are one clock, so the host's is brought up to the real time first.
        long behind = System.currentTimeMillis() - org.robolectric.shadows.ShadowSystem.currentTimeMillis();
        // For example, if the real clock is 5000 ms ahead, the host clock moves 6000 ms, and the
        // extra second keeps it past the real time; if it is not behind, nothing moves.
        if (behind > 0) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(behind + 1000));
        }
        tap(c.findViewById(R.id.send_date_title)); // the delivery-date row
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so a day in March is set with month 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Lets answers still in flight arrive before confirming, then waits for both the server's
     * order and the payment screen, and returns the order read again from the server.
     */
    private State.Order submit(ConfirmOrderActivity c, State.Member m) throws Exception {
        deliverAnswersInFlight();
        c.findViewById(R.id.confirm_order_next).performClick();
        until("the order is made", () -> orderOf(m) != null);
        untilStarted(PaymentActivity.class);
        return orderOf(m);
    }

    @Test
    public void memberPointsComeOffTheOrderAndTheBalance() throws Exception {
        State.Member m = member(210101);
        ConfirmOrderActivity c = settle("Nova X smartphone", "HK$2999.00");
        // With no points chosen, the row shows the balance and the 10:1 ratio instead of a number.
        assertEquals("Points available:500,\nPoints exchange rate: 10:1", text(c, R.id.ues_interger_value));

        usePoints(c, "300");
        // At 10:1, 300 points are worth HK$30.00, so the total falls from 2999.00 to 2969.00.
        until("the points are priced", () -> "HK$30.00".equals(text(c, R.id.moneyIntegral)));
        assertEquals("300", text(c, R.id.ues_interger_value));
        untilShown(c, "HK$2969.00");

        State.Order o = submit(c, m);
        assertEquals(300, o.integralUsed);
        assertEquals(2969, o.total, 0.001);
        // The balance of 500 loses the 300 points spent, leaving 200.
        assertEquals(200, m.integral);
    }

    @Test
    public void pointsBeyondTheBalanceOrOffTheRatioAreRefused() throws Exception {
        member(210101);
        ConfirmOrderActivity c = settle("Nova X smartphone", "HK$2999.00");
        // 600 is over the balance of 500, so a toast shows the balance and nothing is applied.
        usePoints(c, "600");
        assertEquals("Points available:500", ShadowToast.getTextOfLatestToast());
        // 25 is within the balance but is not a multiple of 10.
        usePoints(c, "25");
        assertEquals("Please enter a multiple of 10 points.", ShadowToast.getTextOfLatestToast());
        deliverAnswersInFlight();
        frame();
        // After both refusals no points are priced, and the original total still shows.
        assertEquals("HK$0.00", text(c, R.id.moneyIntegral));
        assertTrue(shows(c, "HK$2999.00"));
    }

    @Test
    public void chosenCourierDayAndTimeSlotGoWithTheOrder() throws Exception {
        State.Member m = member(210301);
        ConfirmOrderActivity c = settle("Silicone phone case", "HK$129.00");
        // the first courier and today's first slot come preset
        assertEquals("Standard courier", text(c, R.id.express));
        assertEquals(LocalDate.now().toString(), text(c, R.id.send_date_value));
        assertEquals("09:00-13:00", text(c, R.id.send_time_div_value));

        tap(c.findViewById(R.id.select_express_title)); // the courier row
        // Picks the second courier in the list, which re-prices the order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        untilShown(c, "HK$159.00");

        LocalDate day = LocalDate.now().plusDays(3);
        pickDay(c, day);
        // Waits until the chosen day shows, since its time slots arrive after the pick.
        until("that day's slots", () -> day.toString().equals(text(c, R.id.send_date_value)));
        tap(c.findViewById(R.id.send_time_div_value)); // the time-slot row
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("14:00-18:00", text(c, R.id.send_time_div_value));

        State.Order o = submit(c, m);
        assertEquals("Express courier", o.shippingName);
        assertEquals(60, o.freight, 0.001);
        // The delivery time is the ISO day, a space, then the slot, for example 2025-03-14
        // 14:00-18:00.
        assertEquals(day + " 14:00-18:00", o.deliveryTime);
    }

    @Test
    public void aDayWithoutSlotsMustBeChosenAgainBeforeOrdering() throws Exception {
        State.Member m = member(210301);
        ConfirmOrderActivity c = settle("Silicone phone case", "HK$129.00");
        // Thirty days ahead is a day the test expects to have no slots, so a refusal dialog is
        // shown.
        pickDay(c, LocalDate.now().plusDays(30));
        until("the day is refused", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && viewWithText(d.getWindow().getDecorView(), tr("Notimetochoose")) != null;
        });
        // The refused day is cleared and the time-slot row hidden, so no date is chosen.
        assertEquals("", text(c, R.id.send_date_value));
        assertTrue(!c.findViewById(R.id.send_time_div_layout).isShown());

        c.findViewById(R.id.confirm_order_next).performClick();
        idle();
        assertEquals("Please choose Delivery date", ShadowToast.getTextOfLatestToast());
        // Lets any request the click sent arrive before the server is checked for an order.
        deliverAnswersInFlight();
        assertNull(orderOf(m));
    }

    /** The member's HK$50 coupon (orders over HK$300), as the coupon centre gives it. */
    private static State.MemberCoupon coupon(State.Member m) {
        // Builds coupon id 1 with barcode "C1" plus the member id, and adds it to the member's
        // coupons under the server lock. The returned object is the one held in server state, so
        // later changes to it can be seen here.
        State.MemberCoupon coupon = new State.MemberCoupon();
        synchronized (server.state()) {
            coupon.couponId = 1;
            coupon.barcode = "C1" + m.memberId;
            coupon.obtained = "2024-06-01 10:00:00";
            m.coupons.add(coupon);
        }
        return coupon;
    }

    /** The coupon row, the member's coupon picked from the list, and the new price. */
    private void pickCoupon(ConfirmOrderActivity c) {
        tap(c.findViewById(R.id.ues_coupon_title)); // the coupon row
        CouponActivity pick = untilStarted(CouponActivity.class);
        untilShown(pick, FREE);
        // the row shows the coupon's money off as the app formats it: currency sign, then the amount
        assertEquals("HK$", ((TextView) row(pick, FREE).findViewById(R.id.currency_tv)).getText().toString().trim());
        assertEquals("50.00", ((TextView) row(pick, FREE).findViewById(R.id.price_tv)).getText().toString());
        tap(viewWithText(row(pick, FREE), FREE)); // the coupon, by its title
        // Confirms the pick and returns to checkout; the wait then holds until the coupon is
        // priced at HK$50.00.
        pick.findViewById(R.id.now_use).performClick();
        until("the coupon is priced", () -> "HK$50.00".equals(text(c, R.id.moneyCoupon)));
    }

    @Test
    public void aPickedCouponComesOffTheOrderAndIsUsedUp() throws Exception {
        State.Member m = member(210101);
        State.MemberCoupon coupon = coupon(m);
        ConfirmOrderActivity c = settle("Nova X smartphone", "HK$2999.00");
        pickCoupon(c);
        assertEquals("HK$50.00", text(c, R.id.ues_coupon_value));
        // 2999 less the HK$50 coupon gives 2949.
        untilShown(c, "HK$2949.00");

        State.Order o = submit(c, m);
        assertEquals(50, o.couponMoney, 0.001);
        assertEquals(2949, o.total, 0.001);
        // Same object that the server holds, so the server marking it used shows here.
        assertTrue(coupon.used);

        Intent mine = new Intent(c, MyCouponActivity.class);
        mine.putExtra("title", "Coupons");
        MyCouponActivity list = start(MyCouponActivity.class, mine);
        untilShown(list, FREE);
        assertEquals("Used", ((TextView) row(list, FREE).findViewById(R.id.now_use_pos)).getText().toString());
    }

    @Test
    public void aCouponUsedMeanwhileIsDroppedAtTheNextPricing() throws Exception {
        State.Member m = member(210101);
        State.MemberCoupon coupon = coupon(m);
        ConfirmOrderActivity c = settle("Nova X smartphone", "HK$2999.00");
        pickCoupon(c);
        // The pick's pricing answers arrive first, so only the next pricing request sees the
        // coupon as used.
        deliverAnswersInFlight();
        synchronized (server.state()) {
            coupon.used = true; // spent in the shop meanwhile
        }
        tap(c.findViewById(R.id.select_express_title)); // a change of courier re-prices the order
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        until("the refusal is shown", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && viewWithText(d.getWindow().getDecorView(), "This coupon can no longer be used") != null;
        });
        // The coupon is dropped, so the total of 3059.00 carries no HK$50 off.
        assertEquals("", text(c, R.id.ues_coupon_value));
        untilShown(c, "HK$3059.00");
    }

    /** The list row that shows this text. */
    private static android.view.View row(android.app.Activity a, String text) {
        // Lays the screen out, then takes the first visible text that contains the given text, and
        // climbs from that view to the ancestor whose parent is a RecyclerView or AdapterView,
        // which is the list's item view. If no text matches, v stays null and the loop throws
        // NullPointerException.
        frame();
        android.view.View v = null;
        for (String t : visibleTexts(a)) {
            if (t.contains(text)) {
                v = viewWithText(a.getWindow().getDecorView(), t);
                break;
            }
        }
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView || v.getParent() instanceof android.widget.AdapterView)) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }

}
