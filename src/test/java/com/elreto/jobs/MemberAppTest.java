package com.elreto.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import com.elreto.ahaa766.MainActivity;
import com.elreto.ahaa766.R;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.line.ui.member.login.LoginActivity;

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
        MainActivity splash = start(MainActivity.class);
        View skip = splash.findViewById(R.id.start_tv);
        // A later start shows the saved ad picture with a countdown: the user waits it out.
        until("the splash hands over to home", () -> {
            if (skip.isShown()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            return splash.isFinishing();
        });
        nextActivity();
    }

    /** Sets up the app and logs a new member in through the login screen; returns that member. */
    protected State.Member logIn() {
        setUpApp();
        State.Member m;
        String pwd = "secret99";
        synchronized (st()) {
            m = st().newMember();
            m.loginName = "m" + m.memberId;
            m.memberName = "Member" + m.memberId;
            m.email = m.loginName + "@example.com";
            try {
                // The app sends the password DES-encrypted; the server compares the opaque string.
                m.password = new DESUtil().EncryptAsDoNet(pwd);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edit_email)).setText(m.loginName);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(pwd);
        login.findViewById(R.id.login_button_login).performClick();
        until("the login screen closes", login::isFinishing);
        nextActivity();
        return m;
    }

    protected static boolean shows(Activity a, String text) {
        for (String t : visibleTexts(a)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The first shown view under root whose text contains text. */
    protected static View viewWithText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = viewWithText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    protected static View viewWithText(Activity a, String text) {
        return viewWithText(a.getWindow().getDecorView(), text);
    }

    protected String tr(String key) {
        return com.elreto.base.util.green_dao.language.LanguageDaoUtils.getStrByFlag(
                org.robolectric.RuntimeEnvironment.getApplication(), key);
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
