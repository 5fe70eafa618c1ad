/*
 * Robolectric tests of favourite products and browsing history for a member logged in through
 * `logIn`. A product detail is started from an intent that carries a `ProductDetailBody`, and the
 * list screen is started with a title extra. Each check reads both the views and the member's
 * server-side `State` (`favourites`, `history`), so a row that vanishes from the screen also has
 * to be gone on the server. The second test adds a favourite straight into the state and shows
 * that Delete with no row selected is refused with a toast and keeps it.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elreto.ahaa766.R;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.ui.product.BrowsingHistoryActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.ShouCangProductListActicity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 50 and 51: favourite products and browsing history. */
public class FavouriteJobsTest extends MemberAppTest {

    /**
     * Returns only once the product's name is shown, so callers can tap its buttons straight away;
     * the second `ProductDetailBody` argument is always 0 here.
     */
    private ProductDetailActivity openDetail(String eshopProductId, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        i.putExtra("ProductDetailBody", new ProductDetailBody(eshopProductId, 0));
        ProductDetailActivity d = start(ProductDetailActivity.class, i);
        until("the product detail shows", () -> shows(d, name));
        return d;
    }

    /**
     * Generic so that each caller gets back the concrete activity class it asked for; it does not
     * wait for the list to load, so callers wait on the text they expect.
     */
    private <T extends android.app.Activity> T openList(Class<T> cls, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.putExtra("title", title);
        return start(cls, i);
    }

    @Test
    public void productCollectedOnDetailIsListedAndManagementDeletesIt() {
        State.Member m = logIn();
        ProductDetailActivity d = openDetail("1000104", "Wireless headphones");
        tap(d.findViewById(R.id.shouchang_tv)); // Favourite
        // The server keeps the id as a number, the same digits passed to `openDetail` as a string.
        until("the product is a favourite", () -> m.favourites.contains(1000104));

        ShouCangProductListActicity list = openList(ShouCangProductListActicity.class, "My favourites");
        until("the favourite is listed", () -> shows(list, "Wireless headphones"));
        // select-all and Delete show only while the list is managed; no empty text under the list
        assertFalse(list.findViewById(R.id.delete_layout).isShown());
        // Before Management is tapped, `delete_layout` is hidden, and with one favourite listed
        // the empty page is hidden too.
        assertFalse(list.findViewById(R.id.empty_page_layout).isShown());
        // Management puts the list in edit mode, which the next assertion checks by
        // `delete_layout` now showing.
        tap(list.findViewById(R.id.right_tv)); // Management
        assertTrue(list.findViewById(R.id.delete_layout).isShown());
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Row 0 is the only favourite; tapping the name inside it marks it selected for Delete.
        tap(rows.getChildAt(0).findViewById(R.id.item_name)); // selects the row
        tap(list.findViewById(R.id.delete));
        // The server state is checked first, then the view, whose empty page appears only after
        // the list reloads without the row.
        until("the favourite is removed", () -> m.favourites.isEmpty());
        until("the list is empty", () -> list.findViewById(R.id.empty_page_layout).isShown());
    }

    @Test
    public void emptyListShowsEmptyStateAndDeleteNeedsASelection() {
        State.Member m = logIn();
        // This first screen is only used to see the empty state; the list is opened again after
        // the state changes.
        ShouCangProductListActicity empty = openList(ShouCangProductListActicity.class, "My favourites");
        // the empty page shows and Management is hidden once the (empty) list has come
        until("the empty state shows", () -> empty.findViewById(R.id.empty_page_layout).isShown()
                && !empty.findViewById(R.id.right_tv).isShown());

        // The favourite is added while holding the server state's lock, as every direct state edit
        // in these tests is, so the app's requests see a consistent member.
        synchronized (st()) {
            m.favourites.add(1000101);
        }
        // A new list activity is needed because the first one loaded while the favourites were
        // empty.
        ShouCangProductListActicity list = openList(ShouCangProductListActicity.class, "My favourites");
        until("the favourite is listed", () -> shows(list, "Nova X smartphone"));
        tap(list.findViewById(R.id.right_tv));
        // Delete with nothing selected.
        tap(list.findViewById(R.id.delete));
        // Runs pending main-thread work so the toast exists before it is read.
        idle();
        assertEquals(tr("noProducts"), ShadowToast.getTextOfLatestToast());
        // The refusal happens in the app: the favourite is still on the server.
        assertTrue(m.favourites.contains(1000101));
    }

    @Test
    public void viewedProductIsInHistoryAndManagementDeletesIt() {
        State.Member m = logIn();
        // Opening the detail alone records the visit; nothing has to be tapped.
        openDetail("1000107", "Electric kettle");
        until("the visit is recorded", () -> !m.history.isEmpty());

        BrowsingHistoryActivity list = openList(BrowsingHistoryActivity.class, "History");
        until("the visit is listed", () -> shows(list, "Electric kettle"));
        assertFalse(list.findViewById(R.id.delete_layout).isShown());
        tap(list.findViewById(R.id.right_tv));
        // the check box draws itself and toggles on its own click (it has no click listener)
        assertTrue(list.findViewById(R.id.all_checkbox).isShown());
        // `performClick` is used instead of `tap`, since the box toggles itself on click; it
        // selects every row.
        list.findViewById(R.id.all_checkbox).performClick(); // select all
        tap(list.findViewById(R.id.delete));
        // Select-all plus Delete removes the whole history on the server, then the view falls back
        // to its empty page.
        until("the history is cleared", () -> m.history.isEmpty());
        until("the empty state shows", () -> list.findViewById(R.id.empty_page_layout).isShown());
    }
}
