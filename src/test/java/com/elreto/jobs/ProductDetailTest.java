/*
 * Exercises the product detail screen against the test server: opening a product from home or by
 * intent, choosing properties and a quantity in the property pop-up, adding to the cart or buying
 * now, the removal-service rule, out-of-stock items and logged-out buyers, the arrival-notice
 * dialog and sharing. The static helpers detailOf, loaded and popup take a ShopSteps, so other
 * test classes can reuse them. Results are checked either in the server's state (cart lines and
 * arrival notices, read under its lock) or in the intents the app asks to start.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;
import com.elreto.line.ui.product.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Jobs 27, 31-33 and 35: the product detail, properties and quantity, cart, buy now, arrival notice, share. */
public class ProductDetailTest extends ShopSteps {

    /** The detail of a product, opened over the home screen (the detail needs home beneath it). */
    static ProductDetailActivity detailOf(ShopSteps t, String eshopProductId) {
        // A null getMain means no home screen exists, so t.home() opens one before the detail
        // starts on top of it.
        if (com.elreto.line.ui.main.HomeActivity.getMain() == null) {
            t.home();
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        // ProductDetailBody carries the product id; the second argument is 0 here.
        i.putExtra("ProductDetailBody", new ProductDetailBody(eshopProductId, 0));
        return t.start(ProductDetailActivity.class, i);
    }

    /** Waits for the detail of the product: its name shown and its child products (the last answer) in. */
    static void loaded(ShopSteps t, ProductDetailActivity d, String name) {
        TextView title = d.findViewById(R.id.product_detail_name);
        // field reads the detail's private childBean by reflection; the wait ends only when the
        // title equals the name and childBean has been set.
        t.until("the detail of " + name, () -> name.equals(String.valueOf(title.getText())) && field(d, "childBean") != null);
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField is called on ABLEProductDetailActivityV6, where the field is
            // declared, not on the runtime class of o; any reflection failure becomes an
            // AssertionError that fails the test.
            java.lang.reflect.Field f = com.elreto.ui.product.ABLEProductDetailActivityV6.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static View popup() {
        // The latest pop-up window the application shadow recorded; the test fails with a message
        // when there is none.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up window", p);
        return p.getContentView();
    }

    private List<State.CartLine> cartOf(String memberId) {
        synchronized (server.state()) {
            // The cart is copied inside the lock, so the test reads a snapshot while the server
            // keeps the live list.
            return new ArrayList<>(server.state().member(memberId).cart);
        }
    }

    @Test
    public void detailFromHomeTakesPropertiesAndQuantityIntoTheCart() {
        login();
        HomeActivity home = home();
        tapText(home, "Nova X smartphone");
        ProductDetailActivity d = open(ProductDetailActivity.class);
        loaded(this, d, "Nova X smartphone");
        assertTrue(visibleTexts(d).contains("HK$2999.00"));

        d.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        idle();
        View p = popup();
        tapText(p, "White");
        tapText(p, "128GB");
        // a cleared quantity counts as one: minus leaves it, plus makes it two
        ((android.widget.EditText) p.findViewById(R.id.pp_property_buy_num_edit)).setText("");
        p.findViewById(R.id.pp_property_buy_num_btn_minus).performClick();
        p.findViewById(R.id.pp_property_buy_num_btn_plus).performClick();
        p.findViewById(R.id.pp_property_bottom_btn_add_cart).performClick();
        until("the cart line", () -> !cartOf(shopper).isEmpty());
        State.CartLine line = cartOf(shopper).get(0);
        // The line's skuId must be the child chosen by White and 128GB.
        assertEquals(210104, line.skuId);
        // The quantity is 2 because the cleared field counts as 1, minus at 1 stays at 1, and plus
        // makes it 2.
        assertEquals(2, line.quantity);
    }

    @Test
    public void outOfStockChildIsRefusedAndLoggedOutBuyersAreSentToLogIn() {
        // Opened without logging in, so buy now below leads to the login screen.
        ProductDetailActivity d = detailOf(this, "1000101");
        loaded(this, d, "Nova X smartphone");
        d.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        idle();
        View p = popup();
        tapText(p, "Red");
        tapText(p, "128GB");
        p.findViewById(R.id.pp_property_bottom_btn_add_cart).performClick();
        idle();
        // Red with 128GB is refused with this toast.
        assertEquals("Inventory shortage", ShopSteps.toast());
        // The result is dropped, so the later check starts from what comes after.
        startedActivities();

        // Switching to 64GB changes the chosen child; buy now while logged out then opens login.
        tapText(p, "64GB");
        p.findViewById(R.id.pp_property_bottom_btn_buy_now).performClick();
        idle();
        open(LoginActivity.class);
    }

    @Test
    public void removalServiceMustCoverEveryUnitAddedToTheCart() throws Exception {
        login();
        ProductDetailActivity d = detailOf(this, "1000106");
        loaded(this, d, "Double-door fridge");
        d.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        idle();
        View p = popup(); // the first child (black) is chosen
        p.findViewById(R.id.pp_property_bottom_btn_add_cart).performClick();
        idle();
        // With no removal service chosen, adding is refused with the localized message and nothing
        // reaches the cart.
        assertEquals(com.elreto.base.util.green_dao.language.LanguageDaoUtils.getStrByFlag("PleaseSelectedRemovalServer"), toast());
        assertTrue(cartOf(shopper).isEmpty());
        // Tapping the pop-up's background closes it before the removal list is used.
        p.findViewById(R.id.pp_bg_view).performClick();
        idle();

        android.support.v7.widget.RecyclerView removal = d.findViewById(R.id.rv_removal);
        // Waits for both removal rows, then picks the named service and presses plus on the first
        // row.
        until("the removal services", () -> removal.getChildCount() == 2);
        tapText(removal, "Old fridge removal");
        removal.getChildAt(0).findViewById(R.id.removal_num_btn_plus).performClick();
        // the cart button and the pop-up ignore a second tap within a second (on the app's clock,
        // which is the machine's): the user's next tap comes later
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Both steps are needed: idleFor runs queued work 2 s ahead on the looper, and the 1.1 s
        // sleep moves the machine clock past the one-second window.
        Thread.sleep(1100);
        d.findViewById(R.id.product_detail_bottom_btn_add_cart).performClick();
        idle();
        popup().findViewById(R.id.pp_property_bottom_btn_add_cart).performClick();
        until("the cart line", () -> !cartOf(shopper).isEmpty());
        State.CartLine line = cartOf(shopper).get(0);
        assertEquals(210601, line.skuId);
        // Removal entry 1 must cover one unit, matching the single unit added.
        assertEquals(Integer.valueOf(1), line.removal.get(1));
    }

    @Test
    public void buyNowOpensCheckoutWithTheChosenChild() {
        login();
        ProductDetailActivity d = detailOf(this, "1000102");
        loaded(this, d, "Nova Lite smartphone");
        d.findViewById(R.id.product_detail_bottom_btn_buy_now).performClick();
        idle();
        View p = popup();
        tapText(p, "White");
        p.findViewById(R.id.pp_property_bottom_btn_buy_now).performClick();
        idle();
        ConfirmOrderActivity checkout = open(ConfirmOrderActivity.class);
        // The cast is unchecked because getSerializableExtra returns a plain Serializable.
        @SuppressWarnings("unchecked")
        List<ConfirmOrderProductIdsModel> items = (List<ConfirmOrderProductIdsModel>) checkout.getIntent()
                .getSerializableExtra("posChildProducts");
        // Buy now passes exactly one item: the chosen child's id as text, quantity 1, and isbuynow
        // "1".
        assertEquals(1, items.size());
        assertEquals("210202", items.get(0).pOSChildProductId);
        assertEquals(1, items.get(0).quantity);
        assertEquals("1", checkout.getIntent().getStringExtra("isbuynow"));
    }

    @Test
    public void arrivalNoticeIsKeptForTheProductAndSharingHandsTheLinkToTheChooser() {
        ProductDetailActivity d = detailOf(this, "1000101");
        loaded(this, d, "Nova X smartphone");
        d.findViewById(R.id.tv_ArrivalNotice).performClick();
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((TextView) dialog.findViewById(R.id.et_email)).setText("");
        dialog.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(com.elreto.base.util.green_dao.language.LanguageDaoUtils.getStrByFlag("pleaseInputYourEmail"), toast());
        ((TextView) dialog.findViewById(R.id.et_email)).setText("amy@example.com");
        dialog.findViewById(R.id.btn_send).performClick();
        // The server keeps subscriptions per product id as entries prefixed "email:"; they are
        // read under the state lock.
        until("the subscription", () -> {
            synchronized (server.state()) {
                List<String> subs = server.state().arrivalNotices.get(1000101);
                return subs != null && subs.contains("email:amy@example.com");
            }
        });

        // Clears the earlier starts, so get(0) below is the share chooser.
        startedActivities();
        tap(d.findViewById(R.id.share_layout1)); // the share icon
        Intent chooser = startedActivities().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the product name in 【】, followed by the server's page URL for the
        // product.
        assertEquals("【Nova X smartphone】" + server.url() + "/html/product/1000101", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
