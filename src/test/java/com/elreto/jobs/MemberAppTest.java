package com.elreto.jobs;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import shopserver.State;

/**
 * Jobs that need a logged-in member: the app is set up by its splash, then a fresh member (made in
 * the server's state, so tests do not share favourites or coupons) logs in through LoginActivity.
 */
public abstract class MemberAppTest extends AppTest {

    protected State st() {
        return server.state();
    }

    /** Runs the splash to the home screen (the app's first-run set-up) without opening home. */
    protected void setUpApp() {
        passSplash();
        nextActivity();
    }

    /** Sets up the app and logs a new member (with an e-mail address) in through the login screen; returns that member. */
    protected State.Member logIn() {
        setUpApp();
        State.Member m = addMember("Member", "secret99", true);
        logInAs(m, "secret99");
        return m;
    }

    /** The first shown view under root whose text contains text. */
    protected static View viewWithText(View root, String text) {
        return shownViews(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)).stream().findFirst().orElse(null);
    }

    protected static View viewWithText(Activity a, String text) {
        return viewWithText(a.getWindow().getDecorView(), text);
    }

    /** The list row (child of a ListView, GridView or RecyclerView) that shows the text. */
    protected static View row(Activity a, String text) {
        View v = viewWithText(a, text);
        if (v == null) {
            throw new AssertionError("no row shows \"" + text + "\" in " + visibleTexts(a));
        }
        while (!(v.getParent() instanceof android.widget.AdapterView || v.getParent() instanceof android.support.v7.widget.RecyclerView
                || v.getParent() instanceof com.custom.vg.list.CustomListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the list item that shows the text, as its AdapterView reports item taps. */
    protected static void clickItem(Activity a, String text) {
        View row = row(a, text);
        if (row.getParent() instanceof com.custom.vg.list.CustomListView) {
            row.performClick(); // the tag list reports taps from each item
            idle();
            return;
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        idle();
    }
}
