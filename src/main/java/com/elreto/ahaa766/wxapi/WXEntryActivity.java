/*
 * Receives WeChat SDK login callbacks. onCreate passes the launch intent to the static api held by
 * LoginActivity, and that api reports back through onResp. onResp turns the result code into a
 * login flag and code. It then posts a WeiXinLoginBackEvent and a CouponStatusEvent(1) on the
 * default EventBus and finishes the activity.
 */
package com.elreto.ahaa766.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CouponStatusEvent;
import com.elreto.base.eventbus.WeiXinLoginBackEvent;
import com.elreto.line.ui.member.login.LoginActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private boolean isWXLogin;
    private String weixinCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the api is null, nothing in onCreate finishes the activity.
        if (LoginActivity.api != null) {
            try {
                if (!LoginActivity.api.handleIntent(getIntent(), this)) {
                    Log.v("weixin", "参数不合法，未被SDK处理，退出");
                    finish();
                }
            } catch (Exception e) {
                // An exception from handleIntent is only printed, and the activity stays open.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:// 发送被拒绝
                ABLELogUtils.setTag("weixin", "==WXEntryActivity== 3333");
                isWXLogin = false;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 发送取消
                ABLELogUtils.setTag("weixin", "==WXEntryActivity== 2222");
                isWXLogin = false;
                break;
            case BaseResp.ErrCode.ERR_OK:
                ABLELogUtils.setTag("weixin", "==WXEntryActivity== 1111");
                //发送成功，传数据回去。
                isWXLogin = true;
                // The cast holds only when the response is a SendAuth.Resp. Any other type with
                // ERR_OK would throw a ClassCastException.
                weixinCode = ((SendAuth.Resp) resp).code;
                break;
            // Other codes keep the current values, which are false and empty on a new instance.
            default:
                break;
        }
        //登录状态传递过去用于调用接口，成功失败应该做相应的处理
        EventBus.getDefault().post(new WeiXinLoginBackEvent(isWXLogin, weixinCode));
        EventBus.getDefault().post(new CouponStatusEvent(1));
        finish();
    }
}
