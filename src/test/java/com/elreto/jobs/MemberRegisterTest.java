/*
 * Covers registration, the WeChat login and pay answers, and the register screen's checks, all
 * against the shared test server. Registration and login go through the app's own screens and are
 * then checked in the server's member records. The WeChat tests give the entry activities intents
 * with the SDK's response extras, the way the SDK would call back. EventBus events from those
 * answers are collected in a list by the subscriber methods. Server login options and orders are
 * changed under the state's lock, and login options are reset afterwards.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elreto.ahaa766.wxapi.WXEntryActivity;
import com.elreto.ahaa766.wxapi.WXPayEntryActivity;
import com.elreto.base.eventbus.CouponStatusEvent;
import com.elreto.base.eventbus.WeiXinLoginBackEvent;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.view.ThirdLogin.ThirdLoginView;
import com.elreto.line.R;
import com.elreto.line.ui.member.information.MemberActivity;
import com.elreto.line.ui.member.login.LoginActivity;
import com.elreto.line.ui.member.login.RegisterActivity;
import com.elreto.line.ui.member.login.RegisterSuccessfullyActivity;
import com.elreto.line.ui.pay.PaySuccessActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.State;

public class MemberRegisterTest extends MemberTestBase {

    /**
     * Filled by the two subscriber methods while this test is registered on the default EventBus,
     * in the order the events are posted.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(WeiXinLoginBackEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(CouponStatusEvent e) {
        events.add(e);
    }

    /**
     * Opens login and waits for its register entry, since the button is tapped only once it is
     * shown.
     */
    private RegisterActivity openRegister() {
        LoginActivity login = start(LoginActivity.class);
        until("the register entry", () -> login.findViewById(R.id.login_button_register).isShown());
        login.findViewById(R.id.login_button_register).performClick();
        return open(RegisterActivity.class);
    }

    /** Jobs 8 and 9: register from the login screen; the member can log in; "complete information" opens the profile. */
    @Test
    public void registersAMemberWhoCanLogIn() {
        RegisterActivity reg = openRegister();
        type(reg, R.id.register_name, "newbie@example.com");
        type(reg, R.id.register_password, "fresh123");
        reg.findViewById(R.id.register_btn_ok).performClick();
        RegisterSuccessfullyActivity done = open(RegisterSuccessfullyActivity.class);
        State.Member m = null;
        // Every member is checked, and the last one with this login name is kept.
        for (State.Member x : server.state().members.values()) {
            if ("newbie@example.com".equals(x.loginName)) {
                m = x;
            }
        }
        assertNotNull(m);
        // Registering also logs in: the stored member id is the new member's.
        assertEquals(m.memberId, memberId());
        // The server stores the des form, so the plain password is passed through des before
        // comparing.
        assertEquals(des("fresh123"), m.password);
        tap(done.findViewById(R.id.complete_tv));
        open(MemberActivity.class);
        // the new member logs in with what was registered
        MemberInfoUtilsV5.exit(RuntimeEnvironment.getApplication());
        LoginActivity login = login("newbie@example.com", "fresh123");
        until("logged in", login::isFinishing);
        assertEquals(m.memberId, memberId());
    }

    @Test
    public void registerChecksTheLoginNameAndShowsTheServersRefusal() {
        RegisterActivity reg = openRegister();
        type(reg, R.id.register_name, "not-an-email");
        type(reg, R.id.register_password, "fresh123");
        reg.findViewById(R.id.register_btn_ok).performClick();
        // Read without waiting: the e-mail format is checked on the phone, before any request, so
        // the toast is already there.
        assertEquals(tr("pleaseEnterYourVaildEmail"), toast());
        type(reg, R.id.register_name, "demo@example.com");
        reg.findViewById(R.id.register_btn_ok).performClick();
        // Now the format passes and the server refuses an address already in use.
        until("the refusal", () -> dialogText().contains("already registered"));
        // An empty member id shows that nobody was logged in by the failed attempt.
        assertEquals("", memberId());
    }

    /** Jobs 7 and 67: the WeChat row hands over to the SDK; its answer comes back through WXEntryActivity. */
    @Test
    public void weChatLoginAnswerComesBackThroughWxEntry() {
        // The login screen builds its third-party row from the server's login options; one WECHAT
        // entry makes that row appear.
        synchronized (server.state()) {
            com.google.gson.JsonArray third = new com.google.gson.JsonArray();
            com.google.gson.JsonObject wx = new com.google.gson.JsonObject();
            wx.addProperty("platForm", "WECHAT");
            third.add(wx);
            server.state().obj("loginOptions").add("third", third);
        }
        try {
            LoginActivity login = start(LoginActivity.class);
            until("the third-party row", () -> login.findViewById(R.id.third_login_layout).isShown());
            // The row's view is found by type, depth-first, inside its layout.
            ThirdLoginView wechat = findView(login.findViewById(R.id.third_login_view_layout), ThirdLoginView.class);
            tap(wechat.findViewById(R.id.icon)); // the row's picture
            assertNotNull(LoginActivity.api);
            // Registered only after the tap, so the list holds only events posted while the answer
            // is handled.
            EventBus.getDefault().register(this);
            // WeChat answers "cancelled": the login screen stays, nobody is logged in
            Intent cancel = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                    .putExtra("wxapi_resp_type", 1).putExtra("wxapi_resp_errcode", -2);
            // Resp type 1 with error code -2 is the SDK's cancelled login; the entry activity must
            // close straight away.
            WXEntryActivity entry = start(WXEntryActivity.class, cancel);
            assertTrue(entry.isFinishing());
            // Exactly two events are expected, in this order: a login answer that is not a WeChat
            // login, then a coupon status of 1.
            assertEquals(2, events.size());
            assertTrue(!((WeiXinLoginBackEvent) events.get(0)).isWXLogin);
            assertEquals(1, ((CouponStatusEvent) events.get(1)).coupon_status);
            assertTrue(!login.isFinishing());
            assertEquals("", memberId());
        } finally {
            synchronized (server.state()) {
                // Put back to an empty list, so later tests start with no third-party row whether
                // this test passed or not.
                server.state().obj("loginOptions").add("third", new com.google.gson.JsonArray());
            }
        }
    }

    /** Job 68: a paid WeChat answer marks the order paid and opens the success screen; a failed one only closes. */
    @Test
    public void weChatPayAnswerMarksTheOrderPaid() {
        State.Member buyer = addMember("buyer", "buyer123");
        LoginActivity login = login(buyer.loginName, "buyer123");
        until("logged in", login::isFinishing);
        State.Order o;
        synchronized (server.state()) {
            o = new State.Order();
            o.orderId = server.state().nextId++;
            o.orderNo = "WX" + o.orderId;
            o.memberId = buyer.memberId;
            o.createDate = server.state().now();
            server.state().orders.add(o);
        }
        // Tells the pay answer which order it belongs to, by order id and order number.
        com.elreto.base.util.ABLEStaticUtils.setOrderDesc(String.valueOf(o.orderId), o.orderNo);
        Intent failed = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("wxapi_resp_type", 5).putExtra("wxapi_resp_errcode", -1);
        assertTrue(start(WXPayEntryActivity.class, failed).isFinishing());
        assertTrue(!o.paid);
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("wxapi_resp_type", 5).putExtra("wxapi_resp_errcode", 0);
        WXPayEntryActivity pay = start(WXPayEntryActivity.class, paid);
        assertTrue(pay.isFinishing());
        open(PaySuccessActivity.class);
        // A final copy of o, since the lambda below cannot capture the variable o, which is
        // assigned inside the block.
        final State.Order order = o;
        until("the order is marked paid", () -> order.paid);
    }

    @SuppressWarnings("unchecked")
    private static <T> T findView(android.view.View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = findView(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
