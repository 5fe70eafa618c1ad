/*
 * Lets the user edit one member profile field, chosen by the "type" intent extra, and save it to
 * the server. onCreate builds the views, then initValue maps the type to a server parameter name
 * and a title and fills the edit box from the "currentValue" extra. The title bar's save action
 * calls onUpdateInfo, which sends the parameter and text through AllRequestUtils. On code 0 it
 * posts MemberNameModifyEvent on EventBus and closes the screen. Fax adds an area-code picker
 * whose value is put in parentheses before the number, and four further private methods each POST
 * one parameter to a fixed endpoint with the same response handling but their own event.
 */
package com.elreto.ui.member.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.MemberInitLoginNameEvent;
import com.elreto.base.eventbus.MemberInitPasswordEvent;
import com.elreto.base.eventbus.MemberModifyEvent;
import com.elreto.base.eventbus.MemberNameModifyEvent;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;
import com.elreto.ui.member.util.MemberEnumUtils;
import com.elreto.ui.member.util.MemberUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class ABLEMemberModifyActivityV3 extends ABLENormalActivity implements View.OnClickListener {

    private EditText modify_et;     // 修改的内容
    private String title;           // 标题
    /**
     * Stays empty when the type matches no case, and onUpdateInfo then sends nothing.
     */
    private String parameter;       // 发送服务器的参数
    /**
     * Holds -1 when the intent carries no "type" extra.
     */
    private int type;               // 修改的类型

    /**
     * Shown and clickable only for the fax type, otherwise hidden.
     */
    private View area_code_layout;
    private TextView area_code_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initValue, because initValue writes into modify_et and the
        // area-code views. The title bar is set up last because it reads the title that initValue
        // has just chosen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_member_modify_v3);
        initView();
        initValue();
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), title, LanguageDaoUtils.getStrByFlag(this, "save"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateInfo();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hides the soft keyboard after the default back handling.
        super.onBackPressed();
        ABLEStaticUtils.closeSoftInput(this);
    }

    private void initValue() {
        Intent intent = getIntent();
        // A missing extra gives -1, which no switch case matches.
        type = intent.getIntExtra("type", -1);
        String currentValue = intent.getStringExtra("currentValue");

        // Resetting both values first means an unknown type leaves an empty title and an empty
        // parameter, so saving becomes a no-op.
        parameter = "";
        title = "";
        // Each handled type sets the server parameter name and a localized title; fax and zip code
        // use a number-only keyboard.
        switch (type) {
            case MemberEnumUtils.MEMBER_NAME:
                parameter = "memberName";
                title = LanguageDaoUtils.getStrByFlag(this, "MemberName");
                break;
            case MemberEnumUtils.LAST_NAME:
                parameter = "lastName";
                title = LanguageDaoUtils.getStrByFlag(this, "LastName");
                break;
            case MemberEnumUtils.FAX:
                parameter = "fax";
                title = LanguageDaoUtils.getStrByFlag(this, "Fax");
                modify_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case MemberEnumUtils.ADDRESS:
                parameter = "address";
                title = LanguageDaoUtils.getStrByFlag(this, "Address");
                break;
            case MemberEnumUtils.CITY:
                parameter = "city";
                title = LanguageDaoUtils.getStrByFlag(this, "City");
                break;
            case MemberEnumUtils.ZIP_CODE:
                parameter = "zipCode";
                title = LanguageDaoUtils.getStrByFlag(this, "ZipCode");
                modify_et.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }

        // The stored fax value is split by MemberUtils: element 0 goes to the label after a "+"
        // and element 1 into the box. For example, {"852", "12345678"} shows "+852" and
        // "12345678", with the cursor placed after the last digit.
        if (this.type == MemberEnumUtils.FAX) {
            area_code_layout.setVisibility(View.VISIBLE);
            area_code_layout.setOnClickListener(this);
            MemberUtils memberUtils = new MemberUtils();
            String[] faxAreaCode = memberUtils.getFaxAreaCode(this, currentValue);
            area_code_tv.setText("+" + faxAreaCode[0]);
            modify_et.setText(faxAreaCode[1]);
            modify_et.setSelection(faxAreaCode[1].length());
        } else {
            area_code_layout.setVisibility(View.GONE);
            // A null or empty current value leaves the box empty; otherwise the cursor goes to the
            // end of the prefilled text.
            if (!TextUtils.isEmpty(currentValue)) {
                modify_et.setText(currentValue);
                modify_et.setSelection(currentValue.length());
            }
        }
    }

    private void initView() {
        modify_et = (EditText) findViewById(R.id.modify_et);
        area_code_layout = findViewById(R.id.area_code_layout);
        area_code_tv = (TextView) findViewById(R.id.area_code_tv);
    }

    @Override
    public void onClick(View view) {
        // Only the area-code row is handled; it asks AllRequestUtils for a country code and shows
        // it with a "+" prefix. On failure the label keeps its old value.
        int id = view.getId();
        if (id == R.id.area_code_layout) {
            AllRequestUtils allRequestUtils = new AllRequestUtils();
            allRequestUtils.onGetCountryCode(this, new AllRequestUtils.RequestCallBack() {
                @Override
                public void successListener(boolean isSuccessResponse, Object responseInfo) {
                    area_code_tv.setText("+" + responseInfo);
                }

                @Override
                public void failListener() {

                }
            });
        }
    }

    @Override
    public void onEdgeTouch() {
        // Hides the keyboard on an edge touch, as on back press.
        ABLEStaticUtils.closeSoftInput(this);
    }

    //======================== 点击保存 ==========================================

    /**
     * 更新信息
     */
    private void onUpdateInfo() {
        // No request and no progress dialog for an unrecognised type.
        if (TextUtils.isEmpty(parameter)) {
            return;
        }

        String content = modify_et.getText().toString();
        // An empty box is sent as "" so the field is cleared, and for fax no area code is attached
        // in that case.
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else {
            if (this.type == MemberEnumUtils.FAX) {
                // Every "+" is stripped and the code is wrapped in parentheses, so label "+852"
                // and number "12345678" are sent as "(852)12345678".
                content = "(" + area_code_tv.getText().toString().replace("+", "").trim() + ")" + content;
            }
        }
        // The progress dialog stays up until one of the callbacks below dismisses it.
        DiaLogUtils.showProgress(this, false);
        AllRequestUtils utils = new AllRequestUtils();
        utils.onUpdateInfo(this, parameter, content, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccessResponse, Object responseInfo) {
                DiaLogUtils.dismissProgress();
                try {
                    // The response is cast to a String and parsed as JSON with "code" and
                    // "message". A parse error is only printed, which leaves the screen open with
                    // the dialog already gone.
                    JSONObject jsonObject = new JSONObject((String) responseInfo);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        // Code 0 means the save succeeded; other screens can react to the event
                        // before this one finishes.
                        EventBus.getDefault().post(new MemberNameModifyEvent());
                        finish();
                    } else {
                        DiaLogUtils.dismissProgress();
                        // A non-zero code shows the server's message and keeps the screen open so
                        // the user can retry.
                        DiaLogUtils.showInfo(ABLEMemberModifyActivityV3.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener() {
                // A network failure gets a toast, not a dialog.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(ABLEMemberModifyActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivityV3.this, "NetworkError"));
            }
        });
    }

    private void onInitLoginName(String parameter, String content) {    // 初始化登录名
        // Takes the base parameter map from ABLEHttpsUrl.getMapV5 and adds one pair, then POSTs it
        // to the login-name initialisation endpoint. Code 0 posts MemberInitLoginNameEvent and
        // finishes; any other code shows the message. A request failure shows an error dialog
        // rather than the toast that onUpdateInfo uses.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        map.put(parameter, content);
        DiaLogUtils.showProgress(this, false);
        RequestDataTool.getInstance(this).requestDataUsePOST("https://api.store.example/store/api/Member/InitLoginNameV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag("ABLEMemberMoreActivity", "確定返回:" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        EventBus.getDefault().post(new MemberInitLoginNameEvent());
                        finish();
                    } else {
                        DiaLogUtils.showInfo(ABLEMemberModifyActivityV3.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String request) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(ABLEMemberModifyActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivityV3.this, "NetworkError"));
            }
        });
    }

    private void onInitPassword(String parameter, String content) {      // 初始化密码
        // Same flow as onInitLoginName, but it sends to the password initialisation endpoint and
        // posts MemberInitPasswordEvent on code 0.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        map.put(parameter, content);
        DiaLogUtils.showProgress(this, false);
        RequestDataTool.getInstance(this).requestDataUsePOST("https://api.store.example/store/api/Member/InitPasswordV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag("ABLEMemberMoreActivity", "確定返回:" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        EventBus.getDefault().post(new MemberInitPasswordEvent());
                        finish();
                    } else {
                        DiaLogUtils.showInfo(ABLEMemberModifyActivityV3.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String request) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(ABLEMemberModifyActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivityV3.this, "NetworkError"));
            }
        });
    }

    /**
     * 修改用戶名
     */
    private void onUpdateUserName(String parameter, String content) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);// 封装要上传服务器的参数
        map.put(parameter, content);
        DiaLogUtils.showProgress(this, false);
        // Posts to the user-name update endpoint; on code 0 it sends the same
        // MemberNameModifyEvent as onUpdateInfo and finishes.
        RequestDataTool.getInstance(this).requestDataUsePOST("https://api.store.example/store/api/Member/UpdateUserNameV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag("ABLEMemberMoreActivity", "確定返回:" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        EventBus.getDefault().post(new MemberNameModifyEvent());
                        finish();
                    } else {
                        DiaLogUtils.showInfo(ABLEMemberModifyActivityV3.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String request) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(ABLEMemberModifyActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivityV3.this, "NetworkError"));
            }
        });
    }

    /**
     * 補充會員信息
     */
    private void onSupplementInfo(String parameter, String value) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(this);
        map.put(parameter, value);
        DiaLogUtils.showProgress(this, false);
        // Sends one extra member field to the supplement-info endpoint and, unlike the other save
        // paths, posts MemberModifyEvent on code 0.
        RequestDataTool.getInstance(this).requestDataUsePOST("https://api.store.example/store/api/member/SupplementInfoV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag("ABLEMemberMoreActivity", "確定返回:" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        EventBus.getDefault().post(new MemberModifyEvent());
                        finish();
                    } else {
                        DiaLogUtils.showInfo(ABLEMemberModifyActivityV3.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String request) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(ABLEMemberModifyActivityV3.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyActivityV3.this, "NetworkError"));
            }
        });
    }
}
