/*
 * Lets the user pick a country calling code and enter a phone number, then submits both as a
 * profile phone update. The default code comes from the app language. Tapping the code row fetches
 * a code through AllRequestUtils and writes it back into code_tv with a "+" prefix. The save
 * button strips that "+" again before the value is sent. The request map, memberId rule and result
 * handling follow the same pattern as the email screen. Success calls saveHasBindPhone, posts
 * InputPhoneSuccessEvent and finishes the activity.
 */
package com.elreto.ui.member.profile.send.noverify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.InputPhoneSuccessEvent;
import com.elreto.base.model.CountryCodeBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.RegisterUtlis;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.member.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as its own click listener, but only for the country-code row; the save button has its own
 * anonymous listener.
 */
public abstract class ABLEInputPhoneActivity extends ABLENormalActivity implements View.OnClickListener{

    private static final String TAG = "ABLEInputPhoneActivity";

    /**
     * Shows the calling code with a leading "+" and serves as the source of the "area" parameter.
     */
    private TextView code_tv;
    private EditText phone_et;
    private CountryCodeBean codeBean;
    /**
     * Taken from the "hasRegister" intent extra, default false; it forces the registration member
     * id into the request.
     */
    private boolean hasRegister ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_input_phone);
        initView();
    }

    private void initView() {
        hasRegister = getIntent().getBooleanExtra("hasRegister", false);
        LinearLayout code_layout = findViewById(R.id.code_layout);
        code_layout.setOnClickListener(this);
        code_tv = findViewById(R.id.code_tv);
        phone_et = findViewById(R.id.phone_et);
        setEventTextBar(findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this,"ModifyThePhone"), LanguageDaoUtils.getStrByFlag(this,"save"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Strips the display prefix, e.g. "+852" becomes "852", which is what the "area"
                // parameter carries.
                String area = code_tv.getText().toString().trim().replace("+", "");
                String phone = phone_et.getText().toString().trim();
                // The only check is that the number is non-empty; it is not checked for length or
                // format here.
                if (TextUtils.isEmpty(phone)) {
                    DiaLogUtils.showInfo(ABLEInputPhoneActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputPhoneActivity.this,"PleaseEnterThePhone"));
                } else {
                    Map<String, String> map = ABLEHttpsUrl.getMapV5(ABLEInputPhoneActivity.this);
                    map.put("area", area + "");
                    map.put("phone", phone + "");
                    // Adds the registration member id in a registration flow or when no member id
                    // is stored, and only if registration data exists.
                    if (hasRegister || TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(ABLEInputPhoneActivity.this))) {
                        if (null != RegisterUtlis.getRegisterData(ABLEInputPhoneActivity.this)) {
                            map.put("memberId", RegisterUtlis.getRegisterData(ABLEInputPhoneActivity.this).data.memberId);
                        }
                    }
                    onUpdatePhone(map);
                }
            }
        });
        setLang();
    }

    private void setLang() {
        String language = new AppAreaUtils().getLanguage(this);
        // The stored language is lowercased, so "CN" and "cn" both pick +86; every other language
        // defaults to +852.
        if (TextUtils.equals("cn",language.toLowerCase())){
            code_tv.setText("+86");
        }else {
            code_tv.setText("+852");
        }

        phone_et.setHint(LanguageDaoUtils.getStrByFlag(this,"PleaseEnterThePhone"));
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.code_layout) {
            // Opens the country-code lookup; the chosen code replaces the default set in setLang.
            onGetCountryCode(); //获取国家代码
        }
    }

    private void onUpdatePhone(Map<String, String> map) {
        // Dismissed in both callbacks below, so every outcome removes the progress dialog.
        DiaLogUtils.showProgress(ABLEInputPhoneActivity.this, false);
        RequestDataTool.getInstance(this).requestDataUsePOST("https://shopapi.example/store/api/Member/UpdatePhoneV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "修改电话:" + json);
                try {
                    // Missing "code" or "message" fields or a non-JSON body throw and end in the
                    // NetworkError toast, not the server message.
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    // Code 0 is the only success value; any other code keeps the screen open and
                    // shows the server's message.
                    if (code == 0) {
                        // The phone is saved as bound before the event is posted and the screen
                        // finishes, so subscribers read the updated flag.
                        RegisterUtlis.saveHasBindPhone(ABLEInputPhoneActivity.this);
                        EventBus.getDefault().post(new InputPhoneSuccessEvent());
                        finish();
                    } else {
                        DiaLogUtils.showInfo(ABLEInputPhoneActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ABLEToastUtils.showToast(ABLEInputPhoneActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputPhoneActivity.this,"NetworkError"));
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String Url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(ABLEInputPhoneActivity.this, LanguageDaoUtils.getStrByFlag(ABLEInputPhoneActivity.this,"NetworkError"));
            }
        });
    }

    private void onGetCountryCode() {
        new AllRequestUtils().onGetCountryCode(this, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object countryCode) {//返回 手机区号
                // The callback supplies the code without a sign, e.g. 852 is shown as "+852"; the
                // save handler strips it again.
                code_tv.setText("+"+countryCode);
            }

            @Override
            public void failListener() {

            }
        });
    }
}
