/*
 * Tests Settings and the work the app does in the background: region, push and cache switches,
 * beacon detection, signing out, FCM push, and device removal. Each test reaches Settings from the
 * Me tab of a home screen opened with the intent the splash used. Fakes for system events stand in
 * for the phone: Bluetooth answers, started services, FCM callbacks and the package-removed
 * broadcast. Server state is changed under its lock and restored in finally blocks, so later tests
 * see the seed data again.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elreto.base.app.ABLEBootReceiver;
import com.elreto.base.util.ABLEDeviceIdUtil;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.green_dao.BeaconDataDaoUtils;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.line.R;
import com.elreto.line.service.BeaconDetectService;
import com.elreto.line.service.MyFirebaseMessagingService;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.message.MessageActivity;
import com.elreto.line.ui.setting.SettingActivity;
import com.elreto.line.ui.setting.beacon.BeaconListActicity;
import com.elreto.line.ui.web.LinkWebActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import shopserver.State;

/** Jobs 16-19 (settings, beacons, log out) and 63-66 (push, device registration, app removal). */
@Config(qualifiers = "w400dp-h2400dp")
public class MemberSettingsTest extends MemberTestBase {

    /**
     * Reaches Settings the way a user does: the Me tab, then the gear in its header.
     */
    private SettingActivity settingsFromMe(HomeActivity home) {
        clickText(home, "Me");
        home.findViewById(R.id.myself_head_btn_setting).performClick();
        return open(SettingActivity.class);
    }

    private HomeActivity loggedInHome() {
        // Logs in before home starts, so home shows the logged-in Me header.
        loginDemo();
        return start(HomeActivity.class, homeIntent);
    }

    /** Job 19: Settings -> Sign out -> confirm: the member is gone and the Me header offers login again. */
    @Test
    public void signsOutFromSettings() {
        HomeActivity home = loggedInHome();
        SettingActivity settings = settingsFromMe(home);
        tap(settings.findViewById(R.id.setting_exit)); // "Sign out"
        until("the confirmation", () -> alert() != null);
        // The positive button confirms signing out; the cancel button would leave the member
        // logged in.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", memberId());
        assertTrue(settings.isFinishing());
        // Home is still open, and its Me header must switch to the login button.
        until("the Me header offers login", () -> home.findViewById(R.id.myself_head_btn_login).isShown());
    }

    /** Job 19, forced: a session the server no longer accepts (HTTP 401) logs out and opens the login. */
    @Test
    public void anExpiredSessionLogsOut() {
        HomeActivity home = loggedInHome();
        clickText(home, "Me");
        until("the Me menu", () -> visibleTexts(home).contains("My profile"));
        synchronized (server.state()) {
            // Removes every token mapped to member "1000", the demo member, so the next request
            // with the stored token is refused.
            server.state().tokens.values().removeIf("1000"::equals);
        }
        home.findViewById(R.id.myself_head_btn_setting).performClick();
        SettingActivity settings = open(SettingActivity.class);
        tap(settings.findViewById(R.id.setting_salf)); // "Account security"
        open(com.elreto.line.ui.setting.accountsafe.AccountSafeActivity.class);
        // Opening account safety makes a request that the server refuses; the app must then ask
        // for the login screen.
        open(LoginActivity.class);
        assertEquals("", memberId());
    }

    /** Job 16: a new region is stored and the app reloads for it. */
    @Test
    public void changesTheRegion() {
        com.google.gson.JsonObject macau;
        synchronized (server.state()) {
            // A copy of the first area keeps all its other fields, so only the title and currency
            // differ.
            macau = server.state().areas.get(0).deepCopy();
            macau.addProperty("title", "Macau");
            macau.addProperty("currencyFlag", "MOP");
            macau.addProperty("currencySymbol", "MOP$");
            macau.addProperty("isSiteDefault", false);
            // Added at the end of the list; the test expects it as item 1 of the region choice.
            server.state().areas.add(macau);
        }
        try {
            HomeActivity home = start(HomeActivity.class, homeIntent);
            SettingActivity settings = settingsFromMe(home);
            assertTrue(visibleTexts(settings).contains("Hong Kong"));
            tapText(settings, "Hong Kong"); // the region row
            until("the regions", () -> alert() != null);
            Shadows.shadowOf(alert()).clickOnItem(1);
            until("the app reloads for the region", settings::isFinishing);
            assertEquals("Macau", new AppAreaUtils().getAreaTitle(settings));
            assertEquals("MOP", new AppAreaUtils().getCurrency(settings));
        } finally {
            synchronized (server.state()) {
                // Taken out in finally, so other tests see only the seed's areas, even if this
                // test fails.
                server.state().areas.remove(macau);
            }
        }
    }

    /** Job 17: push switch stored, cache cleared, a content row opens its page. */
    @Test
    public void pushSwitchCacheAndContentPages() {
        HomeActivity home = start(HomeActivity.class, homeIntent);
        SettingActivity settings = settingsFromMe(home);
        CompoundButton push = settings.findViewById(R.id.switches_sw);
        boolean was = ABLESharedPreferencesUtils.getMessageSetting(settings);
        push.performClick();
        // One click flips the stored push setting, whichever value it had before.
        assertEquals(!was, ABLESharedPreferencesUtils.getMessageSetting(settings));
        tap(settings.findViewById(R.id.clear_cache_text_title)); // "Clear cache"
        // Clearing the cache is expected to set the shown size to "0MB" at once, without any wait.
        assertEquals("0MB", ((TextView) settings.findViewById(R.id.clear_cache_text_value)).getText().toString());
        until("the content rows", () -> visibleTexts(settings).contains("Privacy policy"));
        clickText(settings, "Privacy policy");
        LinkWebActivity web = open(LinkWebActivity.class);
        // The content row opens a web page whose link points under /html/content/.
        assertTrue(web.getIntent().getStringExtra("link").contains("/html/content/"));
    }

    /** Jobs 18 and 65: beacon switch -> Bluetooth prompt -> its OK fetches the beacons and starts the detection service. */
    @Test
    public void beaconSwitchStartsDetection() {
        // Location permission and the Bluetooth LE feature are given first; the beacon switch
        // needs both before it asks for Bluetooth.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // a phone with Bluetooth LE (the beacons themselves are absent)
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        HomeActivity home = loggedInHome();
        SettingActivity settings = settingsFromMe(home);
        settings.findViewById(R.id.beacon_sw).performClick();
        assertTrue(ABLESharedPreferencesUtils.getBeaconSetting(settings));
        // Turning the switch on makes home ask to enable Bluetooth, as a request for a result.
        Intent prompt = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE", prompt.getAction());
        // Answering the request with RESULT_OK stands for the user accepting, and lets the app go
        // on to fetch beacons.
        Shadows.shadowOf(home).receiveResult(prompt, Activity.RESULT_OK, null);
        Intent service = startedService(BeaconDetectService.class);
        // The beacons fetched from the server are stored in the local database, one row for each
        // server entry.
        assertEquals(server.state().arr("beacons").size(), BeaconDataDaoUtils.querySqlAll(home).size());
        // Robolectric only records that a service was asked for, so it is built and started here
        // with the recorded intent.
        Robolectric.buildService(BeaconDetectService.class, service).create().startCommand(0, 1);
        // the service monitors the stored beacons' region through AltBeacon, which schedules its scan job
        org.altbeacon.beacon.BeaconManager beacons = org.altbeacon.beacon.BeaconManager.getInstanceForApplication(home);
        assertEquals(1, beacons.getMonitoredRegions().size());
        // The single monitored region is keyed by the first beacon's udid in lower case.
        assertEquals(server.state().arr("beacons").get(0).getAsJsonObject().get("udid").getAsString().toLowerCase(),
                beacons.getMonitoredRegions().iterator().next().getId1().toString());
        tap(settings.findViewById(R.id.beacon_layout)); // the beacon row, beside its switch
        BeaconListActicity list = open(BeaconListActicity.class);
        // no beacon has come into range yet, so the list of beacons seen is empty
        assertTrue(BeaconDataDaoUtils.querySqlSee(list).isEmpty());
    }

    /** Waits for the app to start a service of class cls (other started services are dropped). */
    private Intent startedService(Class<?> cls) {
        // Fails after 15 seconds; each round runs pending work, reads the queue of started
        // services, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            for (Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
                    i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
                // Each intent read here leaves the queue, so any service of another class is
                // dropped for good.
                if (cls.getName().equals(i.getComponent().getClassName())) {
                    return i;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, so the method throws as if the service never
                // started.
                break;
            }
        }
        throw new AssertionError("the app did not start " + cls.getSimpleName());
    }

    /** Jobs 63, 64 and 66: a new FCM token registers the device and binds it to the member; a push shows a notification; removing the app deletes the device. */
    @Test
    public void pushTokenRegistersTheDeviceAndMessagesNotify() {
        loginDemo();
        Context app = RuntimeEnvironment.getApplication();
        // Built and created directly, as FCM would do, so its callbacks can be called by hand.
        MyFirebaseMessagingService fcm = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A new token is stored and then sent to the server, which registers the device and binds
        // it to the logged-in member.
        fcm.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", BaseCacheUtil.getString(app, "pushToken"));
        State.Member demo = server.state().member("1000");
        until("the device is registered and bound to the member", () -> !demo.pushId.isEmpty());
        assertTrue(server.state().devices.containsKey(demo.pushId));

        // The gcm.notification keys make the message carry a notification; "action" is data that
        // the tap intent passes on.
        Bundle b = new Bundle();
        b.putString("gcm.notification.title", "Sale");
        b.putString("gcm.notification.body", "Half price today");
        b.putString("action", "NEWS");
        fcm.onMessageReceived(new RemoteMessage(b));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification the app posted; the test expects its tap to open MessageActivity.
        Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("NEWS", tap.getStringExtra("ACTION_STR"));

        String device = ABLEDeviceIdUtil.getDeviceId(app);
        synchronized (server.state()) {
            // An extra server entry for this phone's device id, so there is an entry the removal
            // must delete.
            server.state().devices.put("R-removed", device);
        }
        new ABLEBootReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:" + app.getPackageName())));
        // Done when no device entry on the server still holds this phone's id.
        until("the device is deleted", () -> !server.state().devices.containsValue(device));
    }
}
