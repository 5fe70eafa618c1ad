/*
 * Drives the app through its member screens against the in-process shop server, then checks both
 * the screens and the server's stored member. Each test first logs a new member in and opens the
 * Me tab through loggedInMeTab, which also sets the member field that later assertions read. From
 * there the tests go to the profile, or to Settings and Account safety through accountSafety.
 * Server state is read directly and changed under its lock, as with the order that blocks account
 * deletion. Every screen change goes through open, so each step waits until the app itself asks
 * for the next activity.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.information.MemberActivity;
import com.elreto.line.ui.member.information.MemberModifyActivity;
import com.elreto.line.ui.member.information.UpdatePasswordActivity;
import com.elreto.line.ui.member.information.send.SendEmailActivity;
import com.elreto.line.ui.member.information.send.SendEmailInputCodeActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.setting.SettingActivity;
import com.elreto.line.ui.setting.accountsafe.AccountDelActivity;
import com.elreto.line.ui.setting.accountsafe.AccountSafeActivity;
import com.elreto.ui.member.util.VerificationCodeUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import shopserver.State;

/** Jobs 11-15: the Me menu, profile, password, account safety and deleting the account. */
@Config(qualifiers = "w400dp-h2400dp")
public class MemberProfileTest extends MemberTestBase {

    /**
     * Set by loggedInMeTab and read afterwards: the tests compare the screens against this
     * server-side record, so it must be assigned before any test body looks at it.
     */
    private State.Member member;

    /** A fresh member logs in through the login screen; then the Me tab of home is shown. */
    private HomeActivity loggedInMeTab() {
        // A member made here starts with a known password, so the password and deletion tests can
        // check old and new values exactly.
        member = addMember("pat", "secret12");
        LoginActivity login = login(member.loginName, "secret12");
        // The login screen closing is the sign that the server accepted the account; home is
        // started only after that, so it sees a logged-in member.
        until("logged in", login::isFinishing);
        HomeActivity home = start(HomeActivity.class, homeIntent);
        clickText(home, "Me");
        until("the Me menu", () -> visibleTexts(home).contains("My profile"));
        return home;
    }

    /** Taps a profile row and picks item i of the choice dialog it opens. */
    private void pick(MemberActivity profile, String row, int i) {
        // Kept so the wait below needs a dialog different from any one already shown; otherwise a
        // dialog left over from an earlier pick would satisfy it at once.
        android.app.AlertDialog before = alert();
        clickText(profile, row);
        until("the choices for " + row, () -> alert() != null && alert() != before);
        // The item index counts from 0 in the dialog's list, so it must match the position of the
        // wanted value in whatever list the row shows.
        Shadows.shadowOf(alert()).clickOnItem(i);
    }

    private AccountSafeActivity accountSafety(HomeActivity home) {
        // The gear in the Me header leads to Settings; the setting_salf row then leads to the
        // account safety screen.
        home.findViewById(R.id.myself_head_btn_setting).performClick();
        SettingActivity settings = open(SettingActivity.class);
        tap(settings.findViewById(R.id.setting_salf)); // "Account security"
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        // The screen counts as loaded once its change-password item is visible; later clicks by
        // text need that.
        until("the safety items", () -> visibleTexts(safe).contains(tr("changePassword")));
        return safe;
    }

    /** Jobs 11 and 12: Me menu -> My profile; a text field and the sex saved are what GetInfoV7 returns. */
    @Test
    public void editsTheProfileFromTheMeMenu() {
        HomeActivity home = loggedInMeTab();
        assertTrue(visibleTexts(home).contains("pat"));
        clickText(home, "My profile");
        MemberActivity profile = open(MemberActivity.class);
        // The login name showing means the profile rows are filled from the server, and only then
        // can a row be tapped.
        until("the profile rows", () -> visibleTexts(profile).contains(member.loginName));
        clickText(profile, tr("MemberName"));
        MemberModifyActivity modify = open(MemberModifyActivity.class);
        type(modify, R.id.modify_et, "Patricia");
        modify.findViewById(R.id.right_tv).performClick();
        until("the name is saved", modify::isFinishing);
        // Read straight from the server's record, so this checks what was saved, not only what the
        // screen shows.
        assertEquals("Patricia", member.memberName);
        until("the profile shows the new name", () -> visibleTexts(profile).contains("Patricia"));
        until("the Me header shows it too", () -> visibleTexts(home).contains("Patricia"));

        clickText(profile, tr("Gender"));
        until("the sex choice", () -> alert() != null);
        // Item 1 of the sex choice is expected to be stored as "2" and shown as Female on the
        // profile.
        Shadows.shadowOf(alert()).clickOnItem(1);
        until("the sex is saved", () -> "2".equals(member.sex));
        // shown by name, as the member picked it
        until("the profile shows the sex", () -> visibleTexts(profile).contains(tr("Female")));

        // area and industry come from the server's lists and are saved by their ids
        String areaId = server.state().arr("countries").get(1).getAsJsonObject().get("id").getAsString();
        // Item 1 of the dialog is expected to be entry 1 of the server's countries list, so its id
        // is the value that must be saved.
        pick(profile, tr("Country"), 1);
        until("the area is saved", () -> areaId.equals(member.country));
        String industryId = server.state().arr("industries").get(1).getAsJsonObject().get("id").getAsString();
        pick(profile, tr("Industry"), 1);
        until("the industry is saved", () -> industryId.equals(member.industry));
        // Ids are saved but names are shown; for index 1 the tests expect "Macau" and "Finance".
        until("the profile shows them by name", () -> visibleTexts(profile).contains("Macau")
                && visibleTexts(profile).contains("Finance"));
    }

    /** Job 13 from Settings -> Account safety: the old password must match; the new one is needed next time. */
    @Test
    public void changesThePasswordFromAccountSafety() {
        AccountSafeActivity safe = accountSafety(loggedInMeTab());
        clickText(safe, tr("changePassword"));
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class);
        // A wrong old password with a valid, matching new one, so the only reason to refuse is the
        // old password.
        type(update, R.id.old_password, "not-mine");
        type(update, R.id.new_password, "better34");
        type(update, R.id.new_password_again, "better34");
        update.findViewById(R.id.update_password_btn_ok).performClick();
        // The refusal is the server's message shown in a dialog, and the screen stays open, so the
        // same fields can be filled again.
        until("the server's refusal", () -> dialogText().contains("The old password is incorrect"));
        // Only the old password is retyped; the new ones are still in their fields from before.
        type(update, R.id.old_password, "secret12");
        update.findViewById(R.id.update_password_btn_ok).performClick();
        until("saved", update::isFinishing);
        // The server keeps passwords in their des form, so the new plain password is passed
        // through des before comparing.
        assertEquals(des("better34"), member.password);
    }

    /** Job 14: a verified e-mail is changed with a code sent to the new address. */
    @Test
    public void changesTheEmailWithACode() {
        AccountSafeActivity safe = accountSafety(loggedInMeTab());
        // The account safety screen shows the member's current e-mail as a row; tapping it opens
        // the change flow.
        clickText(safe, member.email);
        SendEmailActivity send = open(SendEmailActivity.class);
        // An address that is already in use, which the server must refuse before any code is sent.
        type(send, R.id.email_et, "demo@example.com");
        // The screen's own verification code is read back from its helper, so the check on this
        // screen passes and the server decides the outcome.
        type(send, R.id.verification_code, VerificationCodeUtils.getInstance(send).getCode());
        send.findViewById(R.id.btn_ok).performClick();
        until("an e-mail in use is refused", () -> dialogText().contains("already registered"));
        type(send, R.id.email_et, "pat.new@example.com");
        // Read again rather than reused, so the typed value matches whatever code the helper holds
        // at this moment.
        type(send, R.id.verification_code, VerificationCodeUtils.getInstance(send).getCode());
        send.findViewById(R.id.btn_ok).performClick();
        SendEmailInputCodeActivity input = open(SendEmailInputCodeActivity.class);
        // The code the server recorded as sent, keyed by the purpose and the new address, stands
        // in for reading the e-mail.
        type(input, R.id.code_et, server.state().sentCodes.get("ChangeEmailVCode|pat.new@example.com"));
        input.findViewById(R.id.btn_ok).performClick();
        until("bound", () -> "pat.new@example.com".equals(member.email));
        assertTrue(member.emailVerified);
        // Both screens of the flow must close once the new address is bound.
        until("the screens close", () -> input.isFinishing() && send.isFinishing());
    }

    /** Job 15: a member with orders is refused (220112); without orders the account goes and cannot log in. */
    @Test
    public void deletesTheAccountUnlessItHasOrders() {
        AccountSafeActivity safe = accountSafety(loggedInMeTab());
        State.Order o;
        // The order is built and added under the state's lock, so reading and incrementing nextId
        // and adding to orders happen as one step for other code that holds the same lock.
        synchronized (server.state()) {
            o = new State.Order();
            o.orderId = server.state().nextId++;
            o.orderNo = "D" + o.orderId;
            o.memberId = member.memberId;
            o.createDate = server.state().now();
            server.state().orders.add(o);
        }
        tap(safe.findViewById(R.id.del_text_title));
        AccountDelActivity del = open(AccountDelActivity.class);
        del.findViewById(R.id.bt_sure).performClick();
        until("the refusal", () -> tr("DeleteAccountFailedHasOrder").equals(toast()));
        // The refused member is still the stored member, so a failed delete does not log anyone
        // out.
        assertEquals(member.memberId, memberId());
        synchronized (server.state()) {
            // Removing the same order object leaves the member with no orders, so the second try
            // is allowed.
            server.state().orders.remove(o);
        }
        del.findViewById(R.id.bt_sure).performClick();
        until("deleted", () -> member.deleted);
        // An empty stored member id means the app has logged out after the delete.
        until("logged out", () -> "".equals(memberId()));
        assertEquals(tr("AccountHasDeletedSuccess"), toast());
        LoginActivity login = login(member.loginName, "secret12");
        // Logging in with the old password must now fail, because the server keeps the member only
        // as deleted.
        until("a deleted member cannot log in", () -> dialogText().contains("Incorrect account or password"));
    }

    /** Job 12, avatar: "take a photo" hands over to the device's camera with a file to write to. */
    @Test
    public void avatarPhotoHandsOverToTheCamera() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The app asks for these permissions before using the camera; granting them first lets it
        // go straight to the camera request.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // a camera app is installed on the phone
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        HomeActivity home = loggedInMeTab();
        clickText(home, "My profile");
        MemberActivity profile = open(MemberActivity.class);
        tap(profile.findViewById(R.id.icon_iv));
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.choose_by_camera).performClick();
        idle();
        android.content.Intent capture = null;
        // All activity requests made for a result are read and dropped, and the last capture
        // request is kept, so other requests in between do not matter.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult r = Shadows.shadowOf(profile).getNextStartedActivityForResult();
                r != null; r = Shadows.shadowOf(profile).getNextStartedActivityForResult()) {
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
                capture = r.intent;
            }
        }
        assertTrue("the camera was not asked for; toast " + toast(), capture != null);
        // The capture request must name a file for the camera to write into; a request without
        // EXTRA_OUTPUT would not pass.
        assertTrue(capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT) != null);
    }
}
