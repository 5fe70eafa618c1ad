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

    private ProductDetailActivity openDetail(String eshopProductId, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        i.putExtra("ProductDetailBody", new ProductDetailBody(eshopProductId, 0));
        ProductDetailActivity d = start(ProductDetailActivity.class, i);
        until("the product detail shows", () -> shows(d, name));
        return d;
    }

    private <T extends android.app.Activity> T openList(Class<T> cls, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.putExtra("title", title);
        return start(cls, i);
    }

    @Test
    public void productCollectedOnDetailIsListedAndManagementDeletesIt() {
        State.Member m = logIn();
        ProductDetailActivity d = openDetail("1000104", "Wireless headphones");
        d.findViewById(R.id.shouchang_layout).performClick();
        until("the product is a favourite", () -> m.favourites.contains(1000104));

        ShouCangProductListActicity list = openList(ShouCangProductListActicity.class, "My favourites");
        until("the favourite is listed", () -> shows(list, "Wireless headphones"));
        list.findViewById(R.id.right_tv).performClick(); // Management
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.card_view_layout).performClick(); // selects the row
        list.findViewById(R.id.delete).performClick();
        until("the favourite is removed", () -> m.favourites.isEmpty());
        until("the list is empty", () -> list.findViewById(R.id.empty_page_layout).isShown());
    }

    @Test
    public void emptyListShowsEmptyStateAndDeleteNeedsASelection() {
        State.Member m = logIn();
        ShouCangProductListActicity empty = openList(ShouCangProductListActicity.class, "My favourites");
        // the empty page shows and Management is hidden once the (empty) list has come
        until("the empty state shows", () -> empty.findViewById(R.id.empty_page_layout).isShown()
                && !empty.findViewById(R.id.right_tv).isShown());

        synchronized (st()) {
            m.favourites.add(1000101);
        }
        ShouCangProductListActicity list = openList(ShouCangProductListActicity.class, "My favourites");
        until("the favourite is listed", () -> shows(list, "Nova X smartphone"));
        list.findViewById(R.id.right_tv).performClick();
        list.findViewById(R.id.delete).performClick();
        idle();
        assertEquals(tr("noProducts"), ShadowToast.getTextOfLatestToast());
        assertTrue(m.favourites.contains(1000101));
    }

    @Test
    public void viewedProductIsInHistoryAndManagementDeletesIt() {
        State.Member m = logIn();
        openDetail("1000107", "Electric kettle");
        until("the visit is recorded", () -> !m.history.isEmpty());

        BrowsingHistoryActivity list = openList(BrowsingHistoryActivity.class, "History");
        until("the visit is listed", () -> shows(list, "Electric kettle"));
        list.findViewById(R.id.right_tv).performClick();
        list.findViewById(R.id.all_checkbox).performClick(); // select all
        list.findViewById(R.id.delete).performClick();
        until("the history is cleared", () -> m.history.isEmpty());
        until("the empty state shows", () -> list.findViewById(R.id.empty_page_layout).isShown());
    }
}
