package com.elreto.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.order.OrderDetailActivity;
import com.elreto.line.ui.member.order.OrderListActivity;
import com.elreto.line.ui.pay.PaymentActivity;

import shopserver.State;

/** Steps of the payment and order-detail tests: Me -> all orders -> an order's card, its pay button, a method. */
abstract class OrderSteps extends ShopJobs {

    /** Home, then the logged-in member's Me tab -> "View all orders". */
    protected OrderListActivity myOrders(HomeActivity home) throws Exception {
        tapTab(home, "ME");
        // the panel's order types (the list's tabs) come with the member's order counts
        until("the Me tab's order types", () -> {
            View types = viewWithId(home, com.elreto.ui.main.fragment.R.id.rv_order_type);
            return types != null && ((RecyclerView) types).getChildCount() > 0;
        });
        tap(viewWithId(viewWithId(home, com.elreto.ui.main.fragment.R.id.my_order_layout), com.elreto.ui.main.fragment.R.id.my_order_tv));
        return untilStarted(OrderListActivity.class);
    }

    /** The card of this order in the list (once shown). */
    protected View card(OrderListActivity list, State.Order o) {
        untilShown(list, o.orderNo);
        View card = viewWithText(list.getWindow().getDecorView(), o.orderNo);
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** Taps the order's number on its card: its detail opens and shows the order. */
    protected OrderDetailActivity detail(OrderListActivity list, State.Order o) {
        tap(viewWithText(card(list, o), o.orderNo));
        OrderDetailActivity detail = untilStarted(OrderDetailActivity.class);
        untilShown(detail, o.orderNo);
        return detail;
    }

    /** The order's "Payment" button in the list: the payment screen opens (after its redirect notice). */
    protected PaymentActivity payFromList(OrderListActivity list, State.Order o) {
        viewWithText(card(list, o), tr("payment")).performClick();
        return untilStarted(PaymentActivity.class);
    }

    /** Picks the method on the payment screen once the server's methods show, then taps "Payment". */
    protected void pay(PaymentActivity pay, String method) throws Exception {
        untilShown(pay, method);
        ListView methods = pay.findViewById(com.elreto.ui.pay.R.id.payment_list_view);
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (viewWithText(methods.getChildAt(i), method) != null) {
                methods.performItemClick(methods.getChildAt(i), i, i);
            }
        }
        idle();
        deliverAnswersInFlight(); // the pre-pay of the chosen method settles before the tap
        pay.findViewById(com.elreto.ui.pay.R.id.paymaent_next).performClick();
        idle();
    }
}
