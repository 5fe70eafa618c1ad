/*
 * Drives promotions from the product detail and from the cart against the shop server. The
 * detail's promotions strip opens a pop-up whose rows lead to the exchange, package or gift pages,
 * while the cart page shows promotion rows, picks gifts and links to the gift-selection,
 * redemption and promotion pages. Tests act through the UI and then read the member's cart lines
 * from the server state, copied under its lock by cart() and searched by line(), checking sku,
 * promotion id, category, gift flag and keys. Steps that need laid-out views call frame() and wait
 * with until().
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elreto.ahaa766.R;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.shopcart.CartActivity;
import com.elreto.line.ui.member.shopcart.RedemptionActivity;
import com.elreto.line.ui.member.shopcart.SelectGiftsActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.promotions.ProductDetailExchangeActivity;
import com.elreto.line.ui.product.promotions.ProductDetailPackageActivity;
import com.elreto.line.ui.product.promotions.ProductDetailSufficeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import shopserver.State;

/** Jobs 34 and 37: product promotions from the detail, and the cart's promotions and gifts. */
public class PromotionJobsTest extends ShopJobs {

    /** The detail of a product as a list opens it (over home), its promotions strip shown. */
    private ProductDetailActivity detail(String eshopProductId, String promotion) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        i.putExtra("ProductDetailBody", new ProductDetailBody(eshopProductId, 0));
        ProductDetailActivity d = start(ProductDetailActivity.class, i);
        // Each poll runs frame() first so the strip and its text get laid out; the wait ends only
        // when the strip is shown and carries the expected promotion's text.
        until("the promotions strip", () -> {
            frame();
            return d.findViewById(R.id.showPromotionsView).isShown() && shows(d, promotion);
        });
        return d;
    }

    /** Taps the strip, then the text of the shown row at that position of the promotions pop-up. */
    private void pickPromotion(ProductDetailActivity d, int row) {
        // Tapping the strip opens the pop-up; idle() lets it appear before it is read as the
        // latest pop-up window.
        d.findViewById(R.id.showPromotionsView).performClick();
        idle();
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = p.getContentView().findViewById(R.id.lv);
        // The tap goes to the row's text view, not to the row itself.
        tap(shownRow(lv, row).findViewById(R.id.tv));
    }

    /** The row at that position of a list as it is shown (after layout). */
    private View shownRow(ListView lv, int row) {
        until("row " + row + " is shown", () -> {
            frame();
            // ListView children are only the rows on screen, offset by the first visible position:
            // for row 3 with first visible position 2, the child is at index 1.
            int i = row - lv.getFirstVisiblePosition();
            return i >= 0 && i < lv.getChildCount() && lv.getChildAt(i).isShown();
        });
        // Recomputed after the wait, using the first visible position as it stands now.
        return lv.getChildAt(row - lv.getFirstVisiblePosition());
    }

    /** Taps the product name of the shown row at that position of a product list. */
    private void tapRow(Activity a, int row) {
        // Every product list screen used here keeps its rows in a list with the id lv.
        ListView lv = a.findViewById(R.id.lv);
        tap(shownRow(lv, row).findViewById(R.id.product_name));
    }

    /** Waits until the app asks for an activity of this class. */
    private void asked(Class<? extends Activity> cls) {
        // Polls nextActivity() until the intent it returns names this class's component.
        until(cls.getSimpleName() + " is asked for", () -> {
            Intent i = nextActivity();
            return i != null && i.getComponent().getClassName().equals(cls.getName());
        });
    }

    /**
     * Copies the cart under the state lock so callers can iterate the copy while the original
     * changes.
     */
    private static List<State.CartLine> cart(State.Member m) {
        synchronized (server.state()) {
            return new ArrayList<>(m.cart);
        }
    }

    /**
     * Returns the first cart line with this sku, or null when there is none; each call searches a
     * fresh copy, so a polled condition sees current lines.
     */
    private static State.CartLine line(State.Member m, int skuId) {
        for (State.CartLine l : cart(m)) {
            if (l.skuId == skuId) {
                return l;
            }
        }
        return null;
    }

    /**
     * Adds a phone with one redeemed case from the exchange page opened from the detail, and
     * checks that both cart lines carry promotion 8.
     */
    @Test
    public void exchangeFromTheDetailCarriesThePromotionIntoTheCart() throws Exception {
        home();
        State.Member m = logIn();
        ProductDetailActivity d = detail("1000101", "Buy a Nova X, add a phone case for HK$49");
        // Along with the promotion's title, the strip carries the localized Single label.
        assertTrue(shows(d, tr("Single")));

        pickPromotion(d, 0);
        ProductDetailExchangeActivity x = untilStarted(ProductDetailExchangeActivity.class);
        // Row 1 ticks the second case; row 0 then tries a second tick, which the page refuses with
        // a dialog that confirmDialog() closes.
        tapRow(x, 1);
        // one case may be redeemed: a second tick is refused
        tapRow(x, 0);
        confirmDialog();
        x.findViewById(R.id.btn_next).performClick();
        // Only the ticked case, sku 210302, reaches the cart, with gift 1 under promotion 8; the
        // refused one, 210301, stays out.
        until("the Nova X and the chosen case are in the cart", () -> line(m, 210101) != null && line(m, 210302) != null);
        assertEquals("8", line(m, 210101).promotionId);
        assertEquals("single", line(m, 210101).category);
        assertEquals(1, line(m, 210302).gift);
        assertEquals("8", line(m, 210302).promotionId);
        assertEquals(null, line(m, 210301));
        // After the items are added, the app asks for the cart screen.
        asked(CartActivity.class);
    }

    /**
     * Covers the package and gift rows of the pop-up, then a product with no promotion, which must
     * show no strip.
     */
    @Test
    public void packageAndGiftRowsOfTheDetailOpenTheirPages() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        // a package: the shown child is the main product, a ticked item joins it
        ProductDetailActivity d = detail("1000104", "Headphones and speaker set: HK$100 off each");
        // Row 1 of this product's pop-up is the package promotion.
        pickPromotion(d, 1);
        ProductDetailPackageActivity p = untilStarted(ProductDetailPackageActivity.class);
        assertTrue(shows(p, "Wireless headphones"));
        ListView items = p.findViewById(R.id.lv);
        // performItemClick with a view built by the adapter ticks item 1, the second package item.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        p.findViewById(R.id.btn_next).performClick();
        until("the package is in the cart", () -> line(m, 210401) != null);
        assertEquals("package", line(m, 210401).category);
        assertEquals("9", line(m, 210401).promotionId);
        // assembleKey joins both sku ids, and jsonContent names the ticked speaker sku.
        assertEquals("210401,210501", line(m, 210401).assembleKey);
        assertTrue(line(m, 210401).jsonContent.contains("210501"));
        asked(CartActivity.class);
        tapTab(home, "CART");
        untilShown(home, "Bluetooth speaker");
        // The cart tab then lists the speaker under a Package label.
        assertTrue(shows(home, "Package"));

        // a gift: its own row only tells, the gift's row opens the gift's detail
        ProductDetailActivity jacket = detail("1000110", "A free T-shirt with the rain jacket");
        // On the jacket, row 0 is the promotion's own row and starts nothing, while row 1, the
        // gift, starts another detail for pos product id 2109.
        pickPromotion(jacket, 0);
        assertEquals(null, nextActivity());
        pickPromotion(jacket, 1);
        Intent gift = nextActivity();
        assertEquals(ProductDetailActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("2109", ((ProductDetailBody) gift.getSerializableExtra("ProductDetailBody")).posProductId);

        // a product no promotion covers shows no strip
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        i.putExtra("ProductDetailBody", new ProductDetailBody("1000109", 0));
        ProductDetailActivity shirt = start(ProductDetailActivity.class, i);
        // A missing strip only proves something once the detail has loaded, so the wait reads the
        // private childBean field of ABLEProductDetailActivityV6 by reflection until it is set; if
        // the field cannot be found, the test fails.
        until("the child products are in", () -> {
            try {
                java.lang.reflect.Field f = com.elreto.ui.product.ABLEProductDetailActivityV6.class.getDeclaredField("childBean");
                f.setAccessible(true);
                return f.get(shirt) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        idle();
        assertFalse(shirt.findViewById(R.id.showPromotionsView).isShown());
    }

    /**
     * Puts the jacket in the cart, lets the cart page pick its gift, then replaces that gift on
     * the select-gifts screen.
     */
    @Test
    public void cartGiftIsShownAndReplacedOnTheSelectGiftsScreen() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        cartLine(m, 211001, 1);
        tapTab(home, "CART");
        untilShown(home, "Rain jacket");
        // the promotion's row, and its first gift picked and reported
        untilShown(home, "Replacement gift");
        assertTrue(shows(home, "Cotton T-shirt"));
        // The cart page picks the jacket's first gift by itself and reports it: sku 210901 with
        // gift 2 under promotion 10.
        until("the gift is reported", () -> line(m, 210901) != null && line(m, 210901).gift == 2);
        assertEquals("10", line(m, 210901).promotionId);

        // frame() lays out the cart before its text is tapped.
        frame();
        tapText(home, "Replacement gift");
        SelectGiftsActivity g = untilStarted(SelectGiftsActivity.class);
        assertTrue(shows(g, "(1/1)"));
        tapRow(g, 0);
        // Tapping row 0 and then row 1 leaves the second gift chosen, so 210902 replaces 210901 in
        // the cart.
        tapRow(g, 1);
        g.findViewById(R.id.btn_next).performClick();
        assertTrue(g.isFinishing());
        until("the other gift is reported", () -> line(m, 210902) != null && line(m, 210901) == null);
        assertEquals(2, line(m, 210902).gift);
        // giftKey ties the new gift to the jacket's sku, 211001.
        assertEquals("211001", line(m, 210902).giftKey);
        untilShown(home, "Replacement gift");
    }

    /**
     * Starts above the spend threshold, then unticks the vacuum to drop below it and checks that
     * the reduction disappears.
     */
    @Test
    public void spendAmountNotReachedGivesNoReduction() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        cartLine(m, 210901, 1);
        cartLine(m, 210701, 1);
        State.CartLine vacuum = cartLine(m, 211201, 1);
        tapTab(home, "CART");
        untilShown(home, "Stick vacuum cleaner");
        // kettle and vacuum together pass HK$1500: HK$150 off (the T-shirt, in no promotion, stays in the total)
        untilShown(home, "HK$ 1,757.00");
        assertTrue(shows(home, tr("SufficeReduction")));
        // The message lists the visible texts, so a failure shows what the cart actually
        // displayed.
        assertTrue(visibleTexts(home).toString(), shows(home, "HK$ 150.00"));

        RecyclerView rv = home.findViewById(com.elreto.ui.main.fragment.R.id.shopcart_rv);
        View row = null;
        // Finds the vacuum's cart row by its text instead of relying on row order.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (viewWithText(rv.getChildAt(i), "Stick vacuum cleaner") != null) {
                row = rv.getChildAt(i);
            }
        }
        row.findViewById(R.id.cart_box).performClick();
        // Polls the same CartLine object cartLine() returned until its selected flag is cleared
        // after the untick is reported.
        until("the unticked vacuum is reported", () -> !vacuum.selected);
        // With the kettle at 259 and the vacuum at 1499, 1757 + 150 - 259 - 1499 = 149 for the
        // T-shirt, so unticking the vacuum leaves 149 + 259 = 408 and no reduction.
        untilShown(home, "HK$ 408.00");
        assertFalse(shows(home, "HK$ 150.00"));

        // "go together" opens the promotion's products
        frame();
        // Gotogether starts the spend promotion's product page with its id, 11, as an int extra.
        tapText(home, tr("Gotogether"));
        Intent go = nextActivity();
        assertEquals(ProductDetailSufficeActivity.class.getName(), go.getComponent().getClassName());
        assertEquals(11, go.getIntExtra("promotionId", 0));
    }

    /**
     * Puts the phone in the cart and redeems an exchange item through the cart's redemption
     * screen.
     */
    @Test
    public void cartRedemptionScreenAddsTheChosenItem() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        cartLine(m, 210101, 1);
        tapTab(home, "CART");
        untilShown(home, tr("ToRedeem"));
        frame();
        tapText(home, tr("ToRedeem"));
        RedemptionActivity r = untilStarted(RedemptionActivity.class);
        // Row 0 is redeemed as sku 210301, with gift 1 under promotion 8; afterwards the cart
        // offers Redeem again next to the case.
        tapRow(r, 0);
        r.findViewById(R.id.btn_next).performClick();
        until("the redeemed case is reported", () -> line(m, 210301) != null);
        assertEquals(1, line(m, 210301).gift);
        assertEquals("8", line(m, 210301).promotionId);
        untilShown(home, "Redeem again");
        assertTrue(shows(home, "Silicone phone case"));
    }
}
