// Stand-in for the unserved WeChat SDK com.tencent.mm.sdk.modelbase (BaseResp): a response from the
// WeChat app, handed to IWXAPIEventHandler.onResp by IWXAPI.handleIntent. getType(): 1 = sign-in
// (SendAuth.Resp), 5 = payment. errCode holds one of the ErrCode values.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
