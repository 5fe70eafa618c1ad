/*
 * Confirms a QR-code login that was started elsewhere. The screen shows a description with the
 * current time filled in, a login button and a cancel button. Confirming posts the "ScanSign_uuid"
 * intent extra as "guid" to the server. A response code of 0 shows a success toast and closes the
 * screen. Any other code, an unparsable reply or a network failure shows a toast and leaves the
 * screen open, so the user can retry.
 */
package com.elreto.ui.member.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEDateUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;

import java.util.Map;

import org.json.JSONObject;

/**
 * @desction: 扫码登录
 */

public abstract class ABLEScanSignActivity extends ABLENormalActivity implements View.OnClickListener {
    private TextView sign_desc,sign, cancel_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_scan_sign);
        initViews();
    }

    private void initViews(){
        // Uses an empty navigation title; the description text carries the message.
        setNavigationBar(findViewById(R.id.public_title_layout), "");
        sign_desc = findViewById(R.id.sign_desc);
        sign = findViewById(R.id.sign);
        sign.setOnClickListener(this);
        cancel_sign = findViewById(R.id.cancel_sign);
        cancel_sign.setOnClickListener(this);

        setLang();
        // Both colors come from app settings through Color.parseColor, which throws
        // IllegalArgumentException if a setting is not a valid color string.
        sign.setBackground(BgUtils.getMeLoginBgV3(this, Color.parseColor(AppInfoUtils.getButtonColor()),5));
        sign.setTextColor(Color.parseColor(AppInfoUtils.getBtnColor()));

    }

    private void setLang(){
        // The "{date}" placeholder in the localized text is replaced with
        // ABLEDateUtils.getTime1().
        sign_desc.setText(LanguageDaoUtils.getStrByFlag(this, "ScanToLogin").replace("{date}", ABLEDateUtils.getTime1()));
        sign.setText(LanguageDaoUtils.getStrByFlag(this, "logIn"));
        String s = "";
        // English joins the two words with a space, and other languages concatenate them directly.
        // For example, texts "Cancel" and "Log in" give "Cancel Log in" in English.
        switch (new AppAreaUtils().getLanguage(this)){
            case "en":
                s = LanguageDaoUtils.getStrByFlag(this, "cancel") + " " + LanguageDaoUtils.getStrByFlag(this, "logIn");
                break;
            default:
                s = LanguageDaoUtils.getStrByFlag(this, "cancel") + LanguageDaoUtils.getStrByFlag(this, "logIn");
                break;
        }

        cancel_sign.setText(s);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sign){
            onScanSign();

        }else if(v.getId() == R.id.cancel_sign){
            finish();
        }
    }

    /**确认登录*/
    public void onScanSign() {
        // Without a uuid, nothing is sent and no progress dialog appears.
        String uuid = getIntent().getStringExtra("ScanSign_uuid");
        if(TextUtils.isEmpty(uuid)){
            return;
        }
        // The progress dialog is dismissed first in both the success and the failure callback, so
        // it closes whatever the outcome.
        DiaLogUtils.showProgress(this, false);
        // Starts from the shared parameter map from ABLEHttpsUrl and adds only the scanned guid.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        map.put("guid", uuid);
        RequestDataTool.getInstance(this).requestDataUsePOST("https://shopapi.example/shop/api/Account/ScavengingLoginV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag("ABLEScanSignActivity","onScanSign 二维码扫描返回结果=" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws JSONException when "code" is missing or not numeric, which
                    // falls into the catch and shows LoginFailed.
                    if(jsonObject.getInt("code") == 0){
                        ABLEToastUtils.showToast(ABLEScanSignActivity.this, LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "LoginSuccessful"));
                        // Only a code of 0 closes the screen; every other outcome keeps it open
                        // for another attempt.
                        finish();
                    }else {
                        ABLEToastUtils.showToast(ABLEScanSignActivity.this, LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "LoginFailed"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(ABLEScanSignActivity.this, LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "LoginFailed"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                // Reports a network problem separately from a rejected login.
                ABLEToastUtils.showToast(ABLEScanSignActivity.this, LanguageDaoUtils.getStrByFlag(ABLEScanSignActivity.this, "NetworkError"));
            }
        });

    }
}
