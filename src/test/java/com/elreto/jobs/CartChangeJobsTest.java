/*
 * End-to-end tests of two cart edits, driven through the real cart screen against the test shop
 * server (`State.Member` and its cart lines). One test swaps a line to another colour through the
 * property popup, and the other makes the user pick an old-appliance removal service for every
 * unit before settling. Each test seeds the member's cart, opens the CART tab, waits for the
 * product name and for in-flight answers to settle, and only then taps. Results are checked on the
 * server-side state (`m.cart`, `line.removal`) and on what the screen shows.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elreto.ahaa766.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 36 in the cart: another property for a line, and the removal services of a line. */
public class CartChangeJobsTest extends ShopJobs {

    /**
     * Returns the content of the latest popup only while it is showing, so callers can poll it
     * until the popup appears or disappears.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    /**
     * Draws a frame first so the RecyclerView has laid out its rows; child 0 is the only line in
     * these tests.
     */
    private static View row(HomeActivity home) {
        frame();
        return ((RecyclerView) home.findViewById(R.id.shopcart_rv)).getChildAt(0);
    }

    @Test
    public void anotherColourMakesTheLineTheOtherChildProduct() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        cartLine(m, 210201, 1); // Nova Lite, black
        tapTab(home, "CART");
        untilShown(home, "Nova Lite smartphone");
        deliverAnswersInFlight(); // the cart settles before the tap

        // The property button on the line opens a popup listing the product's other colours.
        row(home).findViewById(R.id.cart_product_property).performClick();
        until("the properties are offered", () -> popup() != null && viewWithText(popup(), "White") != null);
        View white = viewWithText(popup(), "White");
        // The text view itself receives no tap listener, so climb to the ancestor that is a direct
        // child of the tag list.
        while (!(white.getParent() instanceof com.custom.vg.list.CustomListView)) {
            white = (View) white.getParent();
        }
        white.performClick(); // the tag list reports taps from each item
        // Looked up once; the loop below keeps clicking this same button while the popup stays
        // open.
        View confirm = popup().findViewById(R.id.pp_property_bottom_btn_add_cart);
        // the chosen child's stock is looked up off the main thread before confirming counts
        until("the line becomes the white one", () -> {
            if (popup() != null) {
                confirm.performClick();
            }
            // Done when the single line has become the white child product (210202 in place of
            // 210201), not a second line beside it.
            return m.cart.size() == 1 && m.cart.get(0).skuId == 210202;
        });
        untilShown(home, "White");
        // The swap keeps the original quantity of 1.
        assertEquals(1, m.cart.get(0).quantity);
    }

    @Test
    public void removalServicesMustCoverEveryUnitBeforeSettling() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        address(m);
        State.CartLine line = cartLine(m, 210601, 2); // two fridges, one old fridge to take away
        line.removal.put(1, 1);
        tapTab(home, "CART");
        untilShown(home, "Double-door fridge");
        deliverAnswersInFlight(); // the cart settles before the tap

        // Settling with a removal count (1) below the line's quantity (2) is refused with a toast,
        // and the service dialog opens.
        home.findViewById(R.id.total_btn_next).performClick();
        idle();
        assertEquals(tr("PleaseSelectedRemovalServer"), ShadowToast.getTextOfLatestToast());
        View dialog = popup();
        RecyclerView services = dialog.findViewById(R.id.rv_dialog);
        frame();
        assertEquals("Old fridge removal", ((TextView) services.getChildAt(0).findViewById(R.id.tv_removal_dialog_title)).getText().toString());
        // The toast is cleared so the next assertion proves a new toast was raised.
        ShadowToast.reset();
        dialog.findViewById(R.id.tv_removal_sure).performClick();
        assertEquals(tr("PleaseSelectedRemovalServer"), ShadowToast.getTextOfLatestToast());
        // Confirming without covering both units leaves the dialog open.
        assertTrue(popup() != null);

        // One add raises the count from 1 to 2, matching the quantity.
        services.getChildAt(0).findViewById(R.id.removal_dialog_add).performClick();
        // the user clears the count and taps add again: the row keeps its 2
        ((EditText) services.getChildAt(0).findViewById(R.id.removal_dialog_edit)).setText("");
        services.getChildAt(0).findViewById(R.id.removal_dialog_add).performClick();
        dialog.findViewById(R.id.tv_removal_sure).performClick();
        // The server receives the count of 2 for the service, and the dialog closes.
        until("both fridges have the service", () -> Integer.valueOf(2).equals(line.removal.get(1)));
        assertTrue(popup() == null);

        deliverAnswersInFlight();
        // Now settling goes through to the order confirmation, where the service appears as a
        // surcharge.
        home.findViewById(R.id.total_btn_next).performClick();
        ConfirmOrderActivity confirm = follow(ConfirmOrderActivity.class);
        until("the service is priced", () -> "HK$300.00".equals(
                ((TextView) confirm.findViewById(R.id.moneySurcharge)).getText().toString()));
    }
}
