/*
 * End-to-end tests of the cart tab: quantity changes, ticking lines, settling, moving a line to
 * favourites and deleting it. Each test seeds cart lines for a logged-in member through the test
 * server state. It taps controls on the line row, then polls until the server state reflects the
 * change before it checks the screen. Prices shown follow the quantity: 2 units at 2,999.00 show
 * 5,998.00, and 3 show 8,997.00.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;
import com.elreto.ui.main.fragment.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 36: view and edit the cart. */
public class CartJobsTest extends ShopJobs {

    /**
     * Opens the CART tab and waits for the seeded phone line; it only works when the cart holds
     * that product (210101).
     */
    private HomeActivity cartTab(HomeActivity home) throws Exception {
        tapTab(home, "CART");
        untilShown(home, "Nova X smartphone");
        return home;
    }

    /**
     * Draws a frame first so the rows are laid out; `i` is a child index among the rows on screen.
     */
    private static View row(HomeActivity home, int i) {
        frame();
        return ((RecyclerView) home.findViewById(R.id.shopcart_rv)).getChildAt(i);
    }

    @Test
    public void cartTabShowsLinesChangesQuantityAndSettles() throws Exception {
        HomeActivity start = home();
        State.Member m = logIn();
        State.CartLine line = cartLine(m, 210101, 2);
        tapTab(start, "CART");
        untilShown(start, "Nova X smartphone");
        assertTrue(shows(start, "HK$ 5,998.00"));

        // The plus button reports quantity 3 to the server, and the total becomes 3 × 2,999.00 =
        // 8,997.00.
        row(start, 0).findViewById(R.id.cart_btn_plus).performClick();
        until("the new quantity is reported", () -> line.quantity == 3);
        untilShown(start, "HK$ 8,997.00");

        // Unticking the only line leaves nothing to settle, so the button's count drops to 0.
        row(start, 0).findViewById(R.id.cart_box).performClick();
        until("the unticked line is reported", () -> !line.selected);
        untilShown(start, tr("Settlement") + "(0)");

        // With nothing ticked, settling shows a toast and starts no activity.
        start.findViewById(R.id.total_btn_next).performClick();
        assertEquals("No products", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());

        // Ticking it again counts its 3 units, and settling opens the order confirmation as a cart
        // order, with `isbuynow` set to "0".
        row(start, 0).findViewById(R.id.cart_box).performClick();
        until("the ticked line is reported", () -> line.selected);
        untilShown(start, tr("Settlement") + "(3)");
        start.findViewById(R.id.total_btn_next).performClick();
        Intent next = nextActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("isbuynow"));
    }

    @Test
    public void managementMovesToFavouritesAndDeletes() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        cartLine(m, 210101, 1);
        cartTab(home);
        // The header's right button is tapped before the management actions below are used.
        home.findViewById(R.id.cart_fragment_head_btn_right).performClick();

        home.findViewById(R.id.management_collection_tv).performClick();
        until("the product is a favourite", () -> m.favourites.contains(1000101));

        home.findViewById(R.id.management_delete_tv).performClick();
        // Deletion waits for the positive button of the confirmation dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the line is deleted", () -> m.cart.isEmpty());
        // Once the cart is empty, the cart layout is hidden and the recommendations show.
        until("the empty cart with its recommendations", () -> {
            frame();
            return shows(home, "Recommended products") && !home.findViewById(R.id.shopcart_layout).isShown();
        });
    }
}
