/*
 * Robolectric tests, on a tall 400×2400 dp screen, of three member settings branches: setting a
 * phone from account safety, choosing a language and currency when the server lists no areas, and
 * beacon offers. Tests that change the shared server `State` do so under its lock and undo the
 * change in a finally block, so later tests see the original lists. The beacon test drives
 * AltBeacon without hardware: `newBeaconProcess` drops AltBeacon's static singletons, `inFront`
 * sets whether the app's process counts as foreground, and `comesIntoRange` calls the registered
 * monitor and range notifiers with a built beacon.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elreto.ahaa766.MainActivity;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.green_dao.BeaconDataDaoUtils;
import com.elreto.line.R;
import com.elreto.line.service.BeaconDetectService;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.information.send.noverify.InputPhoneActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.search.SearchResultActivity;
import com.elreto.line.ui.setting.SettingActivity;
import com.elreto.line.ui.setting.accountsafe.AccountSafeActivity;
import com.elreto.line.ui.setting.beacon.BeaconListActicity;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import shopserver.State;

/** Open branches of jobs 14, 16 and 18: setting a phone, language and currency, beacons in range. */
@Config(qualifiers = "w400dp-h2400dp")
public class MemberMoreTest extends MemberTestBase {

    /**
     * Me tab, then the header's settings button; `open` returns the `SettingActivity` this starts.
     */
    private SettingActivity settingsFromMe(HomeActivity home) {
        clickText(home, "Me");
        home.findViewById(R.id.myself_head_btn_setting).performClick();
        return open(SettingActivity.class);
    }

    /**
     * The `login(...)` call runs once, and `isFinishing` is bound to that screen; home is started
     * only after the login screen has closed.
     */
    private HomeActivity loggedInHome(State.Member m, String password) {
        until("logged in", login(m.loginName, password)::isFinishing);
        return start(HomeActivity.class, homeIntent);
    }

    /** The alert dialog shown after before (a list of choices), once it shows. */
    private AlertDialog newAlert(AlertDialog before) {
        // Comparing with `before` keeps a dialog that is still up, such as a refusal, from being
        // taken for the new list; with null, any alert counts.
        until("a dialog", () -> alert() != null && alert() != before);
        return alert();
    }

    /**
     * Job 14: a member without a phone sets one from Account safety: the number is needed (the
     * code's own check), the area code comes from the server's list, a number another member has
     * is refused with the server's message, and the saved one shows on the safety screen.
     */
    @Test
    public void setsAPhoneFromAccountSafety() {
        State.Member m = addMember("kim", "secret12");
        SettingActivity settings = settingsFromMe(loggedInHome(m, "secret12"));
        tap(settings.findViewById(R.id.setting_salf)); // "Account security"
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        // The Unbounded text marks the phone row of a member who has no phone yet.
        until("the phone row", () -> visibleTexts(safe).contains(tr("Unbounded")));
        clickText(safe, tr("Unbounded"));
        InputPhoneActivity input = open(InputPhoneActivity.class);
        // Saving with an empty number triggers the app's own check, with no server involved.
        clickText(input, tr("save"));
        until("the code's own check", () -> dialogText().contains(tr("PleaseEnterThePhone")));

        // Member "1000" already has this phone, so the server refuses it for this member.
        type(input, R.id.phone_et, server.state().member("1000").phone);
        clickText(input, tr("save"));
        until("the server's refusal", () -> dialogText().contains("used by another account"));
        // After the refusal the member's phone is still empty.
        assertEquals("", m.phone);

        // The refusal dialog is kept so that `newAlert` waits for the area-code list, not this
        // dialog.
        AlertDialog refusal = alert();
        tap(input.findViewById(R.id.code_tv));
        // Item 1 of the shown list is expected to match index 1 of the state's `phoneAreaCodes`,
        // so the list is taken to follow the state's order.
        Shadows.shadowOf(newAlert(refusal)).clickOnItem(1);
        String area = server.state().arr("phoneAreaCodes").get(1).getAsJsonObject().get("areaCode").getAsString();
        // The screen shows the area code with a leading "+"; the member's saved `areaCode` has no
        // "+".
        assertEquals("+" + area, ((TextView) input.findViewById(R.id.code_tv)).getText().toString());
        type(input, R.id.phone_et, "66123456");
        clickText(input, tr("save"));
        until("saved", input::isFinishing);
        assertEquals("66123456", m.phone);
        assertEquals(area, m.areaCode);
        until("the safety screen shows it", () -> visibleTexts(safe).contains("66123456"));
    }

    /**
     * Job 16: when the server lists no areas (init-area code 2) Settings offers language and
     * currency; another currency gives the prices that screens load next, another language
     * reloads the translations and the tabs.
     */
    @Test
    public void languageAndCurrencyWhenTheServerListsNoAreas() {
        State st = server.state();
        List<JsonObject> saved;
        // The areas are copied before being cleared so the finally block can restore them; zh-HK
        // texts are added for the three keys the test later reads.
        synchronized (st) {
            saved = new ArrayList<>(st.areas);
            st.areas.clear();
            Map<String, String> zh = new LinkedHashMap<>();
            zh.put("Home", "主頁");
            zh.put("Me", "我的");
            zh.put("setting", "設定");
            st.languageTexts.put("zh-HK", zh);
        }
        try {
            // the app starts again; with no areas listed it asks for a language
            MainActivity splash = start(MainActivity.class);
            View skip = splash.findViewById(com.elreto.ahaa766.R.id.start_tv);
            // The check handles whatever the splash shows: a list dialog gets its first item
            // picked, and while the skip view shows, the main looper is advanced one second to let
            // delayed work run; it ends when the splash finishes.
            until("the splash hands over", () -> {
                AlertDialog d = alert();
                if (d != null && d.getListView() != null) {
                    Shadows.shadowOf(d).clickOnItem(0);
                }
                if (skip.isShown()) {
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                return splash.isFinishing();
            });
            HomeActivity home = open(HomeActivity.class);
            // With no areas listed, the stored init-area code is `HAS_LANGUAGE_CURRENCY`.
            assertEquals(AppAreaUtils.HAS_LANGUAGE_CURRENCY, new AppAreaUtils().getInitAreaCode(home));
            SettingActivity settings = settingsFromMe(home);
            List<String> shown = visibleTexts(settings);
            // The defaults shown are English and HKD; the message lists every visible text when it
            // fails.
            assertTrue(shown.toString(), shown.contains(tr("Language")) && shown.contains("English")
                    && shown.contains(tr("currency")) && shown.contains("HKD"));

            clickText(settings, tr("currency"));
            // Item 1 of the currency list is expected to be USD, as the stored currency then
            // shows.
            Shadows.shadowOf(newAlert(null)).clickOnItem(1);
            assertEquals("USD", new AppAreaUtils().getCurrency(settings));
            assertTrue(visibleTexts(settings).contains("USD"));
            // a list the user opens now is priced in the new currency
            clickText(home, "Products");
            until("the categories", () -> visibleTexts(home).contains("Electronics"));
            clickText(home, "Electronics");
            SearchResultActivity result = open(SearchResultActivity.class);
            until("prices in US$", () -> visibleTexts(result).stream().anyMatch(t -> t.contains("US$")));
            // No price may still be in HK$.
            assertFalse(visibleTexts(result).stream().anyMatch(t -> t.contains("HK$")));

            clickText(settings, tr("Language"));
            // Item 1 of the language list is expected to be zh-HK, as the stored language then
            // shows.
            Shadows.shadowOf(newAlert(null)).clickOnItem(1);
            // Changing the language reloads the app, which closes Settings.
            until("the app reloads in the new language", settings::isFinishing);
            assertEquals("zh-HK", new AppAreaUtils().getLanguage(home));
            // `tr` now returns the zh-HK text added to `languageTexts` above.
            assertEquals("設定", tr("setting"));
            until("the tabs show the new words", () -> visibleTexts(home).containsAll(List.of("主頁", "我的")));
        } finally {
            // Undone even when an assertion failed, so other tests see the original areas and no
            // zh-HK texts.
            synchronized (st) {
                st.areas.addAll(saved);
                st.languageTexts.remove("zh-HK");
            }
        }
    }

    /**
     * Job 18: with detection running, a stored beacon coming into range (as AltBeacon hands it to
     * the service) is reported to the server and shows its offer: a dialog while the app is in
     * front, a notification when it is not; Settings lists the beacons seen.
     */
    @Test
    public void aBeaconInRangeShowsItsOfferAndIsListed() throws Exception {
        // Starts from fresh AltBeacon singletons, so no manager or region left by earlier tests is
        // used.
        newBeaconProcess();
        // Two stored beacons with the same UUID and major 7: minor 1 points to product 1000104
        // (PDETAIL), minor 2 to class 3 (PLIST). `deepCopy` keeps the door's edits off the shelf
        // object.
        JsonObject shelf = new JsonObject();
        shelf.addProperty("udid", "2f234454-cf6d-4a0f-adf2-f4911ba9ffa6");
        shelf.addProperty("major", "7");
        shelf.addProperty("minor", "1");
        shelf.addProperty("type", "PDETAIL");
        shelf.addProperty("url", "");
        shelf.addProperty("classId", "");
        shelf.addProperty("imgPath", "@/img/beacon1.png");
        shelf.addProperty("eshopProductId", "1000104");
        shelf.addProperty("notification", "Shelf 7: headphones on offer");
        shelf.addProperty("accuracy", "5");
        JsonObject door = shelf.deepCopy();
        door.addProperty("minor", "2");
        door.addProperty("type", "PLIST");
        door.addProperty("classId", "3");
        door.addProperty("notification", "Door: new arrivals inside");
        synchronized (server.state()) {
            server.state().arr("beacons").add(shelf);
            server.state().arr("beacons").add(door);
        }
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Location permission and the BLE feature are granted so that switching detection on
            // can go ahead.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Shadows.shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
            State.Member m = addMember("lee", "secret12");
            HomeActivity home = loggedInHome(m, "secret12");
            SettingActivity settings = settingsFromMe(home);
            // Switching on starts an activity for a result; its intent is read from home's shadow
            // and answered with `RESULT_OK`.
            settings.findViewById(R.id.beacon_sw).performClick();
            Intent prompt = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
            Shadows.shadowOf(home).receiveResult(prompt, Activity.RESULT_OK, null);
            // Three monitored regions are taken as the sign that the detection service has set up
            // its regions.
            until("the detection service runs", () -> BeaconManager.getInstanceForApplication(app).getMonitoredRegions().size() == 3);

            List<String[]> reports = server.state().beaconReports;
            // The report count is taken first, so the checks count only this test's sightings.
            int before = reports.size();
            // With the app in front, a sighting shows its offer as a dialog.
            inFront(app, true);
            comesIntoRange(app, "7", "1");
            until("the sighting is reported", () -> reports.size() == before + 1);
            // Each report holds the beacon's UUID and the logged-in member's login name.
            assertEquals(shelf.get("udid").getAsString(), reports.get(before)[0]);
            assertEquals("lee", reports.get(before)[1]);
            assertTrue(dialogText(), dialogText().contains("Shelf 7: headphones on offer"));

            // With the app behind, the PLIST beacon's offer becomes a notification whose tap
            // intent carries its class id "3".
            inFront(app, false);
            comesIntoRange(app, "7", "2");
            until("the second sighting is reported", () -> reports.size() == before + 2);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = Shadows.shadowOf(nm).getNotification(BeaconDetectService.PLIST_NOTIFY_ID);
            assertEquals("Door: new arrivals inside", Shadows.shadowOf(n).getContentText().toString());
            assertEquals("3", Shadows.shadowOf(n.contentIntent).getSavedIntent().getStringExtra("classId"));

            inFront(app, true);
            tap(settings.findViewById(R.id.beacon_layout)); // the beacon row, beside its switch
            BeaconListActicity list = open(BeaconListActicity.class);
            until("the beacons seen", () -> visibleTexts(list).containsAll(List.of("Shelf 7: headphones on offer", "Door: new arrivals inside")));
            // The local beacon table holds both sightings.
            assertEquals(2, BeaconDataDaoUtils.querySqlSee(list).size());
            clickText(list, "Shelf 7: headphones on offer");
            ProductDetailActivity detail = open(ProductDetailActivity.class);
            // Tapping the shelf offer opens the detail of the product stored with that beacon.
            assertEquals("1000104", ((com.elreto.base.model.product.ProductDetailBody) detail.getIntent()
                    .getSerializableExtra("ProductDetailBody")).eshopProductId);
        } finally {
            // AltBeacon's statics are reset and both beacons removed even on failure, so no later
            // test sees them.
            newBeaconProcess();
            synchronized (server.state()) {
                server.state().arr("beacons").remove(door);
                server.state().arr("beacons").remove(shelf);
            }
        }
    }

    /** A process starts (and ends) without the beacon manager and regions AltBeacon keeps in static fields. */
    private static void newBeaconProcess() throws Exception {
        // Both singletons are nulled by reflection so the next `getInstanceForApplication` builds
        // a new manager and monitoring status.
        setStatic(BeaconManager.class, "sInstance", null);
        setStatic(org.altbeacon.beacon.service.MonitoringStatus.class, "sInstance", null);
    }

    /** The phone says whether this app's process is in front (foreground) or behind another app. */
    private static void inFront(Context app, boolean ours) {
        // A single process entry for this package; `importance` below chooses foreground or
        // cached.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ours ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The given process becomes the only running one the `ActivityManager` shadow reports.
        Shadows.shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    /**
     * AltBeacon reports a beacon of the added UUID as the device would: the region is entered,
     * then the ranging of that region finds the beacon (major, minor) at about a metre.
     */
    private static void comesIntoRange(Context app, String major, String minor) {
        BeaconManager manager = BeaconManager.getInstanceForApplication(app);
        Region region = null;
        // Picks the monitored region whose first identifier is the stored beacons' UUID; if
        // several match, the last one wins, and if none does, region stays null.
        for (Region r : manager.getMonitoredRegions()) {
            if (r.getId1().equals(Identifier.parse("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"))) {
                region = r;
            }
        }
        // The notifier lists are copied so a notifier that changes them during the callback does
        // not break the loop.
        for (MonitorNotifier n : new ArrayList<>(manager.getMonitoringNotifiers())) {
            n.didEnterRegion(region);
        }
        // TX power and RSSI are both -59, so the signal at one metre equals the one received and
        // the distance comes out at about a metre.
        Beacon beacon = new Beacon.Builder().setId1("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6").setId2(major).setId3(minor)
                .setTxPower(-59).setRssi(-59).build();
        for (RangeNotifier n : new ArrayList<>(manager.getRangingNotifiers())) {
            n.didRangeBeaconsInRegion(Collections.singletonList(beacon), region);
        }
        // Runs the main-thread work the notifiers posted, such as the dialog or notification.
        idle();
    }
}
