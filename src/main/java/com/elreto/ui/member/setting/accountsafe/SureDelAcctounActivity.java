/*
 * Confirms account deletion with an SMS code sent to the phone stored in the member info. initView
 * copies the area code and phone from MemberInfoUtilsV5 into fields. getCode checks both fields
 * and calls sendCode, which posts a LoginOff verification request; on success it starts a
 * TimeCount that keeps the send button disabled and shows the remaining seconds until "Resend"
 * appears. delAccount requires a six-character code, then posts CancelMembership with the code,
 * area code and phone, and on success runs the same local sign-out as the notice screen. onDestroy
 * cancels any running countdown.
 */
package com.elreto.ui.member.setting.accountsafe;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.model.member.MemberInfoBeanV6;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.server.AddDeviceService;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.BeaconDataDaoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.DelAccountBean;
import com.elreto.ui.member.bean.SureDelAccountBean;
import com.elreto.ui.member.util.VCodeType;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public abstract class SureDelAcctounActivity extends ABLENavigationActivity implements View.OnClickListener {

    /**
     * The "get code" button: TimeCount disables it and relabels it during the countdown, then
     * re-enables it.
     */
    private TextView sendLoginSode;
    private EditText loginPhoneCode;
    /**
     * Countdown started after a successful send. It is reassigned on each successful send and
     * cancelled in onDestroy so no tick updates views after the activity is gone.
     */
    private TimeCount timeCount;
    /**
     * Remains null unless the stored member info has a non-empty area code; getCode refuses to
     * send while it is empty.
     */
    private String areaCode;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_layout);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown; otherwise onTick and onFinish would keep writing to
        // sendLoginSode.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this,"LogoutAccount"));

        MemberInfoBeanV6 delMemberBean = MemberInfoUtilsV5.getAppInfo(this);
        TextView del_phone_code_tv = (TextView)findViewById(R.id.del_phone_code_tv);
        //设置数据
        if (!TextUtils.isEmpty(delMemberBean.data.areaCode)){
            areaCode = delMemberBean.data.areaCode;
            del_phone_code_tv.setText(delMemberBean.data.areaCode);
        }
        TextView del_phone = (TextView)findViewById(R.id.del_phone);
        if (!TextUtils.isEmpty(delMemberBean.data.phone)){
            phone = delMemberBean.data.phone;
            del_phone.setText(delMemberBean.data.phone);
        }

        loginPhoneCode = (EditText) findViewById(R.id.login_phone_code);
        loginPhoneCode.setHint(LanguageDaoUtils.getStrByFlag("PleaseEnterVerificationCode"));
        sendLoginSode = (TextView) findViewById(R.id.send_login_code);
        sendLoginSode.setOnClickListener(this);
        sendLoginSode.setText(LanguageDaoUtils.getStrByFlag("getVerificationCode"));

        Button bt_config = (Button) findViewById(R.id.bt_config);
        bt_config.setText(LanguageDaoUtils.getStrByFlag("ConfirmDeleteAccount"));
        bt_config.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.bt_config) {
            delAccount();
        }else if(view.getId() == R.id.send_login_code) {
            getCode();
        }
    }

    /**
     * 获取验证码
     */
    private void getCode(){
        // The checks run in order (area code, then phone), and only the first one that fails shows
        // a toast.
        if (TextUtils.isEmpty(areaCode)){
            ABLEToastUtils.showToast(this,LanguageDaoUtils.getStrByFlag("PleaseSelectAreaCode"));
            return;
        }
        if (TextUtils.isEmpty(phone)){
            ABLEToastUtils.showToast(this,LanguageDaoUtils.getStrByFlag("Pleaseentercorrectphone"));
            return;
        }
        sendCode();
    }

    /**
     * 发送验证码
     */
    private void  sendCode() {
        // Base parameters plus area, phone and the LoginOff code type, so the server sends a code
        // for account cancellation.
        Map map = ABLEHttpsUrl.getMapV5(this);
        map.put("area", "" + areaCode);
        map.put("phone", "" + phone);
        map.put("VCodeType", new VCodeType().LoginOff);
        OkhttpUtil.okHttpPost("https://shopapi.example/shop/api/Account/SendPhoneVCodeV5", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The callback may run off the main thread, so the dialog is dismissed through
                // runOnUiThread.
                SureDelAcctounActivity.this.runOnUiThread(() -> {
                    DiaLogUtils.dismissProgress();
                });

            }
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        DelAccountBean bean = new Gson().fromJson(response, DelAccountBean.class);
                        if (bean != null) {
                            SureDelAcctounActivity.this.runOnUiThread(() -> {
                                DiaLogUtils.dismissProgress();
                            });

                            // Only code 0 starts a countdown; any other code just dismisses the
                            // dialog, so the button stays usable.
                            if (bean.getCode() == 0) {
                                ABLEToastUtils.showToast(SureDelAcctounActivity.this, LanguageDaoUtils.getStrByFlag("success"));

                                // The server returns seconds and the timer needs milliseconds. For
                                // example, 60 becomes 60000 ms. A value of 0 falls back to 120000
                                // ms (two minutes). Both timers tick every 1000 ms.
                                int countDown = bean.getData().getCountDown() * 1000;
                                if (countDown != 0) {
                                    timeCount =new TimeCount(countDown, 1000);//后台返回多少时间
                                } else {
                                    timeCount = new TimeCount(120000, 1000);
                                }
                                timeCount.start();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void delAccount() {
        // Validation runs before any request. An empty field asks the user to get a code first.
        if (TextUtils.isEmpty(loginPhoneCode.getText().toString().trim())){
            ABLEToastUtils.showToast(this,LanguageDaoUtils.getStrByFlag("PleaseGetVerificationCode"));
            return;
        }
        // The trimmed code must be exactly six characters. For example, "12345" and "1234567" are
        // both rejected with the incorrect-code toast.
        if(loginPhoneCode.getText().toString().trim().length() > 6 || loginPhoneCode.getText().toString().trim().length() < 6) {
            ABLEToastUtils.showToast(this,LanguageDaoUtils.getStrByFlag("TheVerificationCodeIsIncorrectPleaseReenter"));
            return;
        }
        // The request carries the base parameters plus the entered code and the area code and
        // phone copied in initView.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        map.put("phoneVCode", loginPhoneCode.getText().toString().trim());
        map.put("phoneAreaCode", areaCode);
        map.put("phone", phone);
        map.put("password", "password");
        OkhttpUtil.okHttpPost("https://shopapi.example/shop/api/Account/CancelMembership", map, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                DiaLogUtils.dismissProgress();
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        SureDelAccountBean bean = new Gson().fromJson(response, SureDelAccountBean.class);
                        if (bean != null) {
                            DiaLogUtils.dismissProgress();
                            // Same sign-out sequence as the notice screen: clear member info and
                            // beacon data, post an empty LoginEvent, start AddDeviceService, save
                            // empty login details, log out of Facebook, then open main.
                            if (bean.getCode() == 0){
                                ABLEToastUtils.showToast(SureDelAcctounActivity.this,LanguageDaoUtils.getStrByFlag("AccountHasDeletedSuccess"));
                                MemberInfoUtilsV5.exit(SureDelAcctounActivity.this);
                                BeaconDataDaoUtils.delectAll(SureDelAcctounActivity.this);
                                EventBus.getDefault().post(new LoginEvent(""));
                                startService(new Intent(SureDelAcctounActivity.this, AddDeviceService.class));
                                MemberInfoUtilsV5.saveLoginMemberMsg(SureDelAcctounActivity.this,"","","");
                                try {
                                    LoginManager.getInstance().logOut();//解绑facebook
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startToMain(0);
                            }else if (bean.getCode() == 220112){
                                ABLEToastUtils.showToast(SureDelAcctounActivity.this,LanguageDaoUtils.getStrByFlag("DeleteAccountFailedHasOrder"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Inner class so it can reach sendLoginSode; every tick and the finish callback change that
     * button's text and clickability.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendLoginSode.setText(LanguageDaoUtils.getStrByFlag("Resend"));
            // Clickability is restored only here, so the user cannot request a new code until the
            // full period has elapsed.
            sendLoginSode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendLoginSode.setClickable(false);
            // Integer division truncates: 45500 ms remaining shows "45s".
            sendLoginSode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
