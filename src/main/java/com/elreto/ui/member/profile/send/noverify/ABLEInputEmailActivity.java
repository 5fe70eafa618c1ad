/*
 * Lets the user enter an email address and submits it as a profile email update. The save button
 * in the title bar checks the format with ABLEStaticUtils.matchesEmail and then builds the request
 * map from ABLEHttpsUrl.getMapV5. When in a registration flow, it also adds the member id.
 * onUpdateEmail posts that map with a blocking progress dialog. When the server returns code 0, it
 * records the bound email, broadcasts InputEmailSuccessEvent and closes the screen. Subclasses
 * only have to be concrete, because no abstract methods are declared here.
 */
package com.elreto.ui.member.profile.send.noverify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.InputEmailSuccessEvent;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class ABLEInputEmailActivity extends ABLENormalActivity {

    /**
     * Log tag used in successJson to record the raw server reply.
     */
    private static final String TAG = "ABLEInputPhoneActivity";

    private TextView email_title;
    private EditText email_et;

    /**
     * Read from the "hasRegister" intent extra, defaulting to false; when true, the registration
     * member id is sent even if a member id is already stored.
     */
    private boolean hasRegister ;
    /**
     * Only the exact extra value "edEmail" selects the mailbox title; any other value, including a
     * missing extra, gives the phone title.
     */
    private String edEmail;//修改邮箱或者手机号 判断语言
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_input_email);
        initView();
    }

    private void initView() {
        hasRegister = getIntent().getBooleanExtra("hasRegister", false);
        edEmail=getIntent().getStringExtra("edEmail");
        email_title = findViewById(R.id.email_title);
        email_et = findViewById(R.id.email_et);
        String title=null;
        // TextUtils.equals tolerates a null extra, so a caller that passes nothing gets
        // "ModifyThePhone" instead of a crash.
        if (TextUtils.equals(edEmail,"edEmail")){
            title=LanguageDaoUtils.getStrByFlag(this,"ModifyTheMailbox");
        }else {
            title=LanguageDaoUtils.getStrByFlag(this,"ModifyThePhone");
        }
        // The right-hand "save" action of the title bar runs all validation and submission;
        // nothing is sent until it is tapped.
        setEventTextBar(findViewById(R.id.public_title_layout), title, LanguageDaoUtils.getStrByFlag(this,"save"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = email_et.getText().toString().trim();
                // A malformed address only shows a localized dialog and sends nothing, so the user
                // can correct it in place.
                if (!ABLEStaticUtils.matchesEmail(email)) {
                    DiaLogUtils.showInfo(ABLEInputEmailActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputEmailActivity.this,"pleaseEnterYourVaildEmail"));
                } else {
                    Map<String, String> map = ABLEHttpsUrl.getMapV5(ABLEInputEmailActivity.this);
                    map.put("email", email + "");
                    // Uses registration data when the caller marks a registration flow or no
                    // member id is stored; if no registration data exists either, the request goes
                    // out without a "memberId" entry.
                    if (hasRegister || TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLEInputEmailActivity.this))) {
                        if (null != RegisterUtlis.getRegisterData(ABLEInputEmailActivity.this)) {
                            map.put("memberId", RegisterUtlis.getRegisterData(ABLEInputEmailActivity.this).data.memberId);
                        }
                    }
                    // Validation passed and the map is complete, so hand off to the network call.
                    onUpdateEmail(map);
                }
            }
        });
        setLang();
    }
    private void setLang() {
        email_title.setHint(LanguageDaoUtils.getStrByFlag(this,"mailbox"));
        email_et.setHint(LanguageDaoUtils.getStrByFlag(this,"pleaseInputYourEmail"));
    }

    private void onUpdateEmail(Map<String, String> map) {
        // Both callbacks dismiss this dialog first, so it is removed on success, on a server error
        // and on a network failure.
        DiaLogUtils.showProgress(ABLEInputEmailActivity.this, false);
        RequestDataTool.getInstance(this).requestDataUsePOST("https://shopapi.example/store/api/Member/UpdateEmailV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "修改郵箱:" + json);
                try {
                    // A reply that is not JSON, or that lacks "code" or "message", throws and ends
                    // in the NetworkError toast.
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Only code 0 counts as success; any other code shows the server's own message
                    // and leaves the screen open for another try.
                    if (code == 0) {
                        // The order here matters: the bound flag is saved before the event is
                        // posted, so listeners that react to InputEmailSuccessEvent already see
                        // the email as bound.
                        RegisterUtlis.saveHasBindEmail(ABLEInputEmailActivity.this);
                        EventBus.getDefault().post(new InputEmailSuccessEvent());
                        finish();
                    } else {
                        DiaLogUtils.showInfo(ABLEInputEmailActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(ABLEInputEmailActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputEmailActivity.this,"NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String Url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(ABLEInputEmailActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputEmailActivity.this,"NetworkError"));
            }
        });
    }
}
