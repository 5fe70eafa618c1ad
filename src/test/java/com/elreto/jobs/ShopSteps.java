package com.elreto.jobs;

import android.app.Activity;

import com.elreto.line.ui.main.HomeActivity;

import java.util.Collections;
import java.util.List;

/** Steps a user takes that the catalogue and product tests share (helper of J14's tests). */
abstract class ShopSteps extends AppTest {

    /** MainActivity, the splash, then the home screen with its layout shown. */
    @Override
    protected HomeActivity home() {
        HomeActivity home = super.home();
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

    /** The activities the app asked for since the last look, newest first. */
    protected List<android.content.Intent> startedActivities() {
        List<android.content.Intent> out = askedActivities();
        Collections.reverse(out);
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
     * Logs the one shopper of these tests in through the app's own login screen, with an empty
     * cart (the tests read the cart lines that they add).
     */
    protected String login() {
        synchronized (server.state()) {
            if (shopper == null) {
                shopper = addMember("shopper", "shop1234", true).memberId;
            }
            server.state().member(shopper).cart.clear();
        }
        if (com.elreto.base.util.AppInfoUtils.getAppInfo(org.robolectric.RuntimeEnvironment.getApplication()) == null) {
            // the login screen needs what the app's start loads (first test of a JVM)
            passSplash();
        }
        logInAs(server.state().member(shopper), "shop1234");
        return shopper;
    }
}
