/*
 * Robolectric tests of member login flows against the test server's `State`: password login from
 * the Me tab, field checks and a server refusal, the password change forced at first login, e-mail
 * code login, a forgotten-password reset and code login for an unknown e-mail. Each test walks
 * screens in order, picking up the next started activity with `open`, typing into fields by id and
 * pressing buttons. Results are checked on the screens and in the server state: stored passwords
 * are compared as `des(...)` of the plain text, and sent codes are read from `sentCodes` under the
 * key purpose + "|" + e-mail. A refused login leaves `memberId()` empty.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.elreto.ui.member.util.VerificationCodeUtils;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.information.UpdatePasswordActivity;
import com.elreto.line.ui.member.information.send.SendEmailActivity;
import com.elreto.line.ui.member.information.send.SendEmailInputCodeActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.member.login.findpassword.FindPasswordActivity;
import com.elreto.line.ui.member.login.findpassword.InputNewPasswordActivity;

import org.junit.Test;

import shopserver.State;

/**
 * The unqualified helpers (`login`, `open`, `type`, `toast`, `dialogText`, `alert`, `des`,
 * `memberId`, `tr`) come from `MemberTestBase` or its ancestors; these tests create their members
 * with `addMember` and do not go through `MemberAppTest.logIn`.
 */
public class MemberLoginTest extends MemberTestBase {

    /** Job 5 (and the header of 11): Me tab -> log in -> the Me header shows the member. */
    @Test
    public void logsInFromTheMeTab() {
        // the app has been started from MainActivity (launchOnce); the splash opened home
        HomeActivity home = start(HomeActivity.class, homeIntent);
        // The Me tab shows the header login button that is clicked next.
        clickText(home, "Me");
        home.findViewById(R.id.myself_head_btn_login).performClick();
        // `open` returns the `LoginActivity` that the header button started.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_edit_email, "demo");
        type(login, R.id.login_edit_password, "demo1234");
        login.findViewById(R.id.login_button_login).performClick();
        // Success is signalled by the login screen closing; the member id is checked after that.
        until("the login closes", login::isFinishing);
        // Member "1000" in the server state is the one whose account is "demo".
        assertEquals("1000", memberId());
        until("the Me header shows the member", () -> visibleTexts(home).contains("Demo"));
        // The header no longer shows the login button's own text, so it has been replaced by the
        // member's details.
        assertTrue(!visibleTexts(home).contains(((TextView) home.findViewById(R.id.myself_head_btn_login)).getText().toString()));
        // the account and password are kept and filled in on the next login screen
        LoginActivity again = start(LoginActivity.class);
        assertEquals("demo", ((TextView) again.findViewById(R.id.login_edit_email)).getText().toString());
        assertEquals("demo1234", ((TextView) again.findViewById(R.id.login_edit_password)).getText().toString());
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersRefusal() {
        // An empty account is refused before the password is looked at, hence the account message
        // while a password is filled in.
        LoginActivity login = login("", "demo1234");
        assertEquals(tr("pleaseEnterYourAccount"), toast());
        type(login, R.id.login_edit_email, "demo");
        // The account is filled in now so that the password check is the one that fires.
        type(login, R.id.login_edit_password, "");
        login.findViewById(R.id.login_button_login).performClick();
        assertEquals(tr("PleaseEnterYourPassword"), toast());
        type(login, R.id.login_edit_password, "wrong-one");
        login.findViewById(R.id.login_button_login).performClick();
        // This text comes from the server, so it is read from the dialog and compared literally,
        // not through `tr`.
        until("the refusal", () -> dialogText().contains("Incorrect account or password"));
        assertEquals("", memberId());
        // A refused login keeps the screen open.
        assertTrue(!login.isFinishing());
    }

    /** Job 13, forced at first login (100418): "modify now" -> new password -> the next login needs it. */
    @Test
    public void firstLoginLeadsToThePasswordChange() {
        State.Member m = addMember("first", "initial1");
        // Set before logging in, so this login is the member's first one.
        m.firstLogin = true;
        LoginActivity login = login(m.loginName, "initial1");
        until("the first-login prompt", () -> alert() != null);
        AlertDialog prompt = alert();
        // The positive button carries the ModifyNow text; pressing it opens
        // `UpdatePasswordActivity`.
        assertEquals(tr("ModifyNow"), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class);
        type(update, R.id.old_password, "initial1");
        type(update, R.id.new_password, "changed2");
        // The two new passwords differ ("changed2" against "changed3"), which the screen refuses
        // with a toast; the test then retypes the second field.
        type(update, R.id.new_password_again, "changed3");
        update.findViewById(R.id.update_password_btn_ok).performClick();
        assertEquals(tr("EnterThePasswordTwiceInconsistent"), toast());
        type(update, R.id.new_password_again, "changed2");
        update.findViewById(R.id.update_password_btn_ok).performClick();
        until("the change is saved", update::isFinishing);
        // The server stores the password in its `des` form, so the plain new password is converted
        // before comparing.
        assertEquals(des("changed2"), m.password);
        // A fresh login with the new password checks that it is the one the server now accepts.
        LoginActivity next = login(m.loginName, "changed2");
        until("logged in with the new password", next::isFinishing);
        assertEquals(m.memberId, memberId());
    }

    /** Job 6: e-mail code login; the code is the one the server sent. */
    @Test
    public void logsInWithAnEmailCode() {
        State.Member m = addMember("coded", "whatever1");
        LoginActivity login = start(LoginActivity.class);
        // The code-login entry has to be shown before its label can be tapped.
        until("the code login entry", () -> login.findViewById(R.id.email_verify_layout).isShown());
        tapText(login, tr("MailboxVerificationCodeLogin")); // the entry's label
        SendEmailActivity send = open(SendEmailActivity.class);
        type(send, R.id.email_et, m.email);
        // "zz" is a wrong picture code; the refusal is read without waiting, and the right code is
        // then taken from `VerificationCodeUtils`, the source the screen checks against.
        type(send, R.id.verification_code, "zz");
        send.findViewById(R.id.btn_ok).performClick();
        assertEquals(tr("TheVerificationCodeIsIncorrectPleaseReenter"), dialogText());
        type(send, R.id.verification_code, VerificationCodeUtils.getInstance(send).getCode());
        send.findViewById(R.id.btn_ok).performClick();
        // The key joins the purpose DynamicCodeLogin and the e-mail; it appears once the server
        // has sent the code.
        until("the code is sent", () -> server.state().sentCodes.containsKey("DynamicCodeLogin|" + m.email));
        SendEmailInputCodeActivity input = open(SendEmailInputCodeActivity.class);
        // A wrong code, so the server's refusal shows in a dialog before the right code is tried.
        type(input, R.id.code_et, "000000");
        input.findViewById(R.id.btn_ok).performClick();
        until("the wrong code is refused", () -> dialogText().contains("The verification code is incorrect"));
        // Reads the code the server stored for this e-mail, the one a member would receive.
        type(input, R.id.code_et, server.state().sentCodes.get("DynamicCodeLogin|" + m.email));
        input.findViewById(R.id.btn_ok).performClick();
        until("logged in", () -> m.memberId.equals(memberId()));
        // All three login screens close on success, not only the last one.
        until("the login screens close", () -> login.isFinishing() && send.isFinishing() && input.isFinishing());
    }

    /** Job 10: forgotten password by e-mail code; the new password is the one the next login needs. */
    @Test
    public void resetsAForgottenPasswordByEmail() {
        State.Member m = addMember("forgot", "lost0001");
        LoginActivity login = start(LoginActivity.class);
        until("the forget-password entry", () -> login.findViewById(R.id.login_btn_find_password).isShown());
        // The login name is typed before opening the reset flow; after the reset the test finds
        // the field empty again.
        type(login, R.id.login_edit_email, m.loginName);
        login.findViewById(R.id.login_btn_find_password).performClick();
        FindPasswordActivity find = open(FindPasswordActivity.class);
        until("the ways to reset", () -> find.findViewById(R.id.email_layout).isShown());
        tap(find.findViewById(R.id.email_tv));
        SendEmailActivity send = open(SendEmailActivity.class);
        // No member in the state has this e-mail, so the server refuses it with its own message.
        type(send, R.id.email_et, "nobody@example.com");
        type(send, R.id.verification_code, VerificationCodeUtils.getInstance(send).getCode());
        send.findViewById(R.id.btn_ok).performClick();
        until("an unknown e-mail is refused", () -> dialogText().contains("No account uses this e-mail"));
        type(send, R.id.email_et, m.email);
        type(send, R.id.verification_code, VerificationCodeUtils.getInstance(send).getCode());
        send.findViewById(R.id.btn_ok).performClick();
        SendEmailInputCodeActivity input = open(SendEmailInputCodeActivity.class);
        // Password reset codes are stored under the RetrievePasswordVCode purpose for the member's
        // e-mail.
        type(input, R.id.code_et, server.state().sentCodes.get("RetrievePasswordVCode|" + m.email));
        input.findViewById(R.id.btn_ok).performClick();
        InputNewPasswordActivity newPwd = open(InputNewPasswordActivity.class);
        type(newPwd, R.id.password_et, "found0002");
        newPwd.findViewById(R.id.btn_ok).performClick();
        // Saving the new password closes both the new-password screen and the find-password
        // screen, leaving the original login screen.
        until("the reset closes the flow", () -> newPwd.isFinishing() && find.isFinishing());
        assertEquals(des("found0002"), m.password);
        // The account field is empty after the reset, so the test types the login name again
        // before logging in.
        assertEquals("", ((TextView) login.findViewById(R.id.login_edit_email)).getText().toString());
        type(login, R.id.login_edit_email, m.loginName);
        type(login, R.id.login_edit_password, "found0002");
        login.findViewById(R.id.login_button_login).performClick();
        until("logged in with the new password", login::isFinishing);
        assertEquals(m.memberId, memberId());
    }

    /** Job 6, sign-up branch: a code login for an e-mail that is not a member goes on to registration (type 11). */
    @Test
    public void codeLoginForANewEmailGoesToSignUp() {
        LoginActivity login = start(LoginActivity.class);
        until("the code login entry", () -> login.findViewById(R.id.email_verify_layout).isShown());
        tapText(login, tr("MailboxVerificationCodeLogin")); // the entry's label
        SendEmailActivity send = open(SendEmailActivity.class);
        type(send, R.id.email_et, "someone.new@example.com");
        type(send, R.id.verification_code, VerificationCodeUtils.getInstance(send).getCode());
        send.findViewById(R.id.btn_ok).performClick();
        com.elreto.line.ui.member.login.RegisterActivity reg = open(com.elreto.line.ui.member.login.RegisterActivity.class);
        // `RegisterType` 11 marks the sign-up branch; the default 0 means the extra was missing,
        // so that also fails.
        assertEquals(11, reg.getIntent().getIntExtra("RegisterType", 0));
        assertEquals("someone.new@example.com", ((TextView) reg.findViewById(R.id.register_email)).getText().toString());
        // The e-mail is carried over from the code screen and cannot be edited on the registration
        // form.
        assertTrue(!reg.findViewById(R.id.register_email).isEnabled());
    }
}
