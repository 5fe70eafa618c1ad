/*
 * End-to-end tests of keyword search, category result lists and their filter and sort controls.
 * They also cover the search history kept in the local database. Shared helpers here are used by
 * other test classes too: `shown` finds a view by id under a root, `scrolledTexts` collects every
 * row text by scrolling a RecyclerView, and `frame` advances time and draws the window so drawer
 * animations progress. Search results load asynchronously, so assertions poll with `until` and
 * rescan the whole list each time.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.elreto.base.util.green_dao.SearchHistoryDaoUtils;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.product.search.SearchActivity;
import com.elreto.line.ui.product.search.SearchResultActivity;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** Jobs 21 and 23: the category tab and the keyword search with suggestions, history, filters and sort. */
public class CatalogueSearchTest extends ShopSteps {

    /** The shown view with this id under the root (several fragments use the same ids). */
    static View shown(View root, int id) {
        // Delegates to the inherited `viewWithId`, which picks the shown view among views sharing
        // the id.
        return viewWithId(root, id);
    }

    /**
     * The texts a user sees while scrolling the list from its top to its end, in the order they come
     * into view (a list shows one screen of rows at a time).
     */
    static List<String> scrolledTexts(android.app.Activity a, android.support.v7.widget.RecyclerView rv) {
        // Always starts from the top and lets the scroll settle for 100 ms before collecting.
        rv.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        List<String> out = new java.util.ArrayList<>(visibleTexts(a));
        // Steps half a screen at a time, so every row is on screen in at least one step. It stops
        // at the end, at 100 steps, or when the list has no height yet.
        for (int i = 0; i < 100 && rv.getHeight() > 0 && rv.canScrollVertically(1); i++) {
            rv.scrollBy(0, rv.getHeight() / 2);
            idle();
            // A text seen again is not added twice, so the list keeps each text where it first
            // appeared.
            for (String t : visibleTexts(a)) {
                if (!out.contains(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** Lets time pass and draws a frame, as the screen would: the drawer slides as it is drawn. */
    static void frame(android.app.Activity a) {
        // 100 ms of main-looper time moves pending animations forward before drawing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View decor = a.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a width or height of 0, so an unmeasured window still gets a
        // 1×1 canvas.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(b));
    }

    /**
     * Types the word and fires the keyboard's search action; the result screen must open from
     * that.
     */
    private SearchResultActivity search(SearchActivity s, String word) {
        EditText et = s.findViewById(R.id.search_et);
        et.setText(word);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return open(SearchResultActivity.class);
    }

    @Test
    public void searchFromTheCategoryTabSuggestsFindsSortsAndKeepsHistory() {
        HomeActivity home = home();
        tapText(home, "Products");
        until("the category tab", () -> visibleTexts(home).contains("Home appliances"));
        // Several fragments share ids, so the shown search icon is chosen.
        shown(home.getWindow().getDecorView(), R.id.logo_search_iv).performClick();
        SearchActivity s = open(SearchActivity.class);

        ((EditText) s.findViewById(R.id.search_et)).setText("phone");
        ListView suggestions = s.findViewById(R.id.keyword_list_view);
        // Typing alone, without submitting, yields exactly 4 suggestions.
        until("the suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 4);
        until("the suggestions shown", () -> visibleTexts(s).contains("Silicone phone case"));

        SearchResultActivity result = search(s, "phone");
        android.support.v7.widget.RecyclerView rows = result.findViewById(R.id.search_recyclerView);
        // Matching is on the word: both phone products appear and the speaker does not.
        until("the results", () -> scrolledTexts(result, rows).contains("Silicone phone case"));
        assertTrue(scrolledTexts(result, rows).contains("Wireless headphones"));
        assertFalse(scrolledTexts(result, rows).contains("Bluetooth speaker"));
        // no empty page, sort choices or filter panel over the results
        assertFalse(result.findViewById(R.id.empty_page_layout).isShown());
        assertFalse(result.findViewById(R.id.price_layout).isShown());
        // The search is stored as the newest history row.
        assertEquals("phone", SearchHistoryDaoUtils.querySqlAll(s).get(0).getKeyword());

        tap(result.findViewById(R.id.price_sort_tv)); // the sort bar's label
        tap(result.findViewById(R.id.price_des)); // "from high to low" among the choices it shows
        // Sorted by price descending: Nova X, then Nova Lite, then the case.
        until("the results by price, highest first", () -> {
            List<String> t = scrolledTexts(result, rows);
            return t.indexOf("Nova X smartphone") >= 0 && t.indexOf("Nova X smartphone") < t.indexOf("Nova Lite smartphone")
                    && t.indexOf("Nova Lite smartphone") < t.indexOf("Silicone phone case");
        });
    }

    @Test
    public void categoryRowListsItsProductsAndTheFilterNarrowsThemByPrice() {
        HomeActivity home = home();
        tapText(home, "Products");
        until("the category tab", () -> visibleTexts(home).contains("Electronics"));
        tapText(home, "Electronics");
        SearchResultActivity result = open(SearchResultActivity.class);
        android.support.v7.widget.RecyclerView rows = result.findViewById(R.id.search_recyclerView);
        // The category lists electronics only, so the kettle is absent.
        until("the electronics", () -> scrolledTexts(result, rows).contains("Bluetooth speaker"));
        assertTrue(scrolledTexts(result, rows).contains("Nova X smartphone"));
        assertFalse(scrolledTexts(result, rows).contains("Electric kettle"));

        tap(result.findViewById(R.id.filter_tv));
        android.support.v4.widget.DrawerLayout drawer = result.findViewById(R.id.search_drawer_layout);
        // The drawer only reports open after frames are drawn, since it slides as it draws.
        until("the filter panel", () -> {
            frame(result);
            return drawer.isDrawerOpen(android.view.Gravity.RIGHT);
        });
        ((EditText) result.findViewById(R.id.search_price_min)).setText("500");
        ((EditText) result.findViewById(R.id.search_price_max)).setText("1000");
        // A range of 500–1000 drops the speaker and Nova X and keeps the headphones.
        result.findViewById(R.id.search_sure_bt).performClick();
        until("the electronics between 500 and 1000", () -> {
            frame(result);
            return !scrolledTexts(result, rows).contains("Bluetooth speaker");
        });
        assertTrue(scrolledTexts(result, rows).contains("Wireless headphones"));
        assertFalse(scrolledTexts(result, rows).contains("Nova X smartphone"));

        // a price with cents is a price too
        tap(result.findViewById(R.id.filter_tv));
        until("the filter panel again", () -> {
            frame(result);
            return drawer.isDrawerOpen(android.view.Gravity.RIGHT);
        });
        ((EditText) result.findViewById(R.id.search_price_min)).setText("99.50");
        // The max field still holds 1000 from before, so only the minimum changes, to a value with
        // cents.
        result.findViewById(R.id.search_sure_bt).performClick();
        until("the electronics between 99.50 and 1000", () -> {
            frame(result);
            return scrolledTexts(result, rows).contains("Bluetooth speaker");
        });
        // The speaker returns once the minimum is lowered to 99.50, while the case stays out.
        assertFalse(scrolledTexts(result, rows).contains("Silicone phone case"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyPageAndHistoryCanBeCleared() {
        SearchActivity s = start(SearchActivity.class);
        // A word with no matching product.
        SearchResultActivity result = search(s, "zebra");
        View empty = result.findViewById(R.id.empty_page_layout);
        // The result is the empty page, and the word is still recorded in history as its only row.
        until("the empty page", empty::isShown);
        assertEquals(1, SearchHistoryDaoUtils.querySqlAll(s).size());

        // Clearing the history asks for confirmation first.
        tap(s.findViewById(R.id.search_history_search_delect));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.right_sure_tv).performClick();
        idle();
        // After confirming, the history table holds no rows.
        assertTrue(SearchHistoryDaoUtils.querySqlAll(s).isEmpty());
    }
}
