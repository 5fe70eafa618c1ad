/*
 * Shows the account-deletion notice with localized warnings and two buttons. Cancel just finishes
 * the activity; confirm, via onClick, reaches delAccount, which posts a cancel-membership request.
 * On response code 0 the handler clears the local member session and stored beacon data,
 * broadcasts a LoginEvent, starts AddDeviceService, logs out of Facebook and returns to the main
 * screen. Code 220112 shows a toast saying the account has an order and cannot be deleted.
 */
package com.elreto.ui.member.setting.accountsafe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elreto.base.eventbus.LoginEvent;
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
import com.elreto.ui.member.bean.SureDelAccountBean;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public abstract class DelAcctounActivity extends ABLENavigationActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_del);
        initView();
    }

    private void initView() {
        setNavigationBar((TitlebarFrameLayout) findViewById(R.id.public_title_layout),
                LanguageDaoUtils.getStrByFlag(this,"LogoutAccount"));

        //请注意
        TextView tv_del_title = (TextView) findViewById(R.id.tv_del_title);
        // From here on the texts use the getStrByFlag overload that takes no context.
        tv_del_title.setText(LanguageDaoUtils.getStrByFlag("PleaseNote"));
        TextView del_tip = (TextView) findViewById(R.id.del_tip);
        // The tip text holds line breaks as literal backslash-n pairs; the replace turns them into
        // real newlines so the TextView wraps.
        del_tip.setText(LanguageDaoUtils.getStrByFlag("DeleteAccountTips").replace("\\n","\n"));
        TextView del_tip2 = (TextView) findViewById(R.id.del_tip2);
        del_tip2.setText(LanguageDaoUtils.getStrByFlag("DeleteAccountTipsTwo"));

        Button bt_can = (Button) findViewById(R.id.bt_can);
        bt_can.setText(LanguageDaoUtils.getStrByFlag("DoNotDeleteAccount"));
        bt_can.setOnClickListener(this);
        Button bt_sure = (Button) findViewById(R.id.bt_sure);
        bt_sure.setText(LanguageDaoUtils.getStrByFlag("ConfirmDeleteAccount"));
        bt_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.bt_can) {
            finish();
        }else if(view.getId() == R.id.bt_sure) {
            if (TextUtils.equals("766", "766") || TextUtils.equals("619", "766")) {
                delAccount();
            } else {
                toDelAcctoun();
            }
        }
    }

    /**
     * Subclass-supplied deletion route, used by the other branch of onClick.
     */
    public  abstract void toDelAcctoun();

    private void delAccount(){
        // Sends only the base parameters from getMapV5. On failure the progress dialog is
        // dismissed and no message is shown.
        OkhttpUtil.okHttpPost("https://shopapi.example/shop/api/Account/CancelMembership", ABLEHttpsUrl.getMapV5(this), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                DiaLogUtils.dismissProgress();
            }

            @Override
            public void onResponse(String response) {
                // A null body or a parse exception is dropped after printing the stack trace, so
                // the user sees nothing in those cases.
                if (response != null) {
                    try {
                        SureDelAccountBean bean = new Gson().fromJson(response, SureDelAccountBean.class);
                        if (bean != null) {
                            DiaLogUtils.dismissProgress();
                            // Code 0 runs the full local sign-out in this order before leaving for
                            // the main screen. The Facebook logout sits in its own try so a
                            // failure there still lets startToMain run. Codes other than 0 and
                            // 220112 only dismiss the progress dialog.
                            if (bean.getCode() == 0){
                                ABLEToastUtils.showToast(DelAcctounActivity.this,LanguageDaoUtils.getStrByFlag("AccountHasDeletedSuccess"));
                                MemberInfoUtilsV5.exit(DelAcctounActivity.this);
                                BeaconDataDaoUtils.delectAll(DelAcctounActivity.this);
                                EventBus.getDefault().post(new LoginEvent(""));
                                startService(new Intent(DelAcctounActivity.this, AddDeviceService.class));
                                MemberInfoUtilsV5.saveLoginMemberMsg(DelAcctounActivity.this,"","","");
                                try {
                                    LoginManager.getInstance().logOut();//解绑facebook
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startToMain(0);
                            }else if (bean.getCode() == 220112){
                                ABLEToastUtils.showToast(DelAcctounActivity.this,LanguageDaoUtils.getStrByFlag("DeleteAccountFailedHasOrder"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
