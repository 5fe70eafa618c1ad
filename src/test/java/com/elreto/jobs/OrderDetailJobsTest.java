/*
 * Drives the order-detail screen against the test shop server. Each test logs a member in, seeds
 * an order in the server's State, and opens its detail from the member's order list. It then taps
 * the screen's buttons or dialogs and checks both the views and the server's order record (status,
 * paid, paymentFlag, payments, files). Those checks pass only once the app's requests have reached
 * the server. Two private helpers open and find the bank-transfer receipt dialog, which lives in a
 * DialogFragment's window rather than in the activity's own view tree.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.order.OrderDetailActivity;
import com.elreto.line.ui.pay.CashOnDeliveryResultActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.ui.member.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 46 (and the purchase order of 43): Me -> orders -> an order's detail, and what it offers. */
public class OrderDetailJobsTest extends OrderSteps {

    /**
     * Cash on delivery: the detail offers no slip upload, and its transaction-complete button
     * moves a shipped order to COMPLETED and marks it paid.
     */
    @Test
    public void confirmingReceiptCompletesTheOrder() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210901, 1, State.SHIPPED);
        // The payment flag is set before detail() opens the screen, so the order the screen loads
        // already carries it.
        o.paymentFlag = "CashOnDelivery";
        OrderDetailActivity detail = detail(myOrders(home), o);
        untilShown(detail, "Shipped");
        assertNull(viewWithText(detail.getWindow().getDecorView(), tr("Upload"))); // no slip for cash on delivery
        viewWithId(detail, R.id.order_detail_btn_transaction_complete).performClick();
        // The condition reads the server's own order object, so it holds only after the app's
        // request has been handled, not merely after the click.
        until("the order is completed", () -> o.status == State.COMPLETED);
        untilShown(detail, "Completed");
        // Once completed, the button is expected to be absent from the view tree altogether, so
        // viewWithId returns null.
        assertNull(viewWithId(detail, R.id.order_detail_btn_transaction_complete));
        assertTrue(o.paid); // paid on delivery
    }

    /** Cancel from the detail; its product opens the product page. */
    @Test
    public void cancellingFromTheDetailShowsTheCancelledOrder() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210101, 1, State.PENDING);
        OrderDetailActivity detail = detail(myOrders(home), o);
        untilShown(detail, "Pending payment");
        // The button id is used as declared in R; confirmDialog() then accepts the confirmation
        // that the tap raises.
        viewWithId(detail, R.id.order_detail_btn_cance).performClick();
        confirmDialog();
        until("the order is cancelled", () -> o.status == State.CANCELLED);
        untilShown(detail, "Cancelled");
        assertNull(viewWithId(detail, R.id.order_detail_btn_ok)); // nothing left to pay

        tap(viewWithId(detail, com.elreto.base.R.id.item_name)); // the order's product, by its name
        Intent product = nextActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product page receives a serialized ProductDetailBody whose eshopProductId is a
        // String, so the server's numeric id is converted with String.valueOf before comparing.
        assertEquals(String.valueOf(server.state().productBySku(210101).eshopProductId),
                ((ProductDetailBody) product.getSerializableExtra("ProductDetailBody")).eshopProductId);
    }

    /** The detail's "Payment" opens the payment screen; a purchase order moves the order on unpaid. */
    @Test
    public void payingFromTheDetailByPurchaseOrder() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        OrderDetailActivity detail = detail(myOrders(home), o);
        // The payment button leads to PaymentActivity, and pay() there is handed the
        // purchase-order label.
        viewWithId(detail, R.id.order_detail_btn_ok).performClick();
        PaymentActivity pay = untilStarted(PaymentActivity.class);
        pay(pay, "Purchase order");
        untilStarted(CashOnDeliveryResultActivity.class);
        // A purchase order moves the order to TO_DELIVER while paid stays false, unlike the
        // cash-on-delivery completion above, which sets paid.
        assertEquals("PurchaseOrder", o.paymentFlag);
        assertEquals(State.TO_DELIVER, o.status);
        assertFalse(o.paid);
    }

    /** The receipt dialog the bank-transfer row's "Upload" opens (a TDialog), once shown. */
    private View receiptDialog(OrderDetailActivity detail) {
        // idle() comes between the click and the search, so the dialog that the click posts is
        // showing when shownDialog looks for it; tv_sure is the view that identifies the receipt
        // dialog.
        viewWithText(detail.getWindow().getDecorView(), tr("Upload")).performClick();
        idle();
        return shownDialog(detail, R.id.tv_sure);
    }

    /**
     * Scans every fragment of the activity's support FragmentManager and keeps the decor view of a
     * showing dialog that contains the id. If several match, the last in list order wins. If none
     * match, the assertion fails the test instead of returning null.
     */
    private static View shownDialog(OrderDetailActivity detail, int id) {
        View found = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Fragments that are not dialogs, have no dialog yet, or whose dialog is not showing
            // are passed over.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                View v = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                found = v.findViewById(id) != null ? v : found;
            }
        }
        assertNotNull("no dialog with the view asked for", found);
        return found;
    }

    /** Bank transfer: a picture chosen through the payment date button is uploaded, though the receipt dialog never opened. */
    @Test
    public void paymentDatePictureIsUploadedBeforeTheReceiptDialogOpens() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        o.paymentFlag = "BankTransfer";
        o.payments.clear(); // no payment rows: the detail shows its own payment section
        // Storage permissions are granted up front, so choosing a local picture goes to the picker
        // rather than to a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderDetailActivity detail = detail(myOrders(home), o);
        // The payment date button appears only once the detail has loaded its order, so the test
        // waits for it instead of tapping at once.
        until("the payment section", () -> viewWithId(detail, R.id.order_detail_payment_date_button) != null);
        tap(viewWithId(detail, R.id.order_detail_payment_date_button));
        // The latest dialog is the chooser that the date button raised; choose_by_local is its
        // local-picture option.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.elreto.base.R.id.choose_by_local).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        File slip = picture("paid.png");
        // The server's file count is taken just before the result is delivered. A larger count
        // afterwards is the only evidence of the upload, because no receipt dialog exists here to
        // show it.
        int files = server.state().files.size();
        // receiveResult answers the picker's own intent with RESULT_OK and a file Uri, the way a
        // picker activity would.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(slip)));
        until("the picture is uploaded", () -> server.state().files.size() > files);
    }

    /** Bank transfer: the slip picked from the album is uploaded and becomes the order's receipt. */
    @Test
    public void transferSlipFromTheAlbumBecomesTheReceipt() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order o = order(m, 210701, 1, State.PENDING);
        o.paymentFlag = "BankTransfer";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderDetailActivity detail = detail(myOrders(home), o);
        // Payments are left as seeded here, so the detail shows the bank-transfer row whose Upload
        // opens the receipt dialog.
        untilShown(detail, tr("Upload"));

        // Confirm without a picture is refused before anything is sent.
        receiptDialog(detail).findViewById(R.id.tv_sure).performClick();
        assertEquals(tr("Picturemust"), ShadowToast.getTextOfLatestToast());

        // The dialog is opened again for the real attempt, because receiptDialog taps Upload on
        // each call.
        View dialog = receiptDialog(detail);
        GridView grid = dialog.findViewById(R.id.gridView);
        // frame() runs before the child count is read, so the grid's cells are laid out. For
        // example, with two pictures already added the grid has three children and add is 2.
        frame();
        int add = grid.getChildCount() - 1; // the "add picture" cell
        grid.performItemClick(grid.getChildAt(add), add, add);
        idle();
        // The add cell raises a second dialog that holds tv_album; shownDialog finds that one by
        // id, whichever other dialogs are showing.
        shownDialog(detail, R.id.tv_album).findViewById(R.id.tv_album).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        nextActivity(); // the album is the host's

        // The album hands back the picture the user picked.
        File slip = picture("slip.png");
        int files = server.state().files.size();
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(slip)));
        until("the slip is uploaded", () -> server.state().files.size() > files);
        // Pending answers are delivered between the upload and the confirm tap, so the confirm
        // acts on a dialog that has taken the upload's reply.
        deliverAnswersInFlight();
        dialog.findViewById(R.id.tv_sure).performClick();
        // The receipt lands on the order's first payment row; its receiptUrl stays empty until the
        // confirm has been handled by the server.
        until("the slip is the order's receipt", () -> !o.payments.get(0).receiptUrl.isEmpty());
        String url = o.payments.get(0).receiptUrl;
        // The URL's last path segment is the key into server.state().files. For server.url() +
        // "/files/abc" the key is "abc", and the stored bytes must be non-empty.
        assertTrue(url, url.startsWith(server.url() + "/files/"));
        assertTrue(server.state().files.get(url.substring(url.lastIndexOf('/') + 1)).length > 0);

        // Confirming starts a fresh OrderDetailActivity; lin_proof appearing in it shows that the
        // reloaded order carries the slip.
        OrderDetailActivity refreshed = untilStarted(OrderDetailActivity.class);
        until("the refreshed detail shows the slip", () -> viewWithId(refreshed, R.id.lin_proof) != null);
    }
}
