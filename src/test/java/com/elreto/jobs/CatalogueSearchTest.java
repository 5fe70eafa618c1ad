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
        return viewWithId(root, id);
    }

    /** Lets time pass and draws a frame, as the screen would: the drawer slides as it is drawn. */
    private static void frame(android.app.Activity a) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View decor = a.getWindow().getDecorView();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(b));
    }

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
        shown(home.getWindow().getDecorView(), R.id.logo_search_iv).performClick();
        SearchActivity s = open(SearchActivity.class);

        ((EditText) s.findViewById(R.id.search_et)).setText("phone");
        ListView suggestions = s.findViewById(R.id.keyword_list_view);
        until("the suggestions", () -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 4);
        until("the suggestions shown", () -> visibleTexts(s).contains("Silicone phone case"));

        SearchResultActivity result = search(s, "phone");
        until("the results", () -> visibleTexts(result).contains("Silicone phone case"));
        assertTrue(visibleTexts(result).contains("Wireless headphones"));
        assertFalse(visibleTexts(result).contains("Bluetooth speaker"));
        assertEquals("phone", SearchHistoryDaoUtils.querySqlAll(s).get(0).getKeyword());

        result.findViewById(R.id.price_sort_layout).performClick();
        result.findViewById(R.id.price_des).performClick();
        until("the results by price, highest first", () -> {
            List<String> t = visibleTexts(result);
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
        until("the electronics", () -> visibleTexts(result).contains("Bluetooth speaker"));
        assertTrue(visibleTexts(result).contains("Nova X smartphone"));
        assertFalse(visibleTexts(result).contains("Electric kettle"));

        result.findViewById(R.id.filter_layout).performClick();
        android.support.v4.widget.DrawerLayout drawer = result.findViewById(R.id.search_drawer_layout);
        until("the filter panel", () -> {
            frame(result);
            return drawer.isDrawerOpen(android.view.Gravity.RIGHT);
        });
        ((EditText) result.findViewById(R.id.search_price_min)).setText("500");
        ((EditText) result.findViewById(R.id.search_price_max)).setText("1000");
        result.findViewById(R.id.search_sure_bt).performClick();
        until("the electronics between 500 and 1000", () -> {
            frame(result);
            return !visibleTexts(result).contains("Bluetooth speaker");
        });
        assertTrue(visibleTexts(result).contains("Wireless headphones"));
        assertFalse(visibleTexts(result).contains("Nova X smartphone"));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyPageAndHistoryCanBeCleared() {
        SearchActivity s = start(SearchActivity.class);
        SearchResultActivity result = search(s, "zebra");
        View empty = result.findViewById(R.id.empty_page_layout);
        until("the empty page", empty::isShown);
        assertEquals(1, SearchHistoryDaoUtils.querySqlAll(s).size());

        s.findViewById(R.id.search_history_search_delect).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.right_sure_tv).performClick();
        idle();
        assertTrue(SearchHistoryDaoUtils.querySqlAll(s).isEmpty());
    }
}
