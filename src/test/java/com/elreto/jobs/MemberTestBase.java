package com.elreto.jobs;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.line.R;
import com.elreto.line.ui.member.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Helpers shared by the member job tests (login, register, profile, settings). */
public abstract class MemberTestBase extends AppTest {

    /**
     * Types the account and password into the app's own login screen once its options show, and
     * taps login; does not wait for the answer (the tests look at refusals too).
     */
    protected LoginActivity login(String account, String password) {
        LoginActivity login = start(LoginActivity.class);
        until("the login options", () -> login.findViewById(R.id.login_button_register).getVisibility() == View.VISIBLE);
        submitLogin(login, account, password);
        return login;
    }

    /** Logs in as the seed's member demo (id 1000). */
    protected LoginActivity loginDemo() {
        LoginActivity login = login("demo", "demo1234");
        until("the login closes", login::isFinishing);
        return login;
    }

    private final List<android.content.Intent> started = new ArrayList<>();

    /** A new process starts without the stored-member caches that the app keeps in static fields. */
    @org.junit.Before
    public void clearStaticCaches() throws Exception {
        setStatic(MemberInfoUtilsV5.class, "memberId", "");
        setStatic(MemberInfoUtilsV5.class, "share", null);
        setStatic(com.elreto.ui.main.fragment.util.BaseCacheUtil.class, "sp", null);
        setStatic(com.elreto.base.util.RegisterUtlis.class, "share", null);
        setStatic(com.elreto.base.util.AppInfoUtils.class, "logoBeanV5", null);
        setStatic(com.elreto.base.util.AppInfoUtils.class, "btnColor", null);
        setStatic(com.elreto.base.util.AppInfoUtils.class, "btnColor2", null);
    }

    /** The app as a user finds it after its first start: the splash has set it up (job 1). */
    @org.junit.Before
    public void launchOnce() {
        passSplash();
        drain();
        for (android.content.Intent i : started) {
            if (i.getComponent() != null && com.elreto.line.ui.main.HomeActivity.class.getName().equals(i.getComponent().getClassName())) {
                homeIntent = i;
            }
        }
        assertNotNull("the splash did not open home", homeIntent);
        started.clear();
    }

    /** The intent with which the splash opened the home screen in launchOnce. */
    protected android.content.Intent homeIntent;

    private void drain() {
        started.addAll(askedActivities());
    }

    /** Whether the app has asked to open an activity of class cls (not yet opened by the test). */
    protected boolean nextStarted(Class<? extends Activity> cls) {
        drain();
        for (android.content.Intent i : started) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Starts the activity of class cls that the app last asked for. */
    protected <T extends Activity> T open(Class<T> cls) {
        until("the app opens " + cls.getSimpleName(), () -> nextStarted(cls));
        android.content.Intent found = null;
        for (android.content.Intent i : started) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull("the app did not open " + cls.getSimpleName() + ": " + started, found);
        started.clear();
        return start(cls, found);
    }

    /** A member set up on the server (as staff would), with login name and e-mail from name. */
    protected static shopserver.State.Member addMember(String name, String password) {
        return addMember(name, password, true);
    }

    /** Clicks the shown view with this text (or the nearest parent that listens for clicks). */
    protected static void clickText(Activity a, String text) {
        tapText(a, text);
    }

    /** The texts of the dialog shown last ("" when none). */
    protected static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d.getWindow() == null) {
            return "";
        }
        List<String> out = new ArrayList<>();
        collectAll(d.getWindow().getDecorView(), out);
        return String.join(" | ", out);
    }

    private static void collectAll(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectAll(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
