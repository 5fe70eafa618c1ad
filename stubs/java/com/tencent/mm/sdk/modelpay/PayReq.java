// Stand-in for the unserved WeChat SDK com.tencent.mm.sdk.modelpay (PayReq): a WeChat payment request,
// filled by the app and passed to IWXAPI.sendReq. Payment is not rebuilt (see WXAPIFactory).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    public PayReq() {
    }
}
