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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers shared by the member job tests (login, register, profile, settings). */
public abstract class MemberTestBase extends AppTest {

    /** Logs in through the app's own login screen, as a user does. */
    protected LoginActivity login(String account, String password) {
        LoginActivity login = start(LoginActivity.class);
        until("the login options", () -> login.findViewById(R.id.login_button_register).getVisibility() == View.VISIBLE);
        type(login, R.id.login_edit_email, account);
        type(login, R.id.login_edit_password, password);
        login.findViewById(R.id.login_button_login).performClick();
        return login;
    }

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
        com.elreto.ahaa766.MainActivity splash = start(com.elreto.ahaa766.MainActivity.class);
        until("the first-run setup", () -> {
            // the splash counts down its ad seconds
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return splash.isFinishing();
        });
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

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private void drain() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (android.content.Intent i = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity(); i != null;
                i = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) {
            started.add(i);
        }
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

    /** DES as the app sends a password (the server keeps it as that opaque string). */
    protected static String des(String password) {
        try {
            return new com.elreto.base.util.pay.DESUtil().EncryptAsDoNet(password);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A member set up on the server (as staff would), with login name and e-mail from name. */
    protected static shopserver.State.Member addMember(String name, String password) {
        synchronized (server.state()) {
            shopserver.State.Member m = server.state().newMember();
            m.loginName = name + m.memberId;
            m.email = m.loginName + "@example.com";
            m.emailVerified = true;
            m.memberName = name;
            m.password = des(password);
            return m;
        }
    }

    /** The alert dialog on screen (not a progress dialog), or null. */
    protected static android.app.AlertDialog alert() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) ? d : null;
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static String tr(String key) {
        return com.elreto.base.util.green_dao.language.LanguageDaoUtils.getStrByFlag(RuntimeEnvironment.getApplication(), key);
    }

    protected static String memberId() {
        return MemberInfoUtilsV5.getMemberId(RuntimeEnvironment.getApplication());
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks the shown view with this text (or its nearest clickable parent). */
    protected static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + visibleTexts(a), v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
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
