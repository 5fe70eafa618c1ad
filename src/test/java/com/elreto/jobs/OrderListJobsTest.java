/*
 * Drives the order list screen reached from the Me tab. The screen has status tabs in a ViewPager,
 * and each page lists orders in a RecyclerView whose cards offer confirm receipt, delete, buy
 * again and comment. The helpers find a tab's page by reading ViewPager's per-child position
 * through reflection, read order numbers from that page's adapter data, and scroll a card into
 * view before it is tapped. The review tests continue into OrderCommentActivity, feed pictures and
 * a video back as activity results, and check the stored review and its uploaded files in the
 * server State.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elreto.base.model.member.OrderListBeanV5;
import com.elreto.base.util.comm.StarBarView;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.order.OrderCommentActivity;
import com.elreto.line.ui.member.order.OrderListActivity;
import com.elreto.ui.member.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import shopserver.State;

/** Jobs 45 and 48: Me -> the order list by status, what its cards offer, and a review with a picture. */
public class OrderListJobsTest extends OrderSteps {

    /** Home, then the logged-in member's Me tab -> the order-status icon at that place. */
    private OrderListActivity ordersOfType(HomeActivity home, int icon) throws Exception {
        tapTab(home, "ME");
        // The wait requires more children than icon, so getChildAt(icon) below is not null; for
        // icon 3 at least four icons must be laid out.
        until("the Me tab's order types", () -> {
            View types = viewWithId(home, com.elreto.ui.main.fragment.R.id.rv_order_type);
            return types != null && ((RecyclerView) types).getChildCount() > icon;
        });
        ((RecyclerView) viewWithId(home, com.elreto.ui.main.fragment.R.id.rv_order_type)).getChildAt(icon).performClick();
        return untilStarted(OrderListActivity.class);
    }

    /** The page of the tab at this position (null while the pager has none). */
    private static View page(OrderListActivity list, int position) {
        // ViewPager keeps only some pages as children, and their child order need not follow tab
        // order. So the child whose LayoutParams position equals the wanted one is searched for,
        // and null is returned when that page is not attached.
        ViewPager pager = list.findViewById(R.id.view_pager);
        frame();
        try {
            // position is a non-public field of ViewPager.LayoutParams and is read by reflection;
            // any reflection failure becomes an AssertionError so the test fails.
            Field at = ViewPager.LayoutParams.class.getDeclaredField("position");
            at.setAccessible(true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (at.getInt(pager.getChildAt(i).getLayoutParams()) == position) {
                    return pager.getChildAt(i);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return null;
    }

    /** The order numbers that the page of the tab at this position lists (none while it shows "no orders"). */
    @SuppressWarnings("unchecked")
    private static List<String> tab(OrderListActivity list, int position) {
        List<String> out = new ArrayList<>();
        View page = page(list, position);
        // A missing page, a missing or hidden RecyclerView, or no adapter all give an empty list,
        // which callers read as the order not being listed.
        RecyclerView rv = page == null ? null : page.findViewById(R.id.rv);
        if (rv != null && rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null) {
            // Order numbers come from the adapter's mDatas list, so orders count even when their
            // cards are off screen.
            for (OrderListBeanV5.Order o : ((CommonRecyclerAdapter<OrderListBeanV5.Order>) rv.getAdapter()).mDatas) {
                out.add(o.orderNo);
            }
        }
        return out;
    }

    /** The order's card on the page of that tab (once listed), scrolled to. */
    private View cardOn(OrderListActivity list, int position, State.Order o) {
        // Waiting on the adapter data first ensures the page is attached, so page(list, position)
        // below is not null.
        until(o.orderNo + " on tab " + position, () -> tab(list, position).contains(o.orderNo));
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(position, false);
        RecyclerView rv = page(list, position).findViewById(R.id.rv);
        // Scrolling to the order's index in the adapter data gets its card laid out, so
        // viewWithText can find its order number after frame().
        rv.scrollToPosition(tab(list, position).indexOf(o.orderNo));
        frame();
        View card = viewWithText(rv, o.orderNo);
        // The order-number text sits somewhere inside the card; climbing parents until the direct
        // child of the RecyclerView yields the whole card.
        while (card.getParent() != rv) {
            card = (View) card.getParent();
        }
        return card;
    }

    @Test
    public void receivedOrderMovesToCompletedAndIsDeleted() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order shipped = order(m, 210901, 1, State.SHIPPED);
        // Me's "In transit" icon opens the list on its tab (after All, Pending, Balance, To be delivered)
        OrderListActivity list = ordersOfType(home, 3);
        // Icon 3 lands on tab 4, one position further, since All comes first among the tabs.
        assertEquals(4, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
        viewWithText(cardOn(list, 4, shipped), "Confirm receipt").performClick();
        until("the order is received", () -> shipped.status == State.COMPLETED);
        // Tab 5 is where the received order must now appear; cardOn waits until it is listed
        // there.
        cardOn(list, 5, shipped);
        assertFalse(tab(list, 4).contains(shipped.orderNo));
        assertTrue(page(list, 4).findViewById(R.id.no_order).isShown()); // "No orders"

        // The completed order's card offers delete, and confirmDialog accepts the question that
        // the tap raises.
        cardOn(list, 5, shipped).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        until("the order is deleted", () -> shipped.deleted);
        // After deletion the order must leave both All (tab 0) and the completed tab (5).
        until("the list no longer shows it", () -> !tab(list, 0).contains(shipped.orderNo) && !tab(list, 5).contains(shipped.orderNo));
    }

    /**
     * Deleting asks first (its cancel keeps the order); the server's refusals (deleting an unpaid
     * order, receiving an order completed meanwhile) are shown and change nothing.
     */
    @Test
    public void refusalsShowTheServersWords() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order unpaid = order(m, 210101, 1, State.PENDING);
        State.Order shipped = order(m, 210901, 1, State.SHIPPED);
        OrderListActivity list = myOrders(home);
        cardOn(list, 0, unpaid).findViewById(R.id.delete_icon).performClick();
        idle();
        // left_cance_tv is the dialog's cancel side. After idling and delivering pending answers,
        // the order must still not be deleted.
        ShadowDialog.getLatestDialog().findViewById(com.elreto.base.R.id.left_cance_tv).performClick();
        idle();
        deliverAnswersInFlight();
        assertFalse(unpaid.deleted);

        cardOn(list, 0, unpaid).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        // This time the delete is confirmed and the server refuses it; its message appears in a
        // dialog, and the order stays listed on All.
        untilDialogSays("Only completed or cancelled orders can be deleted");
        assertFalse(unpaid.deleted);
        assertTrue(tab(list, 0).contains(unpaid.orderNo));

        // The order is completed on the server without the list reloading, so its card still shows
        // Confirm receipt from the older data.
        synchronized (server.state()) {
            shipped.status = State.COMPLETED; // received on another device
            shipped.paid = true;
        }
        viewWithText(cardOn(list, 0, shipped), "Confirm receipt").performClick();
        untilDialogSays("This order cannot be confirmed");
        // The refused request leaves the server's status as it was.
        assertEquals(State.COMPLETED, shipped.status);
    }

    /**
     * Waits until the latest dialog is showing and contains the message somewhere in its decor
     * view.
     */
    private void untilDialogSays(String message) {
        until("the dialog says " + message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && viewWithText(d.getWindow().getDecorView(), message) != null;
        });
    }

    @Test
    public void buyAgainFromTheListFillsTheCart() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order done = order(m, 210901, 2, State.COMPLETED);
        OrderListActivity list = myOrders(home);
        // The card's buy-again button copies the order's line into the cart, which is checked by
        // name, SKU and quantity 2.
        viewWithText(cardOn(list, 0, done), tr("BuyAgain")).performClick();
        untilCartTabHolds(home, m, "Cotton T-shirt", 210901, 2);
    }

    /** Job 48: the review's picture comes from the host's picker, is uploaded, and the stored review carries it. */
    @Test
    public void reviewWithTextAndAPictureIsStored() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order done = order(m, 210901, 1, State.COMPLETED);
        OrderListActivity list = myOrders(home);
        viewWithText(cardOn(list, 0, done), tr("Comment")).performClick();
        OrderCommentActivity review = untilStarted(OrderCommentActivity.class);
        untilShown(review, "Cotton T-shirt");

        // Without the storage permission the chooser's "photos" only asks for it.
        choose(review, "Cotton T-shirt", com.elreto.base.R.id.choose_by_local);
        // The activity started for a result is not the document picker, and the first permission
        // in the last request is WRITE_EXTERNAL_STORAGE.
        ShadowActivity.IntentForResult asked = shadowOf(review).getNextStartedActivityForResult();
        assertFalse(Intent.ACTION_OPEN_DOCUMENT.equals(asked.intent.getAction()));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(review).getLastRequestedPermission().requestedPermissions[0]);
        // With the permission granted, the same choice starts an ACTION_OPEN_DOCUMENT picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        choose(review, "Cotton T-shirt", com.elreto.base.R.id.choose_by_local);
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        nextActivity(); // the picker is the host's
        File photo = picture("tshirt.png");
        // The picker's answer is a file Uri pointing at the picture that picture("tshirt.png")
        // created.
        shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();

        ((android.widget.EditText) viewWithId(review, R.id.edt_content)).setText("Soft, and the colour is as shown");
        ((StarBarView) viewWithId(review, R.id.sbv_starbar)).setStarRating(5);
        viewWithId(review, R.id.bt_submit).performClick();
        // The review is found by the start of its text. Its full content, score 5, single image
        // and that image's stored bytes are then checked.
        until("the review is stored", () -> server.state().reviews.stream().anyMatch(v -> v.content.startsWith("Soft, and")));
        State.Review v = server.state().reviews.stream().filter(x -> x.content.startsWith("Soft, and")).findFirst().get();
        assertEquals("Soft, and the colour is as shown", v.content);
        assertEquals(5, v.score);
        assertEquals(1, v.images.size());
        String url = v.images.get(0);
        // The image URL must point at the server's /files/ path, and its last segment keys bytes
        // that must be non-empty.
        assertTrue(url, url.startsWith(server.url() + "/files/"));
        assertTrue(server.state().files.get(url.substring(url.lastIndexOf('/') + 1)).length > 0);
        until("the review screen closes", review::isFinishing);
        // the list is refreshed: the reviewed order offers no review any more
        until("the list drops the order's review", () -> tab(list, 0).contains(done.orderNo)
                && viewWithText(cardOn(list, 0, done), tr("Comment")) == null);
    }

    /** Job 48 with two products: a row's picture and video go with its own review, whichever row the last pick was for. */
    @Test
    public void eachReviewCarriesItsOwnPictureAndVideo() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order done = order(m, 210901, 1, State.COMPLETED);
        // A second line for SKU 210201, with its product id looked up on the server, is added to
        // the completed order under the State lock, so the review screen lists two products.
        synchronized (server.state()) {
            State.OrderLine phone = new State.OrderLine();
            phone.skuId = 210201;
            phone.eshopProductId = server.state().productBySku(210201).eshopProductId;
            phone.quantity = 1;
            done.lines.add(phone);
        }
        OrderListActivity list = myOrders(home);
        viewWithText(cardOn(list, 0, done), tr("Comment")).performClick();
        OrderCommentActivity review = untilStarted(OrderCommentActivity.class);
        untilShown(review, "Cotton T-shirt");
        // Camera and audio are granted along with storage, so both the photo choice and the video
        // choice proceed without permission requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        pickPhoto(review, "Cotton T-shirt", "tshirt.png");
        // Unlike photos, which answer the started picker intent, the video is answered through
        // callOnActivityResult with request code 20 and a DATA extra holding the clip's path.
        choose(review, "Cotton T-shirt", com.elreto.base.R.id.choose_bt_video);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // A short file is written under the cache directory, so the path handed back exists and
        // has content.
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // the device camera records the clip and answers with its path
        shadowOf(review).callOnActivityResult(20, Activity.RESULT_OK, new Intent().putExtra("DATA", clip.getPath()));
        idle();
        // The phone row's photo is picked last, after the shirt's photo and video, yet the shirt's
        // review must carry only its own picture and clip.
        pickPhoto(review, "Nova Lite smartphone", "phone.png");

        View shirt = row(review, "Cotton T-shirt");
        ((android.widget.EditText) viewWithId(shirt, R.id.edt_content)).setText("Soft");
        ((StarBarView) viewWithId(shirt, R.id.sbv_starbar)).setStarRating(4);
        viewWithId(shirt, R.id.bt_submit).performClick();
        until("the review is stored", () -> server.state().reviews.stream().anyMatch(v -> v.content.equals("Soft")));
        State.Review v = server.state().reviews.stream().filter(x -> x.content.equals("Soft")).findFirst().get();
        assertEquals(1, v.images.size());
        // Exactly one image ending in tshirt.png and one .mp4 video show that the phone's later
        // pick did not move onto the shirt's review.
        assertTrue(v.images.get(0), v.images.get(0).endsWith("tshirt.png"));
        assertEquals(1, v.videos.size());
        assertTrue(v.videos.get(0), v.videos.get(0).endsWith(".mp4"));
    }

    /** The review's row of this product, scrolled into view. */
    private static View row(OrderCommentActivity review, String product) {
        RecyclerView rows = review.findViewById(R.id.rv_comments);
        // Each adapter position is scrolled to in turn, with frame() after it, until a text view
        // showing the product is found; its ancestor that is a direct child of the list is the
        // row. If no position yields it, the test fails.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            frame();
            List<android.widget.TextView> found = withText(rows, product);
            if (!found.isEmpty()) {
                View v = found.get(0);
                while (v.getParent() != rows) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no review row for " + product);
    }

    /** The row's "photo / video" tile, then this button of the chooser (CommentChooseImgDialogUtils). */
    private static void choose(OrderCommentActivity review, String product, int button) {
        // The tile is found inside the product's own row, so with two products the chooser is
        // raised for that row; the latest dialog is then taken to be that chooser.
        tapText(row(review, product), tr("PhotoAnvideo"));
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /** The row's tile, the chooser's photos, and the host's picker answering with a new picture of that name. */
    private static void pickPhoto(OrderCommentActivity review, String product, String name) throws Exception {
        choose(review, product, com.elreto.base.R.id.choose_by_local);
        // The activity started for a result is the picker raised by the local choice, and the
        // answer is routed back through that same intent with RESULT_OK and the picture's file
        // Uri.
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        File photo = picture(name);
        shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

}
