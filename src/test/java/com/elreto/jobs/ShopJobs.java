package com.elreto.jobs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;
import com.elreto.ui.main.bean.HomeBtViewDetailBean;
import com.elreto.ui.main.view.HomeBottomItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import android.os.Looper;

import java.time.Duration;

import com.elreto.base.net.RequestDataTool;

import org.junit.After;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import shopserver.State;

/** Shared steps of the cart, order, payment and address tests: log in, open home, tap a tab. */
@Config(shadows = ScriptWebView.class)
abstract class ShopJobs extends AppTest {

    /**
     * Lets the answers still on their way reach the screens that asked for them, before the
     * screens are closed: an answer must not land in the next test.
     */
    @After
    public void deliverAnswersInFlight() throws Exception {
        Field tool = RequestDataTool.class.getDeclaredField("instance");
        tool.setAccessible(true);
        Object instance = tool.get(null);
        if (instance == null) {
            return;
        }
        Field queue = RequestDataTool.class.getDeclaredField("queue");
        queue.setAccessible(true);
        Field current = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        java.util.Set<?> inFlight = (java.util.Set<?>) current.get(queue.get(instance));
        until("the answers in flight are delivered", () -> {
            synchronized (inFlight) {
                return inFlight.isEmpty();
            }
        });
    }

    /**
     * A fresh member with 500 points and no e-mail address (no verified contact: the order tests
     * rely on that), logged in through the app's own login screen.
     */
    protected State.Member logIn() throws Exception {
        State.Member m = addMember("shopper", "secret12", false);
        synchronized (server.state()) {
            m.integral = 500;
        }
        logInAs(m, "secret12");
        return m;
    }

    /** Taps the bottom tab of that module type. */
    protected void tapTab(HomeActivity home, String type) throws Exception {
        ViewGroup bar = home.findViewById(com.elreto.ui.main.R.id.main_layoutGroup);
        Field f = HomeBottomItemView.class.getDeclaredField("hbvBean");
        f.setAccessible(true);
        for (int i = 0; i < bar.getChildCount(); i++) {
            HomeBtViewDetailBean b = (HomeBtViewDetailBean) f.get(bar.getChildAt(i));
            if (type.equals(b.type)) {
                tap(bar.getChildAt(i).findViewById(com.elreto.ui.main.R.id.name_tv));
                return;
            }
        }
        throw new AssertionError("no " + type + " tab");
    }

    /** A new 64 x 48 PNG of this name in the app's cache, as a host's picker or album hands one back. */
    protected static File picture(String name) throws IOException {
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Lets the host lay out and draw what changed (lists bind their rows on layout). */
    protected static void frame() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits until the screen shows the text (after layout). */
    protected void untilShown(Activity a, String text) {
        until("the screen shows " + text, () -> {
            frame();
            return shows(a, text);
        });
    }

    /** Home, as the checkout tests open it in member(). */
    protected HomeActivity home;

    /** Home, and a logged-in member (500 points) with a default address and one of each of these cart lines (SKU). */
    protected State.Member member(int... skus) throws Exception {
        home = home();
        State.Member m = logIn();
        address(m);
        for (int sku : skus) {
            cartLine(m, sku, 1);
        }
        return m;
    }

    /** Cart tab once it shows the text (a line, or the total with its promotions), settle, and the checkout once its answers are in (it shows the price). */
    protected ConfirmOrderActivity settle(String cartText, String price) throws Exception {
        tapTab(home, "CART");
        untilShown(home, cartText);
        home.findViewById(com.elreto.ui.main.fragment.R.id.total_btn_next).performClick();
        ConfirmOrderActivity confirm = follow(ConfirmOrderActivity.class);
        untilShown(confirm, price);
        deliverAnswersInFlight();
        frame();
        return confirm;
    }

    /**
     * After buy again: the cart is a home tab, so home comes back (single top) on it, showing the
     * product; the member's cart on the server holds that one line.
     */
    protected void untilCartTabHolds(HomeActivity home, State.Member m, String product, int skuId, int quantity) {
        until("home is asked for", () -> {
            android.content.Intent next = nextActivity();
            return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
        });
        untilShown(home, product);
        org.junit.Assert.assertEquals(1, m.cart.size());
        org.junit.Assert.assertEquals(skuId, m.cart.get(0).skuId);
        org.junit.Assert.assertEquals(quantity, m.cart.get(0).quantity);
    }

    /** The member's order on the server (the first one), or null. */
    protected static State.Order orderOf(State.Member m) {
        synchronized (server.state()) {
            for (State.Order o : server.state().orders) {
                if (o.memberId.equals(m.memberId)) {
                    return o;
                }
            }
            return null;
        }
    }

    /** Waits until the app asks for an activity of this class, and starts it. */
    protected <T extends Activity> T untilStarted(Class<T> cls) {
        android.content.Intent[] asked = new android.content.Intent[1];
        until(cls.getSimpleName() + " is opened", () -> {
            android.content.Intent i = nextActivity();
            if (i != null && i.getComponent().getClassName().equals(cls.getName())) {
                asked[0] = i;
            }
            return asked[0] != null;
        });
        return start(cls, asked[0]);
    }

    /** The first shown view holding exactly this text. */
    protected static View viewWithText(View root, String text) {
        return withText(root, text).stream().findFirst().orElse(null);
    }

    /** The first shown view with this id (lists may hold several), after layout. */
    protected static View viewWithId(Activity a, int id) {
        frame();
        return viewWithId(a.getWindow().getDecorView(), id);
    }

    /** A default delivery address of the member, as job 49 leaves one. */
    protected static State.Address address(State.Member m) {
        synchronized (server.state()) {
            State.Address a = new State.Address();
            a.addressId = server.state().nextId++;
            a.receiverName = "Amy Chan";
            a.receiverPhone = "91234567";
            a.phoneArea = "852";
            a.areaIds = new String[]{"1", "11", "111", "", ""};
            a.addressDetail = "Flat A, 1 Queen's Road";
            a.isDefault = true;
            m.addresses.add(a);
            return a;
        }
    }

    /** An order of the member, as confirming one (job 38) leaves it, in the given status. */
    protected static State.Order order(State.Member m, int skuId, int qty, int status) {
        synchronized (server.state()) {
            State st = server.state();
            State.Order o = new State.Order();
            o.orderId = st.nextId++;
            o.orderNo = "SO" + o.orderId;
            o.payNo = "PN" + o.orderId;
            o.memberId = m.memberId;
            o.status = status;
            o.createDate = st.now();
            State.OrderLine l = new State.OrderLine();
            l.skuId = skuId;
            l.eshopProductId = st.productBySku(skuId).eshopProductId;
            l.quantity = qty;
            l.unitPrice = State.sku(st.productBySku(skuId), skuId).price;
            o.lines.add(l);
            o.moneyProducts = l.unitPrice * qty;
            o.total = o.moneyProducts;
            o.isDelivery = 1;
            o.receiverName = "Amy Chan";
            o.detailAddress = "Flat A, 1 Queen's Road";
            State.Payment p = new State.Payment();
            p.payId = st.nextId++;
            o.payments.add(p);
            st.orders.add(o);
            return o;
        }
    }

    /** Clicks the confirm button of the app's confirm dialog (AlertDialogUtils). */
    protected static void confirmDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(com.elreto.base.R.id.right_sure_tv).performClick();
        idle();
    }

    /** Puts a line in the member's cart, as an earlier add through the app leaves it. */
    protected static State.CartLine cartLine(State.Member m, int skuId, int qty) {
        synchronized (server.state()) {
            State.CartLine l = new State.CartLine();
            l.itemId = server.state().nextId++;
            l.skuId = skuId;
            l.eshopProductId = server.state().productBySku(skuId).eshopProductId;
            l.quantity = qty;
            m.cart.add(0, l);
            return l;
        }
    }
}
