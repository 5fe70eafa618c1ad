package com.elreto.jobs;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.ahaa766.MainActivity;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/** Steps a user takes that the catalogue and product tests share (helper of J14's tests). */
abstract class ShopSteps extends AppTest {

    /** MainActivity, the splash, then the home screen with its layout shown. */
    protected HomeActivity home() {
        MainActivity splash = start(MainActivity.class);
        // once the ad picture is cached (a later test in the same JVM) the splash counts down
        // before it leaves: let the seconds pass
        until("the splash hands over to home", () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return splash.isFinishing();
        });
        HomeActivity home = open(HomeActivity.class);
        until("the home layout", () -> visibleTexts(home).contains("New arrivals"));
        return home;
    }

    @org.junit.Before
    public void loggedOut() {
        // the member id is also kept in a static field: a new process starts without it
        com.elreto.base.util.MemberInfoUtilsV5.exit(org.robolectric.RuntimeEnvironment.getApplication());
        // so is the image loader with its caches
        com.bumptech.glide.Glide.tearDown();
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The activities the app asked for since the last look, in order. */
    protected List<android.content.Intent> startedActivities() {
        List<android.content.Intent> out = new ArrayList<>();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        for (android.content.Intent i = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity(); i != null;
                i = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) {
            out.add(0, i);
        }
        return out;
    }

    /** Starts the activity of class cls that the app asked for last (other requests are dropped). */
    protected <T extends Activity> T open(Class<T> cls) {
        List<android.content.Intent> all = startedActivities();
        for (int n = all.size() - 1; n >= 0; n--) {
            android.content.Intent i = all.get(n);
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return start(cls, i);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " was started; started: " + all);
    }

    /** The id of the member these tests log in as (made once per server, in its state). */
    protected static String shopper;

    /**
     * Logs a member in through the app's own login screen. The member is registered in the
     * server's state with the password as the app sends it (DES-encrypted, compared as sent).
     */
    protected String login() {
        synchronized (server.state()) {
            if (shopper == null) {
                shopserver.State.Member m = server.state().newMember();
                m.loginName = "shopper14";
                m.email = "shopper14@example.com";
                m.memberName = "Shopper";
                try {
                    m.password = new com.elreto.base.util.pay.DESUtil().EncryptAsDoNet("shop1234");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                shopper = m.memberId;
            }
            server.state().member(shopper).cart.clear();
        }
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(com.elreto.line.R.id.login_edit_email)).setText("shopper14");
        ((EditText) login.findViewById(com.elreto.line.R.id.login_edit_password)).setText("shop1234");
        login.findViewById(com.elreto.line.R.id.login_button_login).performClick();
        until("the login", () -> shopper.equals(MemberInfoUtilsV5.getMemberId(login)));
        startedActivities();
        return shopper;
    }

    /** The shown views whose text is exactly this one. */
    protected static List<TextView> withText(View root, String text) {
        List<TextView> out = new ArrayList<>();
        find(root, text, out);
        return out;
    }

    private static void find(View v, String text, List<TextView> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** Taps the first shown text: the view itself or the nearest parent that listens for clicks. */
    protected static void tapText(View root, String text) {
        List<TextView> found = withText(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        tap(found.get(0));
    }

    protected static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
    }

    protected static void tap(View v) {
        View c = v;
        View child = v;
        while (c != null && !c.hasOnClickListeners()) {
            if (c instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) c).getOnItemClickListener() != null) {
                // a cell of a list or grid: the list hands the tap to its item listener
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) c;
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            child = c;
            c = c.getParent() instanceof View ? (View) c.getParent() : null;
        }
        assertNotNull("nothing listens for a tap on " + v, c);
        c.performClick();
        idle();
    }
}
