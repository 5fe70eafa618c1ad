/*
 * Checks how promotions are priced at checkout and kept with the order. Each test seeds a member's
 * cart, either through member() with sku ids or by writing cart lines under the state lock, then
 * passes settle() two texts expected at checkout and gets the confirm-order screen back. It then
 * reads the promotion rows and, where an order is placed, the order the server stored. Cases
 * covered: a reached spend reduction, an exchange item with a free gift, a package with a per-item
 * saving, and an unreached spend.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elreto.ahaa766.R;
import com.elreto.line.ui.member.order.OrderDetailActivity;
import com.elreto.line.ui.pay.PaymentActivity;
import com.elreto.line.ui.product.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.State;

/** Jobs 37 and 38: the cart's promotions priced at checkout and kept with the order. */
public class PromotionCheckoutTest extends ShopJobs {

    /**
     * Title of the appliances spend promotion, expected at checkout and on the order detail when
     * reached and absent when not.
     */
    private static final String APPLIANCES = "Spend HK$1500 on home appliances, save HK$150";

    @Test
    public void reachedSpendReductionIsOrderedAndShownInTheOrder() throws Exception {
        // The member's cart holds sku 210701 and 211201, the kettle and the vacuum.
        State.Member m = member(210701, 211201);
        // kettle HK$259 + vacuum HK$1499 pass HK$1500: HK$150 off, delivery free over HK$500
        ConfirmOrderActivity c = settle("HK$ 1,608.00", "HK$1608.00");
        assertTrue(shows(c, tr("SufficeReduction")));
        assertTrue(shows(c, APPLIANCES));
        // 259 + 1499 = 1758 passes 1500, so the reduction field shows the 150 off and its layout
        // is visible; 1758 - 150 = 1608 is the total settled above.
        assertEquals("HK$150.00", ((TextView) c.findViewById(R.id.moneyFullOfferStr)).getText().toString());
        assertTrue(c.findViewById(R.id.moneyFullOfferLayout).isShown());

        // Confirming creates the order on the server before payment starts; the stored order keeps
        // the 1608 total and 150 as promotion money.
        c.findViewById(R.id.confirm_order_next).performClick();
        until("the order is made", () -> orderOf(m) != null);
        untilStarted(PaymentActivity.class);
        State.Order o = orderOf(m);
        assertEquals(1608, o.total, 0.001);
        assertEquals(150, o.promotionMoney, 0.001);

        // The order detail is opened from the stored order id, passed as a string extra, and must
        // show the promotion, its items and the saving again.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        i.putExtra("orderId", String.valueOf(o.orderId));
        OrderDetailActivity d = start(OrderDetailActivity.class, i);
        untilShown(d, APPLIANCES);
        assertTrue(shows(d, "Electric kettle"));
        assertTrue(shows(d, "Less HK$150.00"));
        assertEquals("HK$150.00", ((TextView) d.findViewById(R.id.promotionFullAmount)).getText().toString());
    }

    /**
     * Adds an exchange item and lets the cart page pick a free gift, then checks that each line is
     * priced at its offer in the stored order.
     */
    @Test
    public void exchangeItemAndGiftArePricedAtTheirOfferAndKeptWithTheOrder() throws Exception {
        State.Member m = member(210101, 211001);
        synchronized (server.state()) {
            // The exchange line is written under the lock: gift 1 under promotion 8 in the single
            // category.
            State.CartLine c = cartLine(m, 210301, 1);
            c.gift = 1;
            c.promotionId = "8";
            c.category = "single";
        }
        // Opening the cart tab lets the cart page choose the jacket's gift; the wait polls the
        // state for sku 210901 with gift 2.
        tapTab(home, "CART");
        // the cart page picks the jacket's first gift and reports it
        until("the gift is reported", () -> {
            synchronized (server.state()) {
                return m.cart.stream().anyMatch(l -> l.skuId == 210901 && l.gift == 2);
            }
        });
        // Nova X HK$2999 + the case at its exchange price HK$49 + the jacket HK$599, the T-shirt free
        ConfirmOrderActivity c = settle("Rain jacket", "HK$3647.00");
        assertTrue(shows(c, "Buy a Nova X, add a phone case for HK$49"));
        assertTrue(shows(c, "A free T-shirt with the rain jacket"));
        // No spend reduction applies here, so the reduction layout stays hidden.
        assertFalse(c.findViewById(R.id.moneyFullOfferLayout).isShown());

        c.findViewById(R.id.confirm_order_next).performClick();
        until("the order is made", () -> orderOf(m) != null);
        State.Order o = orderOf(m);
        assertEquals(3647, o.total, 0.001);
        for (State.OrderLine l : o.lines) {
            // Each order line keeps its offer price: the case 49, the gift 0, the phone 2999 and
            // the remaining line, the jacket, 599; 2999 + 49 + 599 = 3647.
            assertEquals(l.skuId == 210301 ? 49 : l.skuId == 210901 ? 0 : l.skuId == 210101 ? 2999 : 599, l.unitPrice, 0.001);
        }
        untilStarted(PaymentActivity.class);
    }

    @Test
    public void packageIsPricedAtItsItemsLessTheSaving() throws Exception {
        State.Member m = member();
        synchronized (server.state()) {
            // as adding the headphones-and-speaker package from the detail leaves it (job 34)
            State.CartLine c = cartLine(m, 210401, 1);
            // The line is written as adding the package leaves it: category package, promotion 9,
            // both sku ids joined in assembleKey, and jsonContent listing each item with its
            // parent id.
            c.category = "package";
            c.promotionId = "9";
            c.assembleKey = "210401,210501";
            c.jsonContent = "[{\"quantity\":\"1\",\"promotionId\":9,\"parentId\":\"2104\",\"productId\":\"210401\"},"
                    + "{\"quantity\":\"1\",\"promotionId\":9,\"parentId\":\"2105\",\"productId\":\"210501\"}]";
        }
        // headphones HK$799 + speaker HK$499, HK$100 off each in the package
        ConfirmOrderActivity c = settle("Bluetooth speaker", "HK$1098.00");
        assertTrue(shows(c, "Headphones and speaker set: HK$100 off each"));
        // 799 + 499 = 1298; HK$100 off each of the two items is 200, giving the 1098 settled
        // above.
        assertEquals("HK$200.00", ((TextView) c.findViewById(R.id.moneyFullOfferStr)).getText().toString());
    }

    /**
     * Prices the kettle alone and checks that the spend promotion neither shows nor reduces
     * anything.
     */
    @Test
    public void unreachedSpendIsPricedWithoutTheReduction() throws Exception {
        State.Member m = member(210701);
        // the kettle alone stays under HK$1500: full price, HK$30 delivery, no promotion group
        ConfirmOrderActivity c = settle("Electric kettle", "HK$289.00");
        assertFalse(shows(c, APPLIANCES));
        assertFalse(c.findViewById(R.id.moneyFullOfferLayout).isShown());
    }
}
