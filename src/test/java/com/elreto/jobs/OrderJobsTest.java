/*
 * Covers checkout and the member's orders against the test shop server. The tests settle a cart
 * into an order and choose bank transfer, cancel and buy again from the order list and detail, and
 * open delivery notes by order id. They also trigger the server's refusals at submit, choose
 * another address, and submit a review that needs stars. Members, carts, addresses and orders are
 * seeded in the server State, the screens are driven, and that State is then read to check what
 * the app sent. One test changes shared State (stock and the verification flag) and restores it in
 * a finally block.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.information.MemberSecuritySettingActivity;
import com.elreto.line.ui.member.address.SelectAddressListActivity;
import com.elreto.line.ui.member.order.DeliveNoteActivity;
import com.elreto.line.ui.member.order.OrderDetailActivity;
import com.elreto.line.ui.member.order.OrderCommentActivity;
import com.elreto.line.ui.member.order.OrderListActivity;
import com.elreto.base.util.comm.StarBarView;
import com.elreto.line.ui.pay.BankTransferResultActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shopserver.State;

/** Jobs 38, 39, 45 to 48: confirm an order, the order list and detail. */
public class OrderJobsTest extends OrderSteps {

    @Test
    public void settledCartBecomesAnOrderToPay() throws Exception {
        State.Member m = member(210101);
        ConfirmOrderActivity confirm = settle("Nova X smartphone", "HK$2999.00");
        confirm.findViewById(com.elreto.ui.buy.R.id.confirm_order_next).performClick();
        // orderOf(m) stays null until the server has recorded the order, so the wait ends on the
        // server side, not on the click.
        until("the order is made", () -> orderOf(m) != null);
        State.Order order = orderOf(m);
        assertTrue(m.cart.isEmpty());
        // order.total is a double, so the comparison uses a tolerance of 0.001.
        assertEquals(2999, order.total, 0.001);

        PaymentActivity pay = untilStarted(PaymentActivity.class);
        untilShown(pay, "Bank transfer");
        ListView methods = pay.findViewById(com.elreto.ui.pay.R.id.payment_list_view);
        // Position 1, the second method row, is the one that leads to BankTransferResultActivity
        // below.
        methods.performItemClick(methods.getChildAt(1), 1, 1);
        idle();
        pay.findViewById(com.elreto.ui.pay.R.id.paymaent_next).performClick();
        // The next started activity's class is inspected on each check, and the wait ends when it
        // is the bank-transfer result screen.
        until("the bank transfer result opens", () -> {
            Intent next = nextActivity();
            return next != null && next.getComponent().getClassName().equals(BankTransferResultActivity.class.getName());
        });
        assertEquals("BankTransfer", order.paymentFlag);
        // Choosing bank transfer records the flag but leaves the order PENDING and unpaid.
        assertEquals(State.PENDING, order.status);
        assertFalse(order.paid);
    }

    @Test
    public void orderListCancelsAndDetailBuysAgain() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order unpaid = order(m, 210101, 1, State.PENDING);
        State.Order done = order(m, 210901, 2, State.COMPLETED);
        OrderListActivity list = myOrders(home);
        untilShown(list, unpaid.orderNo);

        // The first "Cancel order" label found in the window is clicked; the unpaid order is the
        // only one expected to offer it.
        viewWithText(list.getWindow().getDecorView(), "Cancel order").performClick();
        confirmDialog();
        until("the order is cancelled", () -> unpaid.status == State.CANCELLED);

        untilShown(list, done.orderNo);
        tapText(list, done.orderNo); // the order's card
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        untilShown(detail, "Cotton T-shirt");

        tap(detail.findViewById(com.elreto.ui.member.R.id.delivery_note)); // the delivery-note row
        DeliveNoteActivity notes = follow(DeliveNoteActivity.class);
        // A delivery note is recognised by its label, DN followed by the order id.
        untilShown(notes, "DN" + done.orderId);

        // Buy again is tapped on the detail that is still open beneath the note screen; the
        // order's SKU with quantity 2 is then expected in the cart tab.
        detail.findViewById(com.elreto.ui.member.R.id.order_detail_buy_again).performClick();
        untilCartTabHolds(home, m, "Cotton T-shirt", 210901, 2);
    }

    /** The delivery notes of an order given by its id alone are asked of the server. */
    @Test
    public void deliveryNotesLoadForAnOrderIdAlone() throws Exception {
        home();
        State.Member m = logIn();
        State.Order shipped = order(m, 210901, 1, State.SHIPPED);
        // The intent carries only the orderId extra, as a String, so the notes shown must come
        // from the server by that id.
        DeliveNoteActivity notes = start(DeliveNoteActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DeliveNoteActivity.class).putExtra("orderId", String.valueOf(shipped.orderId)));
        untilShown(notes, "DN" + shipped.orderId);
    }

    @Test
    public void submitRefusalsShowTheServersWordsAndAskForVerification() throws Exception {
        home = home();
        State.Member m = logIn();
        address(m);
        cartLine(m, 210201, 2);
        ConfirmOrderActivity confirm = settle("Nova Lite smartphone", "HK$3198.00");
        // The stock before the change is kept, so both the later restore and the finally block can
        // put it back.
        State.Sku sku = State.sku(server.state().product(1000102), 210201);
        int stock = sku.stock;
        try {
            // Shared server State is changed only inside synchronized(server.state()) blocks, both
            // here and in the finally block.
            synchronized (server.state()) {
                sku.stock = 1; // another buyer took the rest meanwhile
            }
            deliverAnswersInFlight(); // the checkout settles (re-pricing, send times) before the tap
            confirm.findViewById(com.elreto.ui.buy.R.id.confirm_order_next).performClick();
            // The refusal is the server's message shown in a dialog; shows() requires the latest
            // dialog to be up and to contain that text.
            until("the refusal is shown", () -> shows(ShadowDialog.getLatestDialog(), "There are no products to order"));
            assertNull(orderOf(m));

            synchronized (server.state()) {
                sku.stock = stock;
                // Stock is restored, so on the second attempt only the verification requirement
                // can refuse the order.
                server.state().orderNeedsVerifiedContact = true;
            }
            deliverAnswersInFlight(); // the checkout settles (re-pricing, send times) before the tap
            confirm.findViewById(com.elreto.ui.buy.R.id.confirm_order_next).performClick();
            until("verification is asked for", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "Please verify your phone or e-mail before ordering".equals(
                            String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
            // Accepting the alert leads to the security settings screen, and afterwards the cart
            // still holds its single line with no order created.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            untilStarted(MemberSecuritySettingActivity.class);
            assertNull(orderOf(m));
            assertEquals(1, m.cart.size());
        } finally {
            // Restoring in finally keeps a failed assertion from leaving low stock or the
            // verification requirement in place for later tests.
            synchronized (server.state()) {
                sku.stock = stock;
                server.state().orderNeedsVerifiedContact = false;
            }
        }
    }

    /**
     * True only when the dialog exists, is showing, and viewWithText finds the text in its decor
     * view.
     */
    private static boolean shows(android.app.Dialog d, String text) {
        return d != null && d.isShowing() && viewWithText(d.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void anotherDeliveryAddressIsChosenAtCheckout() throws Exception {
        State.Member m = member(210301);
        State.Address other = address(m);
        // The added address is made non-default and renamed, so it is not the one preselected at
        // checkout and can be picked out by name.
        other.isDefault = false;
        other.receiverName = "Bob Lee";
        ConfirmOrderActivity confirm = settle("Silicone phone case", "HK$99.00");

        tap(viewWithId(confirm, com.elreto.base.R.id.tv_updata_addres)); // "Change" on the chosen delivery row
        SelectAddressListActivity choose = untilStarted(SelectAddressListActivity.class);
        untilShown(choose, "Bob Lee");
        tapText(choose, "Bob Lee"); // the address (its row's address part picks it)
        untilShown(confirm, "Bob Lee (852)91234567");

        deliverAnswersInFlight(); // the checkout settles (re-pricing, send times) before the tap
        confirm.findViewById(com.elreto.ui.buy.R.id.confirm_order_next).performClick();
        untilStarted(PaymentActivity.class);
        // The server's order carries the chosen receiver, which shows that the submit used the
        // picked address rather than the default.
        assertEquals("Bob Lee", orderOf(m).receiverName);
    }

    @Test
    public void reviewNeedsStarsThenIsStored() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order done = order(m, 210901, 1, State.COMPLETED);
        OrderListActivity list = myOrders(home);
        untilShown(list, done.orderNo);
        viewWithText(list.getWindow().getDecorView(), "Comment").performClick();
        OrderCommentActivity review = follow(OrderCommentActivity.class);
        untilShown(review, "Cotton T-shirt");
        ((android.widget.EditText) viewWithId(review, com.elreto.ui.member.R.id.edt_content)).setText("Soft and fits well");

        viewWithId(review, com.elreto.ui.member.R.id.bt_submit).performClick();
        // Submitting without stars is refused with a toast before any review is stored.
        assertEquals(tr("InputProductScore"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((StarBarView) viewWithId(review, com.elreto.ui.member.R.id.sbv_starbar)).setStarRating(4);
        // With a rating set directly on the StarBarView, the same button stores the review, and
        // the stored score is the 4 given here.
        viewWithId(review, com.elreto.ui.member.R.id.bt_submit).performClick();
        until("the review is stored", () -> server.state().reviews.stream().anyMatch(v -> v.content.equals("Soft and fits well")));
        // The review is found by its text, as other reviews may be present in the server State.
        State.Review v = server.state().reviews.stream().filter(x -> x.content.equals("Soft and fits well")).findFirst().get();
        assertEquals(4, v.score);
        assertEquals(1000109, v.eshopProductId);
    }

}
