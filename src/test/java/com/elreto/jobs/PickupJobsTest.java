/*
 * Checks that the pickup place chosen at checkout ends up in the order the server records: a shop,
 * a pick-up point chosen after its area, a smart locker in a chosen district, and a switch to
 * pick-up points from the other-methods screen. Before checkout opens, each test sets which
 * receive methods the server offers by rewriting the live sendTypes array in its state. A copy of
 * the original array is kept and put back after every test. The test then settles a product to
 * checkout, makes its choice and submits, and asserts the order's isDelivery code and its
 * detailAddress, which is the place's name and address joined by ", ".
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.elreto.line.ui.member.address.SmartCabinetAreaActivity;
import com.elreto.line.ui.member.address.ZiQuAddressListActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.pickupshop.ChoosePickUpMethodActivity;
import com.elreto.line.ui.pickupshop.PickUpShopListActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;
import com.elreto.line.ui.product.confirmorderremark.RemarkActivity;

import org.junit.Test;

import shopserver.State;

/** Jobs 38 and 39: a pickup place instead of delivery at checkout (shop, pick-up point, locker). */
public class PickupJobsTest extends ShopJobs {

    @Test
    public void aChosenShopIsWhereTheOrderIsPickedUp() throws Exception {
        // member() also sets the offered methods to flags 2, 1 and 3 before settle opens checkout,
        // so the method list has rows for delivery, pick-up point and shop.
        State.Member m = member();
        ConfirmOrderActivity confirm = settle("Silicone phone case", "HK$99.00");
        // method fails with the screen's visible texts when no row has exactly this title.
        View shopRow = method(confirm, "Shop pick up");
        // Tapping the title selects the method; frame lets the list redraw, so the chosen row
        // shows its "Change" link, which is tapped next.
        tap(shopRow.findViewById(com.elreto.base.R.id.tv_distribution_title));
        frame();
        tap(shopRow.findViewById(com.elreto.base.R.id.tv_updata_addres)); // "Change", shown on the chosen row
        PickUpShopListActivity shops = untilStarted(PickUpShopListActivity.class);
        untilShown(shops, "Mong Kok store");
        tapRow(shops.getWindow().getDecorView(), "Mong Kok store");
        // The store's address appears on checkout once the list screen has returned the choice.
        untilShown(confirm, "88 Nathan Road, Mong Kok");

        // A remark for the shop goes with the order (the remark screen saves it back).
        confirm.findViewById(com.elreto.ui.buy.R.id.remark_et).performClick();
        RemarkActivity remark = untilStarted(RemarkActivity.class);
        ((android.widget.EditText) remark.findViewById(com.elreto.ui.buy.R.id.modify_et)).setText("Call me on arrival");
        // The save button is found by its text; idle lets the result reach checkout before the
        // wait for the remark.
        viewWithText(remark.getWindow().getDecorView(), "Save").performClick();
        idle();
        untilShown(confirm, "Call me on arrival");

        State.Order o = submit(confirm, m);
        // A shop pickup is recorded as isDelivery 2, and the remark typed on the remark screen is
        // kept with the order.
        assertEquals(2, o.isDelivery);
        assertEquals("Mong Kok store, 88 Nathan Road, Mong Kok", o.detailAddress);
        assertEquals("Call me on arrival", o.remark);
    }

    @Test
    public void aChosenPickUpPointIsWhereTheOrderIsPickedUp() throws Exception {
        State.Member m = member();
        ConfirmOrderActivity confirm = settle("Silicone phone case", "HK$99.00");
        View pointRow = method(confirm, "Pickup");
        tap(pointRow.findViewById(com.elreto.base.R.id.tv_distribution_title));
        frame();
        // The row is looked up again after the frame instead of reusing pointRow.
        tap(method(confirm, "Pickup").findViewById(com.elreto.base.R.id.tv_updata_addres)); // "Change", shown on the chosen row
        ZiQuAddressListActivity points = untilStarted(ZiQuAddressListActivity.class);
        // The area picker opens first; the points of the chosen area follow.
        until("the areas are listed", () -> {
            // Each poll advances a frame so the area dialog can appear; the wait ends when the
            // latest dialog shows "Kowloon".
            frame();
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && viewWithText(d.getWindow().getDecorView(), "Kowloon") != null;
        });
        // tapRow climbs from the area's text to its row in the dialog's list and clicks it; the
        // points of that area then load on the list screen.
        tapRow(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kowloon");
        untilShown(points, "Tsim Sha Tsui pick-up point");
        tapRow(points.getWindow().getDecorView(), "Tsim Sha Tsui pick-up point");
        untilShown(confirm, "1/F, 5 Canton Road");

        State.Order o = submit(confirm, m);
        // A pick-up point is recorded as isDelivery 0.
        assertEquals(0, o.isDelivery);
        assertEquals("Tsim Sha Tsui pick-up point, 1/F, 5 Canton Road", o.detailAddress);
    }

    @Test
    public void aChosenSmartLockerIsWhereTheOrderIsPickedUp() throws Exception {
        State.Member m = member();
        // This runs after member() has set 2, 1, 3, so afterwards only the entries flagged 4 are
        // offered.
        offer(4); // a shop that hands out through lockers only
        ConfirmOrderActivity confirm = settle("Silicone phone case", "HK$99.00");
        untilShown(confirm, "Central locker A");
        tapText(confirm, "Central locker A"); // the pick-up section, on the locker it shows
        SmartCabinetAreaActivity lockers = untilStarted(SmartCabinetAreaActivity.class);
        untilShown(lockers, "Central locker A"); // the first district's lockers
        tap(lockers.findViewById(com.elreto.ui.buy.R.id.first_area_tv)); // the district row
        android.app.AlertDialog districts = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem takes the index of "Yau Tsim Mong" among the dialog's items; indexOf returns
        // -1 if the district is missing.
        org.robolectric.Shadows.shadowOf(districts).clickOnItem(
                java.util.Arrays.asList(org.robolectric.Shadows.shadowOf(districts).getItems()).indexOf("Yau Tsim Mong"));
        untilShown(lockers, "Mong Kok locker");
        tapRow(lockers.getWindow().getDecorView(), "Mong Kok locker");
        untilShown(confirm, "MTR Mong Kok Exit B");

        State.Order o = submit(confirm, m);
        // A locker is recorded as isDelivery 3.
        assertEquals(3, o.isDelivery);
        assertEquals("Mong Kok locker, MTR Mong Kok Exit B", o.detailAddress);
    }

    @Test
    public void theOtherMethodsScreenSwitchesToThePickUpPoint() throws Exception {
        State.Member m = member();
        // The flags' order is kept in the live array, so the locker entries come before the
        // pick-up point entries, and checkout first shows the locker, as the wait below expects.
        offer(4, 1); // lockers and pick-up points, no delivery
        ConfirmOrderActivity confirm = settle("Silicone phone case", "HK$99.00");
        untilShown(confirm, "Central locker A");
        tap(viewWithId(confirm, com.elreto.base.R.id.select_pickup_method_title)); // "Other delivery methods"
        ChoosePickUpMethodActivity methods = untilStarted(ChoosePickUpMethodActivity.class);
        // Tapping tv_name1 on the methods screen is expected to bring checkout back showing the
        // pick-up point.
        tap(methods.findViewById(com.elreto.ui.buy.R.id.tv_name1));
        untilShown(confirm, "Central pick-up point");

        State.Order o = submit(confirm, m);
        assertEquals(0, o.isDelivery);
        assertEquals("Central pick-up point, 2/F, 10 Des Voeux Road Central", o.detailAddress);
    }

    /** The row of the delivery-method list with this title. */
    private static View method(Activity a, String title) {
        // Only the rows currently laid out under rv_addres are searched, and a title must match
        // exactly.
        android.view.ViewGroup list = (android.view.ViewGroup) viewWithId(a, com.elreto.base.R.id.rv_addres);
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(com.elreto.base.R.id.tv_distribution_title);
            if (t != null && title.equals(((android.widget.TextView) t).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no method " + title + " in " + visibleTexts(a));
    }

    /**
     * The server's original receive methods, copied on the first offer call of a test; null means
     * this test never changed them.
     */
    private com.google.gson.JsonArray sendTypes;

    /** The receive methods the shop offers (GetSendTypeV6 flags), in this order, for this test. */
    private void offer(int... flags) {
        // The rewrite happens under the server state's lock, so code that takes the same lock
        // never sees a half-rewritten array.
        synchronized (server.state()) {
            com.google.gson.JsonArray live = server.state().arr("sendTypes");
            if (sendTypes == null) {
                // deepCopy keeps the originals apart from the live array, which is emptied next.
                sendTypes = live.deepCopy();
            }
            // The array is emptied in place, so the array object held in the state stays the same
            // and only its contents change.
            while (live.size() > 0) {
                live.remove(0);
            }
            // For each flag, in the order given, every original entry with that flag is appended
            // as a copy; a flag with no entry adds nothing, and a repeated flag adds its entries
            // twice. For example, offer(2, 1, 3) yields delivery, then pick-up point, then shop.
            for (int f : flags) {
                for (com.google.gson.JsonElement e : sendTypes) {
                    if (e.getAsJsonObject().get("flag").getAsInt() == f) {
                        live.add(e.deepCopy());
                    }
                }
            }
        }
    }

    @org.junit.After
    public void restoreSendTypes() {
        // Restores only when offer changed the array in this test; the live array is emptied and
        // refilled from the kept copy.
        if (sendTypes != null) {
            synchronized (server.state()) {
                com.google.gson.JsonArray live = server.state().arr("sendTypes");
                while (live.size() > 0) {
                    live.remove(0);
                }
                live.addAll(sendTypes);
            }
        }
    }

    private State.Member member() throws Exception {
        State.Member m = member(210301);
        offer(2, 1, 3); // delivery, pick-up point, shop: the rows the checkout's method list knows
        return m;
    }

    private State.Order submit(ConfirmOrderActivity confirm, State.Member m) throws Exception {
        // The screen settles first (the delivery-date row follows the send-time answer), as the
        // user sees it before tapping.
        deliverAnswersInFlight();
        idle();
        confirm.findViewById(com.elreto.ui.buy.R.id.confirm_order_next).performClick();
        // First waits for the server to hold an order for the member, then for the payment screen,
        // so the submit flow has finished before the order is read.
        until("the order is made", () -> orderOf(m) != null);
        untilStarted(PaymentActivity.class);
        return orderOf(m);
    }

    /** Taps the list row showing this text. */
    private static void tapRow(View root, String text) {
        View row = viewWithText(root, text);
        // Climbs the parents until reaching the direct child of an AdapterView, the row the list
        // itself clicks.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position comes from the row view and the id from the adapter, so performItemClick
        // passes the same values a real tap would.
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        idle();
    }

}
