/*
 * Robolectric tests of the app's start: each launches MainActivity (the splash), answers whatever
 * first-run dialog the fake server's state calls for, follows the hand-over to HomeActivity and
 * checks what was stored (area, currency, language, translations, theme, Me modules) and shown
 * against that same server state. Tests that change the server's areas, translations, ad, version
 * or tabs do it on the live state objects and put the old values back in a finally block, so later
 * tests see the usual server. Before each test newProcess empties the app's static singletons, so
 * every launch behaves like a fresh process. The private helpers poll with until: await keeps the
 * first non-null value, leaveSplash waits out the splash, and lastOpened and followStarted drain
 * Robolectric's queue of started activities.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.ahaa766.MainActivity;
import com.elreto.ahaa766.R;
import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.ui.ABLEAutoLoginQrActivity;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MeFragmentModuleUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.StartPicSaveUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.main.fragment.HomeFragment;
import com.elreto.line.ui.main.fragment.MeFragment_model_1;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.ui.main.view.HomeBottomItemView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shopserver.State;

/** Jobs 1-4 and 62: first-run setup, the home tabs, the version check, the auto-login QR. */
public class StartJobsTest extends AppTest {

    /** Job 1, 62 and 2: two areas, the user picks one; the second run needs no choice. */
    @Test
    public void firstRunPicksAreaThenSecondRunGoesStraightHome() throws Exception {
        // The server state is shared with the server's own thread, so changes to its lists are
        // made while holding its lock.
        State st = server.state();
        // A deep copy of the first area keeps every field the app reads, and only the title,
        // currency and default flag are set apart from it.
        JsonObject macau = st.areas.get(0).deepCopy();
        macau.addProperty("title", "Macau");
        macau.addProperty("currencyFlag", "MOP");
        macau.addProperty("currencySymbol", "MOP$");
        macau.addProperty("isSiteDefault", false);
        synchronized (st) {
            st.areas.add(macau);
        }
        try {
            ActivityController<MainActivity> first = launch();
            AlertDialog areas = await("the area dialog", () -> dialogTitled("Please select your area"));
            assertEquals("Hong Kong", areas.getListView().getAdapter().getItem(0));
            assertEquals("Macau", areas.getListView().getAdapter().getItem(1));
            // A non-cancelable dialog means back or a tap outside cannot skip the choice.
            assertFalse("the user must pick an area", shadowOf(areas).isCancelable());
            // Index 1 is Macau, as the adapter order checked just above shows.
            shadowOf(areas).clickOnItem(1);
            leaveSplash(first.get());

            AppAreaUtils area = new AppAreaUtils();
            assertEquals("Macau", area.getAreaTitle(first.get()));
            assertEquals("MOP", area.getCurrency(first.get()));
            assertEquals("en", area.getLanguage(first.get()));
            // the translations in the greenDAO LanguageTab table of database "note"
            ABLEBaseApplication app = (ABLEBaseApplication) RuntimeEnvironment.getApplication();
            // (written on the service's own thread, which may still be at it when home opens)
            until("every translation is stored", () -> app.getDaoSession().getLanguageTabDao().count() == st.translations.size());
            // Each translation entry is an array, and element 0 is the string the app is expected
            // to store under that flag.
            assertEquals(st.translations.get("home")[0], LanguageDaoUtils.getStrByFlag(app, "home"));
            // the theme with its modules and the Me modules in the preferences
            LogoBeanV5 theme = AppInfoUtils.getAppInfo(app);
            // The server's module names are compared in order with the names in the stored theme,
            // and below with the tab labels shown.
            assertEquals(serverTabNames(), moduleNames(theme));
            assertEquals(st.arr("meModules").size(), MeFragmentModuleUtils.getMeModule(app).data.moduleList.size());

            HomeActivity home = follow(HomeActivity.class);
            assertEquals("one tab per server module, in the server's order", serverTabNames(), tabNames(home));
            assertTrue(home.tabAdapter.mainTab.get(0).mainFragments.get(0) instanceof HomeFragment);
            until("the home page shows", () -> visibleTexts(home).contains("Recommended"));
            // The latest dialog here is the area dialog, already closed after the pick, unless a
            // version dialog was shown after it.
            assertFalse("the app is current: no new-version dialog", ShadowDialog.getLatestDialog().isShowing());
            // The first run is destroyed so that the second launch builds a new MainActivity that
            // reads only what was stored.
            first.pause().stop().destroy();

            // Second run: no dialog; the ad picture stored by the first run counts down, the user skips it.
            until("the ad picture is stored", () -> StartPicSaveUtils.getStartPic(app, 0) != null);
            // Kept to compare by identity: if the second run showed any new dialog, the latest
            // dialog would differ.
            Dialog before = ShadowDialog.getLatestDialog();
            ActivityController<MainActivity> second = launch();
            TextView skip = second.get().findViewById(R.id.start_tv);
            until("the ad countdown", () -> skip.getVisibility() == View.VISIBLE);
            // The countdown label must end with a single digit in brackets; the message shows the
            // actual text on failure.
            assertTrue(skip.getText().toString(), skip.getText().toString().matches(".*\\(\\d\\)"));
            assertSame("no area dialog on the second run", before, ShadowDialog.getLatestDialog());
            second.get().findViewById(R.id.img_bg).performClick();
            assertFalse("an ad whose action is None ignores taps", second.get().isFinishing());
            skip.performClick();
            assertTrue(second.get().isFinishing());
            // lastOpened also empties the queue of started activities, so the next check sees only
            // new requests.
            assertEquals(HomeActivity.class.getName(), lastOpened());
            second.pause().stop().destroy();
        } finally {
            synchronized (st) {
                st.areas.remove(macau);
            }
        }
    }

    /** Job 1 and 2: tapping a product ad during the countdown opens home, which opens the product. */
    @Test
    public void adTapOpensItsProductThroughHome() {
        State st = server.state();
        // This is the live ad object the server hands out, so editing it changes the next theme
        // answer; the deep copy keeps the values restored in finally.
        JsonObject ad = st.obj("theme").getAsJsonArray("adImageList").get(0).getAsJsonObject();
        JsonObject saved = ad.deepCopy();
        int pid = st.products.get(1).eshopProductId;
        synchronized (st) {
            ad.addProperty("action", "PDETAIL");
            ad.addProperty("eshopProductId", pid);
        }
        try {
            // The first run stores the ad picture, which only a later launch shows with its
            // countdown.
            openHome();
            until("the ad picture is stored", () -> StartPicSaveUtils.getStartPic(RuntimeEnvironment.getApplication(), 0) != null);
            // Called only to empty the queue of the first run's requests, so
            // getNextStartedActivity below returns the second launch's.
            lastOpened();
            ActivityController<MainActivity> second = launch();
            TextView skip = second.get().findViewById(R.id.start_tv);
            until("the ad countdown", () -> skip.getVisibility() == View.VISIBLE);
            second.get().findViewById(R.id.img_bg).performClick();
            assertTrue(second.get().isFinishing());
            android.content.Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("PDETAIL", toHome.getStringExtra("action"));
            // Starting home with the splash's intent makes home forward the PDETAIL action to the
            // product screen; the product id reaches it as a string inside ProductDetailBody.
            start(HomeActivity.class, toHome);
            android.content.Intent detail = lastOpenedIntent();
            assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(String.valueOf(pid), ((ProductDetailBody) detail.getSerializableExtra("ProductDetailBody")).eshopProductId);
            second.pause().stop().destroy();
        } finally {
            synchronized (st) {
                ad.addProperty("action", saved.get("action").getAsString());
                ad.add("eshopProductId", saved.get("eshopProductId"));
            }
        }
    }

    /** Job 62: with no area list the service falls back to the language and currency lists. */
    @Test
    public void emptyAreaListFallsBackToLanguageAndCurrency() {
        State st = server.state();
        List<JsonObject> saved;
        synchronized (st) {
            // A copy is taken before clearing, because clear empties the same list that finally
            // refills.
            saved = new ArrayList<>(st.areas);
            st.areas.clear();
        }
        try {
            ActivityController<MainActivity> splash = launch();
            AlertDialog languages = await("the language dialog", () -> dialogTitled("Please select your language"));
            assertFalse(shadowOf(languages).isCancelable());
            assertEquals("繁體中文", languages.getListView().getAdapter().getItem(1));
            shadowOf(languages).clickOnItem(1);
            leaveSplash(splash.get());
            AppAreaUtils area = new AppAreaUtils();
            assertEquals("zh-HK", area.getLanguage(splash.get()));
            // With no areas, the currency falls back to the site's default and the area title to
            // an empty string.
            assertEquals("the site's default currency", "HKD", area.getCurrency(splash.get()));
            assertEquals("no area", "", area.getAreaTitle(splash.get()));
            assertEquals(HomeActivity.class.getName(), lastOpened());
            splash.pause().stop().destroy();
        } finally {
            synchronized (st) {
                st.areas.addAll(saved);
            }
        }
    }

    /** Job 1: no translations to be had: the user may exit, or retry once they are back. */
    @Test
    public void translationFailureOffersExitOrRetry() {
        State st = server.state();
        Map<String, Object[]> saved;
        synchronized (st) {
            // A LinkedHashMap copy keeps the keys in the server's order for putAll later.
            saved = new LinkedHashMap<>(st.translations);
            st.translations.clear();
        }
        try {
            // Precondition: no translations are stored yet, so the start has to load them and hits
            // the empty server.
            assertFalse("a first run", LanguageDaoUtils.hasLanguage(RuntimeEnvironment.getApplication()));
            ActivityController<MainActivity> first = launch();
            AlertDialog error = await("the load error dialog", StartJobsTest::loadErrorDialog);
            // The negative button is exit; idle then runs what the click posted.
            error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertTrue("exit closes the app", first.get().isFinishing());
            // Exiting must ask for no screen at all, not even home.
            assertNull("nothing opened", lastOpened());
            first.pause().stop().destroy();

            Dialog before = ShadowDialog.getLatestDialog();
            ActivityController<MainActivity> second = launch();
            // Polls for a load-error dialog other than the first run's, so the closed old one is
            // never taken for the new one.
            AlertDialog again = await("the load error dialog again", () -> loadErrorDialog() != error ? loadErrorDialog() : null);
            // Translations come back before the retry, so the retry's request succeeds and the
            // start can finish.
            synchronized (st) {
                st.translations.putAll(saved);
            }
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            leaveSplash(second.get());
            assertTrue(LanguageDaoUtils.hasLanguage(second.get()));
            assertEquals(HomeActivity.class.getName(), lastOpened());
            second.pause().stop().destroy();
        } finally {
            synchronized (st) {
                // Putting the saved entries back again is harmless when the test body already did:
                // putAll overwrites each key with the same value.
                st.translations.putAll(saved);
            }
        }
    }

    /**
     * Job 62 and 2: the service runs again (a new launch) while home is open, and the server no
     * longer knows the member: GetMeModuleV5 answers 401, home clears the member and asks for a login.
     */
    @Test
    public void unknownMemberOnRestartAsksForLogin() throws Exception {
        // The member exists only on the server; the app learns of it by logging in.
        State.Member mem = newMember("gone", "Gone", "gone-pass1");
        HomeActivity home = openHome();
        logInFromMe(home, "gone", "gone-pass1");
        assertEquals(mem.memberId, MemberInfoUtilsV5.getMemberId(home));
        synchronized (server.state()) {
            mem.deleted = true;
        }
        // Empties the queue, so the loop below collects only what the relaunch and home ask for.
        lastOpened();
        ActivityController<MainActivity> relaunch = launch();
        List<String> opened = new ArrayList<>();
        until("home asks for a login", () -> {
            // Each poll drains every started intent into the list, because home may ask for
            // several screens and the login request need not be the last one.
            for (android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                    i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                opened.add(String.valueOf(i.getComponent()));
            }
            return opened.contains(String.valueOf(new android.content.ComponentName(home, LoginActivity.class)));
        });
        // The stored member id must be an empty string, not merely changed.
        assertEquals("the member is cleared", "", MemberInfoUtilsV5.getMemberId(home));
        // The relaunched splash still has to hand over before it is destroyed.
        leaveSplash(relaunch.get());
        relaunch.pause().stop().destroy();
    }

    /**
     * Job 3: the server has a newer version. "Update" opens the app's Play Store page (channel
     * GooglePlay), "update later" closes the dialog; a forced update's "cancel" closes the app.
     */
    @Test
    public void newVersionDialog() {
        State st = server.state();
        String latest;
        int forcedBefore;
        synchronized (st) {
            // The old version and forced flag are kept so finally can restore them even if an
            // assertion fails.
            latest = st.latestVersion;
            forcedBefore = st.forcedUpdate;
            st.latestVersion = "1.2.0";
        }
        try {
            HomeActivity home = openHome();
            Dialog dialog = await("the new-version dialog", () -> ShadowDialog.getLatestDialog());
            assertTrue(dialog.isShowing());
            assertEquals("1.2.0", ((TextView) dialog.findViewById(R.id.version_tv)).getText().toString());
            assertEquals(st.upgradeContent, ((TextView) dialog.findViewById(R.id.version_context_tv)).getText().toString());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            dialog.findViewById(R.id.right_tv).performClick();
            android.content.Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Update builds a market URI for the app's own package and aims it at the Play Store
            // package com.android.vending.
            assertEquals("market://details?id=" + home.getPackageName(), String.valueOf(store.getData()));
            assertEquals("com.android.vending", store.getPackage());
            TextView later = dialog.findViewById(R.id.left_tv);
            assertEquals(LanguageDaoUtils.getStrByFlag(home, "UpdateLater"), later.getText().toString());
            later.performClick();
            assertFalse(dialog.isShowing());
            assertFalse(home.isFinishing());

            // With the forced flag set, a new HomeActivity runs the version check again and gets
            // the forced form of the dialog.
            synchronized (st) {
                st.forcedUpdate = 1;
            }
            HomeActivity again = start(HomeActivity.class);
            // The first dialog is still the latest until the new one appears, so polling waits for
            // a different instance.
            Dialog forced = await("the forced-update dialog", () -> ShadowDialog.getLatestDialog() != dialog ? ShadowDialog.getLatestDialog() : null);
            TextView cancel = forced.findViewById(R.id.left_tv);
            assertEquals(LanguageDaoUtils.getStrByFlag(home, "cancel"), cancel.getText().toString());
            cancel.performClick();
            // On a forced update the left button reads cancel and closes home instead of only the
            // dialog.
            assertTrue("cancelling a forced update closes the app", again.isFinishing());
        } finally {
            synchronized (st) {
                st.latestVersion = latest;
                st.forcedUpdate = forcedBefore;
            }
        }
    }

    /** Job 4: a logged-in member's auto-login QR (site 766 hides its header icon). */
    @Test
    public void autoLoginQr() throws Exception {
        State.Member mem = newMember("qruser", "Quinn", "qr-pass1");
        HomeActivity home = openHome();
        MeFragment_model_1 me = logInFromMe(home, "qruser", "qr-pass1");
        assertEquals(mem.memberId, MemberInfoUtilsV5.getMemberId(home));
        View header = me.getView();
        until("the header shows the member", () -> visibleTexts(home).contains("Quinn"));
        // The header's QR icon is GONE on this site, so the QR screen is started directly below.
        assertEquals("site 766 shows no QR icon on the header", View.GONE,
                header.findViewById(R.id.auto_login_url_qr_iv).getVisibility());

        ABLEAutoLoginQrActivity qr = start(ABLEAutoLoginQrActivity.class);
        ImageView code = qr.findViewById(R.id.qr_iv);
        // The cast assumes the QR image is set as a BitmapDrawable; its pixels are decoded below.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        String url = MemberInfoUtilsV5.getAppInfo(home).data.getAutoLoginUrl();
        // The auto-login URL must point at the test server, and the QR code must encode exactly
        // that URL.
        assertTrue(url, url.startsWith(server.url()));
        assertEquals(url, decode(bitmap));
        code.performClick();
        assertTrue("tapping the code closes it", qr.isFinishing());
    }

    /** Job 2: the server may give the Me tab the type ME2, which opens that page of Me. */
    @Test
    public void meTabOfTypeMe2OpensItsPage() {
        JsonObject meTab = null;
        // The loop keeps the last module of type ME; the live theme object is edited in place and
        // set back in finally.
        for (JsonElement e : server.state().obj("theme").getAsJsonArray("modules")) {
            if ("ME".equals(e.getAsJsonObject().get("type").getAsString())) {
                meTab = e.getAsJsonObject();
            }
        }
        meTab.addProperty("type", "ME2");
        try {
            HomeActivity home = openHome();
            clickTab(home, "Me");
            until("the Me page with its order shortcuts", () -> visibleTexts(home).contains("Pending payment"));
        } finally {
            meTab.addProperty("type", "ME");
        }
    }

    // ---- helpers ----

    /**
     * A new test is a new process: the app's static singletons (the Volley queue bound to the
     * first test's Application, cached SharedPreferences objects, the member id) start empty.
     */
    @Before
    public void newProcess() throws Exception {
        // Each field is set to null by reflection, so the app builds it again on its next use
        // within this test.
        clearStatic(com.elreto.base.net.RequestDataTool.class, "instance");
        clearStatic(MemberInfoUtilsV5.class, "share");
        clearStatic(MemberInfoUtilsV5.class, "memberId");
    }

    /**
     * set(null, null) needs a static field of a reference type; a primitive field would make set
     * throw IllegalArgumentException.
     */
    private static void clearStatic(Class<?> cls, String name) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
        // setup takes the activity through create, start, resume and visible; idle then runs what
        // the start posted on the main looper.
        c.setup();
        idle();
        return c;
    }

    /** Logs in as a user does: the Me tab, its header's login button, the login screen. */
    private MeFragment_model_1 logInFromMe(HomeActivity home, String account, String password) {
        clickTab(home, "Me");
        // The Me page is the first fragment of the current tab, which clickTab has just made the
        // Me tab.
        MeFragment_model_1 me = (MeFragment_model_1) home.tabAdapter.mainTab.get(home.tabAdapter.currentTab).mainFragments.get(0);
        me.getView().findViewById(R.id.myself_head_btn_login).performClick();
        LoginActivity login = followStarted(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edit_email)).setText(account);
        ((EditText) login.findViewById(R.id.login_edit_password)).setText(password);
        login.findViewById(R.id.login_button_login).performClick();
        // Both waits are needed: the login screen closes before the member info, with its data, is
        // stored.
        until("the login closes", login::isFinishing);
        until("the member info is stored", () -> MemberInfoUtilsV5.getAppInfo(home) != null
                && MemberInfoUtilsV5.getAppInfo(home).data != null);
        return me;
    }

    private State.Member newMember(String account, String name, String password) throws Exception {
        State st = server.state();
        synchronized (st) {
            State.Member mem = st.newMember();
            mem.loginName = account;
            mem.memberName = name;
            // The password is stored in the form the app's own DESUtil gives, so the app's login
            // can match it.
            mem.password = new DESUtil().EncryptAsDoNet(password);
            return mem;
        }
    }

    /** Starts the activity of class cls that the app asked for (other requests, e.g. Bluetooth, are passed over). */
    private <T extends android.app.Activity> T followStarted(Class<T> cls) {
        // The whole queue is drained and the last matching intent kept; intents with no component,
        // and other screens, are dropped.
        android.content.Intent found = null;
        for (android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull("the app opened no " + cls.getSimpleName(), found);
        return start(cls, found);
    }

    /** The class name of the last screen of the app that the app asked to open, or null. */
    private static String lastOpened() {
        android.content.Intent last = lastOpenedIntent();
        // An intent without a component is never kept by lastOpenedIntent, so getComponent here is
        // not null.
        return last == null ? null : last.getComponent().getClassName();
    }

    private static android.content.Intent lastOpenedIntent() {
        android.content.Intent last = null;
        for (android.content.Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); i != null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // Implicit intents, such as the market link, have no component and are skipped.
            if (i.getComponent() != null) {
                last = i;
            }
        }
        return last;
    }

    private HomeActivity openHome() {
        // The splash is started, waited out, and then the home it asked for is followed.
        MainActivity splash = start(MainActivity.class);
        leaveSplash(splash);
        return follow(HomeActivity.class);
    }

    /**
     * Waits for the splash to hand over; while an ad picture (stored by an earlier run) counts
     * down, lets its seconds pass as a user who waits.
     */
    private void leaveSplash(MainActivity splash) {
        TextView skip = splash.findViewById(R.id.start_tv);
        until("the splash hands over to home", () -> {
            // Each poll moves the main looper on by one second while the countdown shows; a
            // three-second ad is done after about three polls.
            if (!splash.isFinishing() && skip.getVisibility() == View.VISIBLE) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
            return splash.isFinishing();
        });
    }

    private <T> T await(String what, java.util.function.Supplier<T> value) {
        // The lambda given to until can only return a boolean, so the value found is kept in this
        // list; until stops at the first true, so the list holds one value.
        List<T> box = new ArrayList<>();
        until(what, () -> {
            T v = value.get();
            if (v != null) {
                box.add(v);
            }
            return v != null;
        });
        return box.get(0);
    }

    private static AlertDialog dialogTitled(String title) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // String.valueOf turns a missing title into the text null, which matches no expected
        // title.
        return d != null && d.isShowing() && String.valueOf(shadowOf(d).getTitle()).contains(title) ? d : null;
    }

    private static AlertDialog loadErrorDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The load-error dialog is recognised by its message, the app's msg string resource, not
        // by a title.
        String msg = RuntimeEnvironment.getApplication().getString(R.string.msg);
        return d != null && d.isShowing() && msg.equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
    }

    private static List<String> serverTabNames() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.state().obj("theme").getAsJsonArray("modules")) {
            out.add(e.getAsJsonObject().get("name").getAsString());
        }
        return out;
    }

    private static List<String> moduleNames(LogoBeanV5 theme) {
        List<String> out = new ArrayList<>();
        for (LogoBeanV5.MenuModule m : theme.data.modules) {
            out.add(m.name);
        }
        return out;
    }

    private static List<String> tabNames(HomeActivity home) {
        List<String> out = new ArrayList<>();
        LinearLayout bar = home.findViewById(R.id.main_layoutGroup);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each bottom tab's label is read from its name_tv view, in the bar's order.
            out.add(((TextView) bar.getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
        }
        return out;
    }

    private void clickTab(HomeActivity home, String name) {
        int i = tabNames(home).indexOf(name);
        // The index found in the labels is also the bar's child index, so the matching tab view is
        // tapped.
        HomeBottomItemView tab = (HomeBottomItemView) ((LinearLayout) home.findViewById(R.id.main_layoutGroup)).getChildAt(i);
        tap(tab.findViewById(R.id.name_tv));
        idle();
        // The tab adapter's current tab must move to the tapped index.
        assertEquals(i, home.tabAdapter.currentTab);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // The pixels are read row by row with a stride of the width; a 300 x 300 code fills 90000
        // ints.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The pixels are turned into luminance, binarized, and each barcode format tried; the
        // reader throws NotFoundException when no code is found.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }
}
