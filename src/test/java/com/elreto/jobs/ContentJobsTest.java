/*
 * Robolectric tests that open member content screens through open, wait with until for content the
 * test server sends, and check both what is shown and the activity the app asks to start next.
 * Member data is changed while holding the lock on st(), before a screen is opened, so the first
 * load sees it. The tests cover the membership card, receipts, news articles by category and by
 * tag, the message centre, and the web page module in the Me tab.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreto.ahaa766.R;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.line.ui.member.coupon.MyCouponActivity;
import com.elreto.line.ui.membershipcard.MembershipCardActivity;
import com.elreto.line.ui.message.MessageActivity;
import com.elreto.line.ui.message.MessageDetailActivity;
import com.elreto.line.ui.message.MessagePromotionsDetailActivity;
import com.elreto.line.ui.news.NewsActivity;
import com.elreto.line.ui.news.NewsCategoryActivity;
import com.elreto.line.ui.news.NewsDetailsActivity;
import com.elreto.line.ui.news.NewsSearchActivity;
import com.elreto.line.ui.news.NewsSearchResultActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.receipt.ReceiptActivity;
import com.elreto.line.ui.receipt.ReceiptDetailActivity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.elreto.line.ui.main.HomeActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.State;

/** Jobs 56 to 60: membership card, e-receipts, articles, messages, web pages. A tall screen shows every row. */
@Config(qualifiers = "h2000dp")
public class ContentJobsTest extends MemberAppTest {

    /**
     * Every screen here is started with a "title" extra.
     */
    private <T extends Activity> T open(Class<T> cls, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        i.putExtra("title", title);
        return start(cls, i);
    }

    private static String text(Activity a, int id) {
        // Trims the text, so padding in the layouts does not affect the comparisons.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void membershipCardShowsPointsCouponsAndMemberQr() {
        State.Member m = logIn();
        // Sets the points and one coupon before the card opens, so its first load shows 320 and a
        // coupon count of 1.
        synchronized (st()) {
            m.integral = 320;
            State.MemberCoupon c = new State.MemberCoupon();
            c.couponId = 1;
            c.barcode = "K" + m.memberId;
            m.coupons.add(c);
        }
        MembershipCardActivity card = open(MembershipCardActivity.class, "Card");
        // The card shows the member number as "M" followed by the member id.
        until("the card shows the member", () -> ("M" + m.memberId).equals(text(card, R.id.member_no)));
        assertEquals("320", text(card, R.id.integral));
        assertEquals("1", text(card, R.id.coupon_number));
        ImageView qr = card.findViewById(R.id.qr_iv);
        // A BitmapDrawable means the member QR code was rendered as an image.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        tap(card.findViewById(R.id.coupon_number)); // the coupon count
        // nextActivity gives the intent the card asked to start when the count was tapped.
        assertEquals(MyCouponActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void receiptsListAndOpenOne() {
        State.Member m = logIn();
        synchronized (st()) {
            // Gives the logged-in member the receipts held by member "1000", so R0001 is listed.
            m.receipts = st().member("1000").receipts.deepCopy();
        }
        ReceiptActivity list = open(ReceiptActivity.class, "Receipts");
        until("the receipt is listed", () -> shows(list, "R0001"));
        // The row's order_detail view opens the receipt; follow returns the activity that was
        // started.
        row(list, "R0001").findViewById(R.id.order_detail).performClick();
        ReceiptDetailActivity detail = follow(ReceiptDetailActivity.class);
        until("the receipt shows", () -> shows(detail, "R0001") && shows(detail, "Electric kettle"));
        assertTrue(shows(detail, "HK$ 557.00")); // 259 + 2 x 149
        assertTrue(((ImageView) detail.findViewById(R.id.qr_iv)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void articlesByCategoryAndTagAreReadAndShared() {
        // No member logs in; the articles load without one.
        setUpApp();
        NewsActivity news = open(NewsActivity.class, "News");
        until("the latest articles are listed", () -> shows(news, "Summer sale starts now"));

        news.findViewById(R.id.top_news_search).performClick(); // categories
        NewsCategoryActivity categories = follow(NewsCategoryActivity.class);
        until("the categories are listed", () -> shows(categories, "Guides"));
        clickItem(categories, "Guides");
        NewsSearchResultActivity guides = follow(NewsSearchResultActivity.class);
        until("the guides are listed", () -> shows(guides, "How to choose a fridge"));
        // The category filter keeps articles from other categories out of the result.
        assertFalse(shows(guides, "Summer sale starts now"));

        news.findViewById(R.id.top_news_more_mune_right).performClick(); // search
        NewsSearchActivity search = follow(NewsSearchActivity.class);
        until("the tags are offered", () -> shows(search, "Stores"));
        clickItem(search, "Stores");
        NewsSearchResultActivity tagged = follow(NewsSearchResultActivity.class);
        until("the tagged article is listed", () -> shows(tagged, "New store in Sha Tin"));
        assertFalse(shows(tagged, "How to choose a fridge"));

        clickItem(tagged, "New store in Sha Tin");
        NewsDetailsActivity read = follow(NewsDetailsActivity.class);
        assertEquals("New store in Sha Tin", text(read, R.id.title_tv));
        read.findViewById(R.id.toobar_menu).performClick(); // share
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text starts with the article title in 【】 brackets.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("【New store in Sha Tin】"));
    }

    @Test
    public void messagesAreReadOpenedAndDeleted() {
        State.Member m = logIn();
        MessageActivity centre = open(MessageActivity.class, "Messages");
        until("the system notices are listed", () -> shows(centre, "Your order has shipped") && shows(centre, "Welcome"));
        // Listing the notices marks messages 1 and 4 as read on the server.
        until("what was listed is read", () -> m.readMessages.contains(1) && m.readMessages.contains(4));

        clickItem(centre, "Welcome"); // NEWS
        MessageDetailActivity article = follow(MessageDetailActivity.class);
        until("the article shows", () -> shows(article, "Summer sale starts now"));
        clickItem(centre, "Your order has shipped"); // PORDER
        Intent order = nextActivity();
        assertTrue(order.getComponent().getClassName().endsWith("OrderDetailActivity"));
        assertEquals("9001", order.getStringExtra("orderId"));

        // The long press goes straight to the ListView's listener, with the row's position passed
        // as both position and id.
        ListView list = (ListView) row(centre, "Welcome").getParent();
        int pos = list.getPositionForView(row(centre, "Welcome"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, pos); // delete
        // The confirm button is in the latest dialog, the one the long press opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.right_sure_tv).performClick(); // confirm
        // The server records message 1 as removed, and after that the list drops it.
        until("the message is removed", () -> m.removedMessages.contains(1));
        until("the list no longer holds it", () -> !shows(centre, "Welcome") && shows(centre, "Your order has shipped"));

        viewWithText(centre.findViewById(R.id.tab_layout), "Promotions").performClick(); // the category tab
        until("the promotions are listed", () -> shows(centre, "Weekend deal"));
        clickItem(centre, "Weekend deal"); // PROMOTIONS
        MessagePromotionsDetailActivity promo = follow(MessagePromotionsDetailActivity.class);
        until("the promotion shows", () -> shows(promo, "Free delivery this weekend."));
    }

    /** Job 60: Me's web page module loads its page; the product link on it opens that product. */
    @Test
    public void meWebPageLoadsItsLinkAndItsProductLinkOpensTheProduct() throws Exception {
        logIn();
        HomeActivity home = start(HomeActivity.class);
        tapText(home, "Me");
        until("the Me menu", () -> shows(home, "Stores"));
        // the user scrolls the menu to its end
        android.support.v7.widget.RecyclerView menu = (android.support.v7.widget.RecyclerView) row(home, "Stores").getParent();
        // Scrolls the last menu row into view so that "About us" is laid out and can be tapped.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        until("the menu's last row", () -> shows(home, "About us"));
        askedActivities();
        tapText(home, "About us");
        LinkWebActivity web = follow(LinkWebActivity.class);
        WebView view = web.findViewById(R.id.link_webview);
        String page = shadowOf(view).getLastLoadedUrl();
        // The module loads the server's content page 3.
        assertEquals(server.url() + "/html/content/3", page);

        // the link on the served page, as the WebView hands a tap on it to the app
        String html;
        // Fetches the served page over HTTP; the \A delimiter makes Scanner return the whole
        // stream as one token.
        try (InputStream in = new URL(page).openStream()) {
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        // Captures the first href whose value contains /product/detail/.
        Matcher link = Pattern.compile("href=\"([^\"]*/product/detail/[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        // The href is resolved against the page URL, so a relative link becomes absolute; true
        // means the app takes the link itself instead of the WebView loading it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new URL(new URL(page), link.group(1)).toString()));
        Intent product = nextActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product screen receives product 1000104 in its ProductDetailBody extra.
        assertEquals("1000104", ((ProductDetailBody) product.getSerializableExtra("ProductDetailBody")).eshopProductId);

        // Another content link is also taken by the app (true), but it starts no activity.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + "/html/content/2"));
        assertEquals(null, nextActivity()); // other links are not followed
    }
}
