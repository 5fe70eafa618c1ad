package com.elreto.jobs;

import static org.junit.Assert.*;

import com.elreto.line.ui.main.HomeActivity;

import org.junit.Test;

import shopserver.State;

public class CartJobsTest extends ShopJobs {

    @Test
    public void cartTabShowsTheMembersLines() throws Exception {
        System.setProperty("shop.trace", "1");
        HomeActivity home = home();
        State.Member m = logIn();
        cartLine(m, 210101, 2);
        tapTab(home, "CART");
        idle(); try { until("the cart loads", () -> shows(home, "Nova X")); } finally { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); System.out.println(visibleTexts(home)); android.support.v7.widget.RecyclerView rv = home.findViewById(com.elreto.ui.main.fragment.R.id.shopcart_rv); System.out.println("RV " + rv.getChildCount() + " " + (rv.getAdapter()==null? -1 : rv.getAdapter().getItemCount()) + " h=" + rv.getHeight()+ " shown=" + rv.isShown()); }
        System.out.println(visibleTexts(home));
    }
}
