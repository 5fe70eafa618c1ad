/*
 * Collects an email address for a verification-code flow whose kind arrives as the VCodeType
 * intent extra. The user types the address and a code shown in a locally drawn image, and onClick
 * checks both on the device before calling sendEmailVCode, which asks the server to email a code.
 * On success the flow hands off to the abstract bindEmailInputCode with the server countDown. For
 * a dynamic-code login by someone who is not yet a member, it goes to toRegisterAndLogin instead.
 * The activity stays registered on EventBus from onCreate to onDestroy and finishes itself when
 * any of four completion events arrives.
 */
package com.elreto.ui.member.profile.send;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.BindEmailSuccessEvent;
import com.elreto.base.eventbus.DynamicCodeLoginSuccessEvent;
import com.elreto.base.eventbus.FindPasswordSuccessEvent;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.bean.SendPhoneBean;
import com.elreto.ui.member.util.VCodeType;
import com.elreto.ui.member.util.VerificationCodeUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***********
 * 更新郵箱
 */
public abstract class ABLESendEmailActivity extends ABLENormalActivity implements View.OnClickListener {
    private static final String TAG = "ABLESendEmailActivity";
    private TextView email_title;
    private EditText email_et, verification_code;
    private ImageView verification_code_iv;
    private Button btn_ok;
    /**
     * Holds the trimmed address from the last Next tap that passed the checks. The asynchronous
     * success callback reads it, so it must be set before sendEmailVCode is called.
     */
    private String sEmail;
    /**
     * The VCodeType extra, read in initView. It is sent with the request and compared with
     * VCodeType's dynamicCodeLogin value to choose both the memberId rule and the success branch.
     */
    private String vCodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_bind_email);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        vCodeType = getIntent().getStringExtra("VCodeType");
        TitlebarFrameLayout titleLayout = findViewById(R.id.public_title_layout);
        setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
        email_title = findViewById(R.id.email_title);
        email_et = findViewById(R.id.email_et);
        verification_code = findViewById(R.id.verification_code);
        verification_code_iv = findViewById(R.id.verification_code_iv);
        verification_code_iv.setOnClickListener(this);
        // Tapping this image calls createBitmap again to show a new one. onClick checks the typed
        // code against VerificationCodeUtils.getCode().
        verification_code_iv.setImageBitmap(VerificationCodeUtils.getInstance(this).createBitmap());
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        setIcon();
        setLang();
    }

    /**
     * 设置图标
     */
    private void setIcon() {
        btn_ok.setBackgroundDrawable(BgUtils.getSelectBg(this, ABLEStaticUtils.dp2px(this, 30)));
        btn_ok.setTextColor(AppInfoUtils.getButtonTextColor());
    }

    /**
     * 设置多语言
     */
    private void setLang() {
        email_title.setText(LanguageDaoUtils.getStrByFlag(this, "mailbox"));
        btn_ok.setText(LanguageDaoUtils.getStrByFlag(this, "Next"));
        email_et.setHint(LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
        verification_code.setHint(LanguageDaoUtils.getStrByFlag(this, "PleaseEnterVerificationCode"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verification_code_iv) {
            verification_code_iv.setImageBitmap(VerificationCodeUtils.getInstance(this).createBitmap());
        } else if (v.getId() == R.id.btn_ok) {
            sEmail = email_et.getText().toString().trim();
            String code = verification_code.getText().toString().trim();
            // The checks run in order and stop at the first failure: empty address, address
            // rejected by matchesEmail, then the typed code. Each failure shows its own localized
            // info dialog and sends nothing.
            if (TextUtils.isEmpty(sEmail)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "pleaseInputYourEmail"));
            } else if (!ABLEStaticUtils.matchesEmail(sEmail)) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "pleaseEnterYourVaildEmail"));
            } else if (!TextUtils.equals(VerificationCodeUtils.getInstance(this).getCode().toLowerCase(), code.toLowerCase())) {
                DiaLogUtils.showInfo(this, LanguageDaoUtils.getStrByFlag(this, "TheVerificationCodeIsIncorrectPleaseReenter"));
            } else {
                Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
                map.put("email", sEmail + "");
                map.put("VCodeType", vCodeType);
                // A memberId is added only outside dynamic-code login. Even then it is added only
                // when no member is logged in and stored registration data exists.
                if (!TextUtils.equals(vCodeType, new VCodeType().dynamicCodeLogin)) {
                    if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(this)) && RegisterUtlis.getRegisterData(this) != null) {
                        map.put("memberId", RegisterUtlis.getRegisterData(this).data.memberId);
                    }
                }
                sendEmailVCode(map);
            }
        }
    }

    /**
     * 發送Email驗證碼
     *
     * @param map
     */
    private void sendEmailVCode(Map<String, String> map) {
        // The progress dialog is shown here and dismissed first thing in both callbacks.
        DiaLogUtils.showProgress(this, false);
        RequestDataTool.getInstance(this).requestDataUsePOST("https://shopapi.example/store/api/Account/SendEmailVCodeV5", map,

                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        DiaLogUtils.dismissProgress();
                        ABLELogUtils.setTag(TAG, "發送Email驗證碼,返回 :" + json);
                        SendPhoneBean mSendPhoneBean = null;
                        try {
                            // A parse error is caught and leaves the bean null, which falls
                            // through to the NetworkError toast below, just as a transport failure
                            // does.
                            mSendPhoneBean = new Gson().fromJson(json, SendPhoneBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != mSendPhoneBean) {
                            // Success needs both a non-null data object and code "0". Otherwise
                            // the server message is shown and the user stays on this screen.
                            if (mSendPhoneBean.data != null && TextUtils.equals(mSendPhoneBean.code, "0")) {
                                //刷新驗證碼
                                verification_code_iv.setImageBitmap(VerificationCodeUtils.getInstance(ABLESendEmailActivity.this).createBitmap());
                                // Only a dynamic-code login whose reply has isMember 0 goes to
                                // toRegisterAndLogin. Every other success, including an existing
                                // member logging in, goes to bindEmailInputCode with the reply's
                                // countDown.
                                if (TextUtils.equals(vCodeType, new VCodeType().dynamicCodeLogin) && mSendPhoneBean.data.isMember == 0) {
                                    //註冊
                                    toRegisterAndLogin(sEmail);
                                } else {
                                    //跳轉到Email驗證
                                    bindEmailInputCode(sEmail, vCodeType, mSendPhoneBean.data.countDown);
                                }
                            } else {
                                DiaLogUtils.showInfo(ABLESendEmailActivity.this, mSendPhoneBean.message);
                            }
                        } else {
                            ABLEToastUtils.showToast(ABLESendEmailActivity.this, LanguageDaoUtils.getStrByFlag(ABLESendEmailActivity.this, "NetworkError"));
                        }

                    }

                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String json) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(ABLESendEmailActivity.this, LanguageDaoUtils.getStrByFlag(ABLESendEmailActivity.this, "NetworkError"));
                    }
                });
    }

    /**
     * Subclasses start the code-entry step with the address, the flow type and the countDown value
     * from the reply.
     */
    public abstract void bindEmailInputCode(String sEmail, String vCodeType, int countDown);

    public abstract void toRegisterAndLogin(String email);

    /**
     * Each of these four subscribers closes this screen once a later step reports completion.
     * Registration in onCreate and removal in onDestroy bound the period when they can fire.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindEmailSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FindPasswordSuccessEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DynamicCodeLoginSuccessEvent event) {
        finish();
    }

    /**
     * No threadMode is given, so EventBus's default of POSTING applies, the same as in the three
     * handlers above.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        finish();
    }

}
