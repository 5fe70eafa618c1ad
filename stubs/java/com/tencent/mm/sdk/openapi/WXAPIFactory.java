// Stand-in for the unserved WeChat SDK com.tencent.mm.sdk.openapi (WXAPIFactory): WeChat sign-in and
// payment are not rebuilt; the WeChat app is taken as not installed.
// - registerApp answers false (nothing to register with); sendReq sends nothing and answers false.
// - handleIntent delivers a response only when the intent carries one, in these extras:
//     "wxapi_resp_type"    int: 1 = sign-in (a SendAuth.Resp), 5 = payment
//     "wxapi_resp_errcode" int: a BaseResp.ErrCode value (0 = ERR_OK)
//     "wxapi_resp_code"    String: the sign-in code (type 1 only)
//   it calls handler.onResp and answers true; any other intent gets false and nothing is delivered.
// - Test hook (no public switch): a test class in this package may set the package-private field
//   payAnswersPaid to true. Then sendReq(PayReq) answers true and starts the app's
//   <package>.wxapi.WXPayEntryActivity with a paid response (type 5, errCode 0), as WeChat would.
//   The package-private field sent holds the request sendReq was last given (what went to WeChat).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    static final String EXTRA_TYPE = "wxapi_resp_type";
    static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
    static final String EXTRA_CODE = "wxapi_resp_code";

    static boolean payAnswersPaid = false;

    static BaseReq sent;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static final class PayResp extends BaseResp {
        @Override
        public int getType() {
            return 5;
        }
    }

    private static final class StandInApi implements IWXAPI {

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            sent = req;
            if (!payAnswersPaid || !(req instanceof PayReq) || context == null) {
                return false;
            }
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_TYPE, 5);
            intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case 1:
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.code = intent.getStringExtra(EXTRA_CODE);
                    resp = authResp;
                    break;
                case 5:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
