package com.elreto.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import com.android.volley.RequestQueue;
import com.elreto.ahaa766.MainActivity;
import com.elreto.ahaa766.R;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.State;

/**
 * Runs the app in Robolectric, its host here, against the shop server replacement: one server per
 * test JVM, pointed at by the setting {@code shop.server}. The host's part only: it starts the
 * activities and services that the app asks Android to start, and waits for network answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ShopServer server;
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void startServerAndResetBus() throws Exception {
        synchronized (AppTest.class) {
            if (server == null) {
                server = ShopServer.start(0);
                Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
            }
        }
        System.setProperty("shop.server", server.url());
        // EventBus.getDefault() is static: each test starts with a new bus, as a new process would.
        setStatic(EventBus.class, "defaultInstance", null);
        // so are the double-tap guards of the product, suit and cart property screens
        setStatic(com.elreto.ui.product.mvp.detail.ProductDetailModelImpl.class, "lastClickTime", 0L);
        setStatic(com.elreto.ui.product.mvp.suitdetail.SuitDetailPresenter.class, "lastClickTime", 0L);
        setStatic(com.elreto.ui.main.fragment.mvp.cart.merchandise.CarCommodityModelImpl.class, "lastClickTime", 0L);
        // so is the screen size the app measures once per process
        setStatic(ABLEStaticUtils.class, "sysWidth", 0);
        setStatic(ABLEStaticUtils.class, "sysHeight", 0);
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void destroyWhatWasStarted() throws Exception {
        // the process ends: answers still on their way are not delivered to the next test
        Field tool = RequestDataTool.class.getDeclaredField("instance");
        tool.setAccessible(true);
        Object instance = tool.get(null);
        if (instance != null) {
            Field queue = RequestDataTool.class.getDeclaredField("queue");
            queue.setAccessible(true);
            RequestQueue q = (RequestQueue) queue.get(instance);
            q.cancelAll(request -> true);
            q.stop();
            tool.set(null, null);
        }
        for (ActivityController<?> c : activities) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app itself
            }
        }
        for (ServiceController<?> c : services) {
            try {
                c.destroy();
            } catch (RuntimeException ignored) {
                // already stopped
            }
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        activities.add(c);
        c.setup();
        idle();
        return c.get();
    }

    /** Starts the activity that the app last asked for, which must be of class cls. */
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent next = nextActivity();
        assertNotNull("no activity was started; expected " + cls.getSimpleName(), next);
        if (!cls.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + ", expected " + cls.getName());
        }
        return start(cls, next);
    }

    /** The activity that the app asked for last (null when none); the earlier requests are dropped. */
    protected Intent nextActivity() {
        List<Intent> asked = askedActivities();
        return asked.isEmpty() ? null : asked.get(asked.size() - 1);
    }

    /** The activities that the app asked for since the last look, oldest first. */
    protected static List<Intent> askedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> out = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            out.add(i);
        }
        return out;
    }

    /** Runs each service that the app asked Android to start, as Android would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                ServiceController c = Robolectric.buildService(cls, i);
                services.add(c);
                c.create().startCommand(0, services.size());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits (15 s at most) for network answers and what they start, until cond holds. The main
     * looper's clock moves on as the real time passes, as on a device (countdowns, delayed posts).
     */
    protected void until(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            runStartedServices();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        fail("timed out waiting for " + what);
    }

    /** The texts that a user sees on the screen of this activity. */
    protected static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View v : shownViews(activity.getWindow().getDecorView(), v -> v instanceof TextView)) {
            String t = String.valueOf(((TextView) v).getText()).trim();
            if (t.length() > 0) {
                out.add(t);
            }
        }
        return out;
    }

    /** The shown views under root (root first, then its children in order) that pass the check. */
    protected static List<View> shownViews(View root, Predicate<View> check) {
        List<View> out = new ArrayList<>();
        collect(root, check, out);
        return out;
    }

    private static void collect(View v, Predicate<View> check, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (check.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), check, out);
            }
        }
    }

    /** The shown views whose text is exactly this one. */
    protected static List<TextView> withText(View root, String text) {
        List<TextView> out = new ArrayList<>();
        for (View v : shownViews(root, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()))) {
            out.add((TextView) v);
        }
        return out;
    }

    /** The first shown view with this id under root (several fragments and list rows use the same ids), or null. */
    protected static View viewWithId(View root, int id) {
        return shownViews(root, v -> v.getId() == id).stream().findFirst().orElse(null);
    }

    protected static boolean shows(Activity a, String text) {
        return visibleTexts(a).stream().anyMatch(t -> t.contains(text));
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
        assertTrue("a user cannot see " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        View c = v;
        View child = v;
        while (c != null && !c.hasOnClickListeners()) {
            if (c instanceof AdapterView && ((AdapterView<?>) c).getOnItemClickListener() != null) {
                // a cell of a list or grid: the list hands the tap to its item listener
                AdapterView<?> list = (AdapterView<?>) c;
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

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The text of the latest toast. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The alert dialog on screen (not a progress dialog), or null. */
    protected static AlertDialog alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
    }

    /** The app's text for this key in the current language. */
    protected static String tr(String key) {
        return LanguageDaoUtils.getStrByFlag(RuntimeEnvironment.getApplication(), key);
    }

    /** Runs the splash (MainActivity, the app's first-run set-up) until it hands over to home. */
    protected void passSplash() {
        MainActivity splash = start(MainActivity.class);
        View skip = splash.findViewById(R.id.start_tv);
        // A later start shows the saved ad picture with a countdown: the user waits it out.
        until("the splash hands over to home", () -> {
            if (skip.isShown()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            return splash.isFinishing();
        });
    }

    /** MainActivity to the home screen. */
    protected HomeActivity home() {
        passSplash();
        return follow(HomeActivity.class);
    }

    /** DES as the app sends a password (the server keeps it as that opaque string). */
    protected static String des(String password) {
        try {
            return new DESUtil().EncryptAsDoNet(password);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A member set up in the server's state (as staff would, or as registering leaves one): login
     * name name + its id, member name name, and, where withEmail, a verified e-mail address.
     */
    protected static State.Member addMember(String name, String password, boolean withEmail) {
        synchronized (server.state()) {
            State.Member m = server.state().newMember();
            m.loginName = name + m.memberId;
            if (withEmail) {
                m.email = m.loginName + "@example.com";
                m.emailVerified = true;
            }
            m.memberName = name;
            m.password = des(password);
            return m;
        }
    }

    /** The id of the member the app holds as logged in ("" when none). */
    protected static String memberId() {
        return MemberInfoUtilsV5.getMemberId(RuntimeEnvironment.getApplication());
    }

    /** Types the account and password into the app's own login screen and taps its login button. */
    protected static void submitLogin(LoginActivity login, String account, String password) {
        type(login, R.id.login_edit_email, account);
        type(login, R.id.login_edit_password, password);
        login.findViewById(R.id.login_button_login).performClick();
    }

    /**
     * Logs the member in through the app's own login screen, as a user does. The login screen
     * closes once the member's info has come (the last step of logging in).
     */
    protected LoginActivity logInAs(State.Member m, String password) {
        LoginActivity login = start(LoginActivity.class);
        submitLogin(login, m.loginName, password);
        until("the member is logged in", () -> login.isFinishing()
                && m.memberId.equals(memberId()));
        nextActivity();
        return login;
    }
}
