/*
 * Edits a member address split over three lines and saves it to the server under the parameter
 * "address". initValue fills localized labels and hints, then splits the "currentValue" extra on
 * "%##%" into up to three boxes. Saving joins the boxes with the same separator, or sends "" when
 * all are blank. On code 0 it posts MemberNameModifyEvent and closes; otherwise it shows the
 * server message or a network-error toast.
 */
package com.elreto.ui.member.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elreto.base.eventbus.MemberNameModifyEvent;
import com.elreto.base.ui.ABLENormalActivity;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.TitlebarFrameLayout;
import com.elreto.ui.member.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public abstract class ABLEMemberModifyAddressActivity extends ABLENormalActivity {

    /**
     * Edit boxes and their labels for address lines one to three, kept in the same order as the
     * stored segments.
     */
    private EditText address_one_et, address_two_et, address_three_et;
    private TextView address_one, address_two, address_three;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_member_modify_address);
        initView();
        // initView must come first because initValue sets labels, hints and text on these views.
        initValue();
        setEventTextBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout), LanguageDaoUtils.getStrByFlag(this, "Address"), LanguageDaoUtils.getStrByFlag(this, "save"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpdateInfo();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Hides the soft keyboard after the default back handling.
        ABLEStaticUtils.closeSoftInput(this);
    }

    private void initValue() {
        Intent intent = getIntent();
        String currentValue = intent.getStringExtra("currentValue");
        address_one.setText(LanguageDaoUtils.getStrByFlag(this, "AddressOne"));
        address_two.setText(LanguageDaoUtils.getStrByFlag(this, "AddressTwo"));
        address_three.setText(LanguageDaoUtils.getStrByFlag(this, "AddressThree"));
        address_one_et.setHint(LanguageDaoUtils.getStrByFlag(this, "AddressOnePrompt"));
        address_two_et.setHint(LanguageDaoUtils.getStrByFlag(this, "AddressTwoPrompt"));
        address_three_et.setHint(LanguageDaoUtils.getStrByFlag(this, "AddressThreePrompt"));

        String addressOne = "";
        String addressTwo = "";
        String addressThree = "";

        if (!TextUtils.isEmpty(currentValue)) {
            // String.split drops trailing empty parts, so "A%##%%##%" yields just ["A"]. The
            // length checks then fill lines two and three with "". A value with no separator fills
            // only line one.
            String[] split = currentValue.split("%##%");
            addressOne = split.length > 0 ? split[0] : "";
            addressTwo = split.length > 1 ? split[1] : "";
            addressThree = split.length > 2 ? split[2] : "";
        }
        address_one_et.setText(addressOne);
        address_two_et.setText(addressTwo);
        address_three_et.setText(addressThree);
    }

    private void initView() {
        address_one_et = (EditText) findViewById(R.id.address_one_et);
        address_two_et = (EditText) findViewById(R.id.address_two_et);
        address_three_et = (EditText) findViewById(R.id.address_three_et);
        address_one = (TextView) findViewById(R.id.address_one);
        address_two = (TextView) findViewById(R.id.address_two);
        address_three = (TextView) findViewById(R.id.address_three);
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
        String addressOne = address_one_et.getText().toString();
        String addressTwo = address_two_et.getText().toString();
        String addressThree = address_three_et.getText().toString();

        String content = "";
        // All blank clears the address with "". Otherwise both separators are always written, even
        // around empty lines: "A", "", "" becomes "A%##%%##%", which initValue reads back as "A",
        // "", "".
        if (TextUtils.isEmpty(addressOne) && TextUtils.isEmpty(addressTwo) && TextUtils.isEmpty(addressThree)) {
            content = "";
        } else {
            content = addressOne + "%##%" + addressTwo + "%##%" + addressThree;
        }

        // The progress dialog stays up until one of the callbacks below dismisses it.
        DiaLogUtils.showProgress(this, false);
        AllRequestUtils utils = new AllRequestUtils();
        utils.onUpdateInfo(this, "address", content, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccessResponse, Object responseInfo) {
                DiaLogUtils.dismissProgress();
                try {
                    // The response is parsed as JSON with "code" and "message". A parse error is
                    // only printed, which leaves the screen open.
                    JSONObject jsonObject = new JSONObject((String) responseInfo);
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    if (code == 0) {
                        EventBus.getDefault().post(new MemberNameModifyEvent());
                        finish();
                    } else {
                        // A non-zero code shows the server's message and keeps the screen open for
                        // another try.
                        DiaLogUtils.dismissProgress();
                        DiaLogUtils.showInfo(ABLEMemberModifyAddressActivity.this, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener() {
                // A network failure gets a localized toast, not a dialog.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(ABLEMemberModifyAddressActivity.this, LanguageDaoUtils.getStrByFlag(ABLEMemberModifyAddressActivity.this, "NetworkError"));
            }
        });
    }
}
