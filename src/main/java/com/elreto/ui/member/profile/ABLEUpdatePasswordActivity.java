/*
 * Lets a member change the account password, or set one on first login when the launching intent
 * carries a memberId. onCreate loads the layout, binds the views and picks the title by whether
 * memberId is present, then setLang fills in the button text and hints. onClick checks the three
 * fields on the device, encrypts the old and new values with DESUtil and posts them with the
 * shared V5 parameter map. The reply's code decides whether the screen closes or stays open with
 * the server message.
 */
package com.elreto.ui.member.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENavigationActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * 修改用户密码
 */
public abstract class ABLEUpdatePasswordActivity extends ABLENavigationActivity implements View.OnClickListener {

    /**
     * 旧密码
     */
    EditText oldPassword;
    /**
     * 新密码
     */
    EditText newPassword;
    /**
     * 重复新密码
     */
    EditText newPasswordAgain;

    /**
     * Read once from the intent in onCreate. A non-empty value switches the title to the
     * first-login wording and is added to the request; null or empty leaves both out.
     */
    private String memberId;
    /**
     * 确定按钮
     */
    Button updatePasswordBtnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_update_password);
        memberId = getIntent().getStringExtra("memberId");
        initview();
        TitlebarFrameLayout titleLayout = findViewById(R.id.public_title_layout);
        if (TextUtils.isEmpty(memberId)) {
            setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "changePassword"));
        } else {
            setNavigationBar(titleLayout, LanguageDaoUtils.getStrByFlag(this, "FirstLoginSettingPassword"));
        }

        // setLang must run after initview, because it writes into the views that initview looks
        // up.
        setLang();
    }

    private void initview() {
        oldPassword = findViewById(R.id.old_password);
        newPassword = findViewById(R.id.new_password);
        newPasswordAgain = findViewById(R.id.new_password_again);


        updatePasswordBtnOk = findViewById(R.id.update_password_btn_ok);
        updatePasswordBtnOk.setOnClickListener(this);
        // The button's background and text colour come from shared app styling helpers rather than
        // from the layout.
        updatePasswordBtnOk.setBackgroundDrawable(BgUtils.getSelectBg(this));
        updatePasswordBtnOk.setTextColor(AppInfoUtils.getButtonTextColor());

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_password_btn_ok) {
            // All three inputs are trimmed, so leading or trailing spaces are never part of a
            // password. A field holding only spaces counts as empty and gets the
            // PleaseEnterYourPassword toast.
            String old_pwd = oldPassword.getText().toString().trim();
            String new_pwd = newPassword.getText().toString().trim();
            String new_pwd_again = newPasswordAgain.getText().toString().trim();
            if (!TextUtils.isEmpty(old_pwd) && !TextUtils.isEmpty(new_pwd) && !TextUtils.isEmpty(new_pwd_again)) {
                // The repeated password is only compared here and is never sent. For example,
                // "abc1" and "abc2" stop with the mismatch toast before any request is made.
                if (!TextUtils.equals(new_pwd, new_pwd_again)) {
                    ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "EnterThePasswordTwiceInconsistent"));
                } else {
                    // The progress dialog opened here is closed in both the success callback and
                    // the failure callback.
                    DiaLogUtils.showProgress(this, false);
                    Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
                    if (!TextUtils.isEmpty(memberId)) {
                        map.put("memberId", memberId);
                    }
                    try {
                        // These locals shadow the EditText fields of the same names inside this
                        // try block. The encrypted strings, not the typed text, are what the
                        // request carries.
                        String oldPassword = new DESUtil().EncryptAsDoNet(old_pwd);
                        String newPassword = new DESUtil().EncryptAsDoNet(new_pwd);
                        map.put("oldPassword", oldPassword);
                        map.put("newPassword", newPassword);
                    } catch (Exception e) {
                        e.printStackTrace();
                        map.put("oldPassword", old_pwd);
                        map.put("newPassword", new_pwd);
                    }

                    RequestDataTool.getInstance(this).requestDataUseHeadPOST("https://shopapi.example/store/api/Member/PwdUpdatePwdV7", map,
                            new RequestDataTool.SuccessfulRequestData() {
                                @Override
                                public void successJson(String json) {
                                    ABLELogUtils.setTag("ABLEUpdatePasswordActivity", "初始化密碼:" + json);
                                    // The dialog is dismissed before parsing, so a malformed reply
                                    // that lands in the catch below still leaves the screen
                                    // usable, with only a stack trace.
                                    DiaLogUtils.dismissProgress();
                                    try {
                                        JSONObject mJObject = new JSONObject(json);

                                        int code = mJObject.getInt("code");
                                        String message = mJObject.getString("message");
                                        // Code 0 means success: the server message is shown as a
                                        // toast and the activity finishes. Any other code keeps
                                        // the screen open and shows the message in an info dialog.
                                        if (code == 0) {
                                            ABLEToastUtils.showToast(ABLEUpdatePasswordActivity.this, message);
                                            finish();
                                        } else {
                                            DiaLogUtils.showInfo(ABLEUpdatePasswordActivity.this, message);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new RequestDataTool.FailRequestData() {
                                @Override
                                public void failUrl(String json) {
                                    // On a transport failure the body is ignored and a generic
                                    // localized NetworkError toast is shown.
                                    DiaLogUtils.dismissProgress();
                                    ABLEToastUtils.showToast(ABLEUpdatePasswordActivity.this, LanguageDaoUtils.getStrByFlag(ABLEUpdatePasswordActivity.this, "NetworkError"));
                                }
                            });
                }
            } else {
                ABLEToastUtils.showToast(this, LanguageDaoUtils.getStrByFlag(this, "PleaseEnterYourPassword"));
            }
        }
    }

    /**
     * 设置多语言
     */
    private void setLang() {
        updatePasswordBtnOk.setText(LanguageDaoUtils.getStrByFlag(this, "confirm"));
        oldPassword.setHint(LanguageDaoUtils.getStrByFlag(this, "oldPassword"));
        newPassword.setHint(LanguageDaoUtils.getStrByFlag(this, "newPassword"));
        newPasswordAgain.setHint(LanguageDaoUtils.getStrByFlag(this, "ConfirmTheNewPassword"));
    }

}
