package com.elreto.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.android.volley.RequestQueue;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEStaticUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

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
        // so is the screen size the app measures once per process
        setStatic(ABLEStaticUtils.class, "sysWidth", 0);
        setStatic(ABLEStaticUtils.class, "sysHeight", 0);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void destroyWhatWasStarted() throws Exception {
        // the process ends: answers still on their way are not delivered to the next test
        Field tool = RequestDataTool.class.getDeclaredField("downLoadTool");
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

    protected Intent nextActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent last = null;
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            last = i;
        }
        return last;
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
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
