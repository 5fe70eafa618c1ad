// Stand-in for the unserved WeChat SDK com.tencent.mm.sdk.modelbase (BaseReq): a request sent to the
// WeChat app with IWXAPI.sendReq (SendAuth.Req for sign-in, PayReq for payment).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
