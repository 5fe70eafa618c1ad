/*
 * Drives product screens against a local shop server whose shared State the tests seed and read,
 * and every read or write of that state here holds the lock on the state object. Reviews seeded by
 * review() are checked on the detail, on the all-reviews screen and under the picture filter. Two
 * products of one type are compared while a third is refused. A bundle's child product is picked
 * through the property screen and returned as a result, and a spend promotion's page lists its
 * products and adds one to the cart with the promotion attached.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elreto.line.R;
import com.elreto.line.ui.product.CommentViewAllActivity;
import com.elreto.line.ui.product.CompareActivity;
import com.elreto.line.ui.product.CouponCombinationSelcetPropertyActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.promotions.ProductDetailSufficeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.State;

/** Jobs 28-30 and 34: reviews, comparing products, bundles and promotion pages. */
public class ProductMoreTest extends ShopSteps {

    /**
     * Adds one review of the given product to the server's state under its lock; the id is taken
     * from the shared nextId counter, which is bumped so each call gets a fresh id, and
     * picture=true attaches exactly one image.
     */
    private static void review(int product, String text, boolean picture) {
        synchronized (server.state()) {
            State.Review v = new State.Review();
            v.id = server.state().nextId++;
            v.eshopProductId = product;
            v.memberName = "Amy";
            v.score = 5;
            v.content = text;
            v.createTime = "2026-12-01 10:00:00";
            v.productProperty = "Colour: Black";
            if (picture) {
                // The image is served by the same test server; a review with a non-empty image
                // list is the one the picture tab below keeps.
                v.images.add(server.url() + "/img/review.png");
            }
            server.state().reviews.add(v);
        }
    }

    /**
     * Seeds a text-only review and a review with a picture for product 1000105, then checks them
     * in three ways: the detail's review tab shows both, the all-reviews screen counts 2, and the
     * picture tab drops the text-only one.
     */
    @Test
    public void reviewsShowOnTheDetailByTypeAndAllOfThemOnTheirOwnScreen() {
        review(1000105, "Loud and clear", false);
        review(1000105, "Looks great, see the photo", true);
        ProductDetailActivity d = ProductDetailTest.detailOf(this, "1000105");
        ProductDetailTest.loaded(this, d, "Bluetooth speaker");
        d.findViewById(R.id.tv_evaluate).performClick();
        // The reviews come from the server, so the check polls with until rather than asserting
        // straight after the click.
        until("the reviews", () -> visibleTexts(d).contains("Loud and clear"));
        assertTrue(visibleTexts(d).contains("Looks great, see the photo"));

        startedActivities();
        d.findViewById(R.id.tv_look_all).performClick();
        CommentViewAllActivity all = open(CommentViewAllActivity.class);
        RecyclerView reviews = all.findViewById(R.id.all_view_evaluate);
        // The adapter can still be null right after the screen opens, so the wait checks for it
        // before counting; 2 matches the two reviews seeded above.
        until("all reviews", () -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 2);
        assertTrue(visibleTexts(all).contains("All comments(2)"));
        assertTrue(visibleTexts(all).contains("Looks great, see the photo"));

        d.findViewById(R.id.tv_picture_evaluate).performClick();
        // Waiting for the text-only review to disappear shows the filter has run; the review with
        // a picture must survive it.
        until("the reviews with pictures", () -> !visibleTexts(d).contains("Loud and clear"));
        assertTrue(visibleTexts(d).contains("Looks great, see the photo"));
    }

    /**
     * Adds two smartphones to the compare tray from their details, is refused a third product of
     * another type, then opens the comparison from the tray.
     */
    @Test
    public void productsOfOneTypeAreComparedAndOthersRefused() {
        ProductDetailActivity x = ProductDetailTest.detailOf(this, "1000101");
        ProductDetailTest.loaded(this, x, "Nova X smartphone");
        x.findViewById(R.id.tv_compare_view).performClick();
        idle();
        ProductDetailActivity lite = ProductDetailTest.detailOf(this, "1000102");
        ProductDetailTest.loaded(this, lite, "Nova Lite smartphone");
        lite.findViewById(R.id.tv_compare_view).performClick();
        idle();
        // Both smartphones share a type, so the second add raises the tray's count to 2.
        assertEquals("2", ((TextView) lite.findViewById(R.id.tv_compare_size)).getText().toString());

        ProductDetailActivity phones = ProductDetailTest.detailOf(this, "1000104");
        ProductDetailTest.loaded(this, phones, "Wireless headphones");
        phones.findViewById(R.id.tv_compare_view).performClick();
        idle();
        // The headphones are of another type: the tray refuses them and the localized toast is
        // what tells the user.
        assertEquals(tr("OnlyAddSameCategoryProduct"), toast());

        tap(lite.findViewById(R.id.tv_compare_size)); // the tray's count
        // Tapping the count opens the tray pop-up, whose compare button starts the comparison
        // screen.
        View tray = ProductDetailTest.popup();
        startedActivities();
        tray.findViewById(R.id.tv_compare).performClick();
        CompareActivity compare = open(CompareActivity.class);
        // Each compared product is shown as its name followed by its properties; the headphones
        // never appear because they were refused.
        until("the compared products", () -> visibleTexts(compare).contains("Nova X smartphone Colour: Black; Storage: 64GB"));
        assertTrue(visibleTexts(compare).contains("Nova Lite smartphone Colour: Black"));
        assertFalse(visibleTexts(compare).contains("Wireless headphones Colour: Black"));
    }

    /**
     * Picks a bundle item's child product on the property screen and checks that the choice is
     * returned to the caller.
     */
    @Test
    public void bundleItemGetsItsChildProductPicked() {
        ProductDetailActivity d = ProductDetailTest.detailOf(this, "1000101");
        ProductDetailTest.loaded(this, d, "Nova X smartphone");
        // The bundle partner's name on the detail is the sign the bundle row exists before its
        // select-property control is searched for.
        until("the bundle", () -> visibleTexts(d).contains("Nova Lite smartphone"));
        startedActivities();
        // The control is looked up in the whole window, since it sits inside the detail's bundle
        // row.
        CatalogueSearchTest.shown(d.getWindow().getDecorView(), R.id.coupon_product_select_proprety).performClick();
        CouponCombinationSelcetPropertyActivity pick = open(CouponCombinationSelcetPropertyActivity.class);
        until("the properties", () -> !withText(pick.getWindow().getDecorView(), "White").isEmpty());
        tapText(pick, "White");
        tap(pick.findViewById(R.id.submit_sure));
        // Choosing White and confirming closes the screen with RESULT_OK and the picked child
        // product's id, 210202, in posChildProductId.
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals("210202", result.getStringExtra("posChildProductId"));
    }

    /**
     * Opens a spend promotion's product page directly, checks which products it lists, and adds
     * the first one to the cart.
     */
    @Test
    public void spendPromotionListsItsProductsAndAddsThemWithThePromotion() {
        login();
        // The page is started with promotion 7, its category, label and title, and child product
        // 210401 as extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailSufficeActivity.class);
        i.putExtra("promotionId", 7);
        i.putExtra("category", "sufficereduction");
        i.putExtra("categoryStr", "Spend and save");
        i.putExtra("title", "Spend HK$1000, save HK$100 on audio");
        i.putExtra("posChildProductId", "210401");
        ProductDetailSufficeActivity page = start(ProductDetailSufficeActivity.class, i);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        until("the promotion's products", () -> visibleTexts(page).contains("Wireless headphones"));
        // Six products belong to promotion 7 on the server, and the smartphone is not one of them.
        assertEquals(6, list.getAdapter().getItemCount());
        assertFalse(visibleTexts(page).contains("Nova X smartphone"));

        // The add reaches the server asynchronously, so the wait re-reads the member's cart under
        // the lock until a line appears.
        list.getChildAt(0).findViewById(R.id.add_cart).performClick();
        until("the cart line", () -> {
            synchronized (server.state()) {
                return !server.state().member(shopper).cart.isEmpty();
            }
        });
        synchronized (server.state()) {
            State.CartLine line = server.state().member(shopper).cart.get(0);
            // The int extra 7 comes back as the string "7" on the cart line, and the category is
            // kept as well, so the promotion travels with the item.
            assertEquals(210401, line.skuId);
            assertEquals("7", line.promotionId);
            assertEquals("sufficereduction", line.category);
        }
    }
}
