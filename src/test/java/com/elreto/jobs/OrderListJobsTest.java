package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elreto.base.model.member.OrderListBeanV5;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.order.OrderListActivity;
import com.elreto.ui.member.R;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import shopserver.State;

/** Jobs 45 and 48: Me -> the order list by status, what its cards offer, and a review with a picture. */
public class OrderListJobsTest extends OrderSteps {

    /** Home, then the logged-in member's Me tab -> the order-status icon at that place. */
    private OrderListActivity ordersOfType(HomeActivity home, int icon) throws Exception {
        tapTab(home, "ME");
        until("the Me tab's order types", () -> {
            View types = viewWithId(home, com.elreto.ui.main.fragment.R.id.rv_order_type);
            return types != null && ((RecyclerView) types).getChildCount() > icon;
        });
        ((RecyclerView) viewWithId(home, com.elreto.ui.main.fragment.R.id.rv_order_type)).getChildAt(icon).performClick();
        return untilStarted(OrderListActivity.class);
    }

    /** The order numbers that the page of the tab at this position lists (none while it shows "no orders"). */
    @SuppressWarnings("unchecked")
    private static List<String> tab(OrderListActivity list, int position) throws Exception {
        ViewPager pager = list.findViewById(R.id.view_pager);
        Field at = ViewPager.LayoutParams.class.getDeclaredField("position");
        at.setAccessible(true);
        frame();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            RecyclerView rv = page.findViewById(R.id.rv);
            if (at.getInt(page.getLayoutParams()) == position && rv.getVisibility() == View.VISIBLE && rv.getAdapter() != null) {
                for (OrderListBeanV5.Order o : ((CommonRecyclerAdapter<OrderListBeanV5.Order>) rv.getAdapter()).mDatas) {
                    out.add(o.orderNo);
                }
            }
        }
        return out;
    }

    /** The order's card on the page of that tab, scrolled to. */
    private View cardOn(OrderListActivity list, int position, State.Order o) throws Exception {
        until(o.orderNo + " on tab " + position, () -> {
            try {
                return tab(list, position).contains(o.orderNo);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ViewPager pager = list.findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        Field at = ViewPager.LayoutParams.class.getDeclaredField("position");
        at.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (at.getInt(pager.getChildAt(i).getLayoutParams()) == position) {
                RecyclerView rv = pager.getChildAt(i).findViewById(R.id.rv);
                rv.scrollToPosition(tab(list, position).indexOf(o.orderNo));
                frame();
                View card = viewWithText(rv, o.orderNo);
                while (card.getParent() != rv) {
                    card = (View) card.getParent();
                }
                return card;
            }
        }
        throw new AssertionError("no tab " + position);
    }

    @Test
    public void receivedOrderMovesToCompletedAndIsDeleted() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order shipped = order(m, 210901, 1, State.SHIPPED);
        // Me's "In transit" icon opens the list on its tab (after All, Pending, Balance, To be delivered)
        OrderListActivity list = ordersOfType(home, 3);
        assertEquals(4, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
        viewWithText(cardOn(list, 4, shipped), "Confirm receipt").performClick();
        until("the order is received", () -> shipped.status == State.COMPLETED);
        cardOn(list, 5, shipped);
        assertFalse(tab(list, 4).contains(shipped.orderNo));

        cardOn(list, 5, shipped).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        until("the order is deleted", () -> shipped.deleted);
        until("the list no longer shows it", () -> {
            try {
                return !tab(list, 0).contains(shipped.orderNo) && !tab(list, 5).contains(shipped.orderNo);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Deleting asks first (its cancel keeps the order); the server's refusal is shown and the order stays. */
    @Test
    public void deleteAsksFirstAndShowsTheServersRefusal() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order unpaid = order(m, 210101, 1, State.PENDING);
        OrderListActivity list = myOrders(home);
        cardOn(list, 0, unpaid).findViewById(R.id.delete_icon).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(com.elreto.base.R.id.left_cance_tv).performClick();
        idle();
        deliverAnswersInFlight();
        assertFalse(unpaid.deleted);

        cardOn(list, 0, unpaid).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        until("the refusal is shown", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing()
                    && viewWithText(d.getWindow().getDecorView(), "Only completed or cancelled orders can be deleted") != null;
        });
        assertFalse(unpaid.deleted);
        assertTrue(tab(list, 0).contains(unpaid.orderNo));
    }

    @Test
    public void buyAgainFromTheListFillsTheCart() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        State.Order done = order(m, 210901, 2, State.COMPLETED);
        OrderListActivity list = myOrders(home);
        viewWithText(cardOn(list, 0, done), tr("BuyAgain")).performClick();
        // The cart is a home tab: home comes back on it, refilled.
        until("home is asked for", () -> {
            Intent next = nextActivity();
            return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
        });
        untilShown(home, "Cotton T-shirt");
        assertEquals(1, m.cart.size());
        assertEquals(210901, m.cart.get(0).skuId);
        assertEquals(2, m.cart.get(0).quantity);
    }
}
