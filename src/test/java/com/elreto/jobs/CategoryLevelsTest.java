/*
 * End-to-end tests of the category tab variants that the server theme picks per module type.
 * Levels 2 and 3 list a category tree whose rows open product lists, and level 4 shows products
 * inline with a category drawer, a price filter, search and sort. Each test rewrites the Products
 * module type in the shared server state before starting the home screen. It restores "PRODUCT" in
 * a `finally` block, so a failure does not leak the variant into later tests.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.ProductListActivity;
import com.elreto.line.ui.product.search.SearchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

/** Jobs 21 and 22: the category tab variants that the server's module type selects (PRODUCTLEVEL2/3/4). */
public class CategoryLevelsTest extends ShopSteps {

    /** Gives the server's Products tab module this type; the app reads it at its next start. */
    private static void productTab(String type) {
        // The theme is shared with the server thread, so it is changed under the state's lock.
        synchronized (server.state()) {
            for (JsonElement e : server.state().obj("theme").getAsJsonArray("modules")) {
                JsonObject m = e.getAsJsonObject();
                // Only modules named "Products" are changed; any others keep their type.
                if ("Products".equals(m.get("name").getAsString())) {
                    m.addProperty("type", type);
                }
            }
        }
    }

    /** Levels 2 and 3: the tab lists the category tree; a sub-category opens its product list. */
    @Test
    public void levelTwoAndThreeTabsOpenASubCategorysProducts() {
        // Each row gives the module type, the category row to tap, and the `classId` the product
        // list must receive.
        String[][] variants = {{"PRODUCTLEVEL2", "Phones", "11"}, {"PRODUCTLEVEL3", "Smartphones", "111"}};
        for (String[] v : variants) {
            // The type is set before `home()` starts the app, since it is only read at start.
            productTab(v[0]);
            try {
                HomeActivity home = home();
                tapText(home, "Products");
                until(v[0] + " lists the categories", () -> visibleTexts(home).containsAll(java.util.Arrays.asList("Electronics", v[1])));
                tapText(home, v[1]);
                ProductListActivity list = open(ProductListActivity.class);
                // The list is opened for the tapped sub-category's id, 11 or 111 here.
                assertEquals(v[2], list.getIntent().getStringExtra("classId"));
                until(v[0] + ": the smartphones", () -> visibleTexts(list).contains("Nova Lite smartphone"));
                assertTrue(visibleTexts(list).contains("Nova X smartphone"));
                assertFalse(visibleTexts(list).contains("Earbuds"));
                // Both screens are closed so the next variant starts a fresh home screen.
                list.finish();
                home.finish();
            } finally {
                // Restored after each variant, whether or not it passed.
                productTab("PRODUCT");
            }
        }
    }

    /** Level 4: products inline; the category menu (a drawer) narrows them; a product opens its detail. */
    @Test
    public void levelFourTabNarrowsItsProductsByCategory() {
        productTab("PRODUCTLEVEL4");
        try {
            HomeActivity home = home();
            tapText(home, "Products");
            until("all products", () -> visibleTexts(home).contains("Nova X smartphone"));
            // Products are already loaded, so no empty state shows.
            assertFalse(visibleTexts(home).contains("Empty"));
            // the user swipes the category menu open from the edge
            DrawerLayout drawer = (DrawerLayout) CatalogueSearchTest.shown(home.getWindow().getDecorView(), R.id.search_drawer_layout);
            // Opened without animation, standing in for the user's edge swipe.
            drawer.openDrawer(Gravity.START, false);
            idle();
            // The menu lists "All products" and the categories at more than one level.
            assertTrue(visibleTexts(home).containsAll(java.util.Arrays.asList("All products", "Electronics", "Phones", "Audio")));
            tapText(home, "Audio");
            // Choosing "Audio" replaces the phones with audio products.
            until("the audio products", () -> visibleTexts(home).contains("Wireless headphones") && !visibleTexts(home).contains("Nova X smartphone"));
            // the filter narrows them to a price range typed with cents
            View screen = home.getWindow().getDecorView();
            tap(viewWithId(screen, R.id.filter_layout));
            until("the filter panel", () -> {
                CatalogueSearchTest.frame(home);
                return drawer.isDrawerOpen(Gravity.RIGHT);
            });
            ((EditText) viewWithId(screen, R.id.search_price_min)).setText("99.50");
            ((EditText) viewWithId(screen, R.id.search_price_max)).setText("500");
            // With 99.50–500 the headphones drop out and the speaker stays.
            tap(viewWithId(screen, R.id.search_sure_bt));
            until("the audio products up to 500", () -> {
                CatalogueSearchTest.frame(home);
                return !visibleTexts(home).contains("Wireless headphones");
            });
            tapText(home, "Bluetooth speaker");
            ProductDetailActivity detail = open(ProductDetailActivity.class);
            // The speaker's detail opens for product 1000105.
            assertEquals("1000105", ((ProductDetailBody) detail.getIntent().getSerializableExtra("ProductDetailBody")).eshopProductId);
        } finally {
            productTab("PRODUCT");
        }
    }

    /** Level 4: its search narrows the inline products to the words, and sorting them by price keeps to that search. */
    @Test
    public void levelFourSearchStaysWhenItsResultsAreSorted() {
        productTab("PRODUCTLEVEL4");
        try {
            HomeActivity home = home();
            tapText(home, "Products");
            until("all products", () -> visibleTexts(home).contains("Nova X smartphone"));
            View screen = home.getWindow().getDecorView();
            // Waits until the list shows more than phones, so the later absence of the speaker
            // proves the search narrowed it.
            RecyclerView rows = (RecyclerView) viewWithId(screen, R.id.recyclerView);
            until("products beside the phones", () -> CatalogueSearchTest.scrolledTexts(home, rows).contains("Bluetooth speaker"));
            // The tab's search icon opens the shared search screen.
            tap(viewWithId(screen, R.id.bbq_search_iv));
            SearchActivity s = open(SearchActivity.class);
            EditText words = s.findViewById(R.id.search_et);
            words.setText("phone");
            words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The results appear in the level-4 tab's own list, not in a separate result screen.
            until("the phones alone", () -> !CatalogueSearchTest.scrolledTexts(home, rows).contains("Bluetooth speaker"));

            // Ascending order: the case, then Nova Lite, then Nova X.
            tap(viewWithId(screen, R.id.price_sort_tv2)); // price, lowest first
            until("the phones by price, lowest first", () -> {
                java.util.List<String> t = CatalogueSearchTest.scrolledTexts(home, rows);
                return t.indexOf("Silicone phone case") >= 0 && t.indexOf("Silicone phone case") < t.indexOf("Nova Lite smartphone")
                        && t.indexOf("Nova Lite smartphone") < t.indexOf("Nova X smartphone");
            });
            // Sorting keeps the search, so the speaker stays out.
            assertFalse(CatalogueSearchTest.scrolledTexts(home, rows).contains("Bluetooth speaker"));
        } finally {
            productTab("PRODUCT");
        }
    }
}
