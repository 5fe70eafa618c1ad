package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elreto.base.view.ThirdLogin.ThirdLoginView;
import com.elreto.line.R;
import com.elreto.line.ui.member.login.LoginActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.WebDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 7, the Facebook row: it hands over to the SDK's own login activity, whose answer the login screen takes. */
public class ThirdPartyLoginTest extends MemberTestBase {

    /**
     * The device as the host: Android creates the content providers the manifest declares as the
     * process starts (Robolectric 4.18 creates one only when its authority is first asked for), grants
     * the manifest's INTERNET permission at install, and has no Google Play services to bind to.
     */
    @Before
    public void startLikeADevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(p.authority).close();
        }
    }

    @Test
    public void facebookRowHandsOverToTheSdkAndACancelLeavesTheMemberLoggedOut() {
        synchronized (server.state()) {
            JsonArray third = new JsonArray();
            JsonObject fb = new JsonObject();
            fb.addProperty("platForm", "FACEBOOK");
            third.add(fb);
            server.state().obj("loginOptions").add("third", third);
        }
        try {
            // the SDK's init provider has set the SDK up with the manifest's app id
            assertTrue(FacebookSdk.isInitialized());
            assertEquals("0", FacebookSdk.getApplicationId());
            LoginActivity login = start(LoginActivity.class);
            until("the third-party row", () -> login.findViewById(R.id.third_login_layout).isShown());
            tap(findView(login.findViewById(R.id.third_login_view_layout), ThirdLoginView.class).findViewById(R.id.icon)); // the row's picture
            ShadowActivity.IntentForResult handed = shadowOf(login).getNextStartedActivityForResult();
            assertNotNull("the Facebook row handed over to nothing", handed);
            assertEquals(FacebookActivity.class.getName(), handed.intent.getComponent().getClassName());

            // the SDK's activity: no Facebook app, no custom tab, so its web login dialog (nothing loads here)
            ActivityController<FacebookActivity> fb = Robolectric.buildActivity(FacebookActivity.class, handed.intent);
            shadowOf(fb.get()).setCallingActivity(new ComponentName(login, LoginActivity.class));
            fb.setup();
            idle();
            Dialog web = ShadowDialog.getLatestDialog();
            assertTrue(web instanceof WebDialog);
            assertTrue(shadowOf(findView(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl()
                    .startsWith("https://m.facebook.com/v3.2/dialog/oauth?client_id=0&"));
            // the user closes it: the SDK answers "cancelled" to the login screen
            web.cancel();
            idle();
            assertTrue(fb.get().isFinishing());
            shadowOf(login).receiveResult(handed.intent, shadowOf(fb.get()).getResultCode(), shadowOf(fb.get()).getResultIntent());
            idle();
            assertTrue(ShadowLog.getLogsForTag("tag_foocebook_ABLELoginActivity").get(0).msg.contains("onCancel"));
            assertNull(AccessToken.getCurrentAccessToken());
            assertEquals("", memberId());
            assertTrue(!login.isFinishing());
        } finally {
            synchronized (server.state()) {
                server.state().obj("loginOptions").add("third", new JsonArray());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T findView(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = findView(((ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
