/*
 * Receives WeChat payment callbacks. onCreate reads the stored payment type before handing the
 * intent to a new api. onNewIntent hands later intents to the same api. onResp acts only on type 5
 * responses. A nonzero code just finishes the activity. Otherwise it opens the coupon result page
 * when the stored type contains "1". If not, it marks the current order paid with "WeChat" and
 * opens the payment success page.
 */
package com.elreto.ahaa766.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.line.ui.pay.CouponResultActivity;
import com.elreto.line.ui.pay.PaySuccessActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private String coupon_status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //微信支付类型 (read before handleIntent, which answers through onResp at once)
        coupon_status = ABLESharedPreferencesUtils.getwxpayCountTip(this);
        ABLELogUtils.e("tag", "微信支付类型：" + coupon_status);

        // The api is kept in a field so that onNewIntent can reuse it, which relies on onCreate
        // having run first.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls return the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // 类型 5 为支付结果
        if (resp.getType() == 5) {
            if (resp.errCode != 0) {
                finish();
            } else if (coupon_status.contains("1")) { //支付成功，跳转优惠券支付成功页面
                ABLELogUtils.e("tag", "微信支付成功，去优惠券支付成功界面：");
                Intent intent = new Intent(this, CouponResultActivity.class);
                startActivity(intent);
                finish();
            } else { //未优惠券支付，跳转其他支付成功页面。
                // The order id comes from the shared static utility, not from the response.
                new AllRequestUtils2().setOrderHavePay(ABLEStaticUtils.getOrderId(), "WeChat");
                Intent intent = new Intent(this, PaySuccessActivity.class);
                startActivity(intent);
                finish();
            }


        }
    }
}
