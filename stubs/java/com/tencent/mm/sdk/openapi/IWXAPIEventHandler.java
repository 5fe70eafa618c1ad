// Stand-in for the unserved WeChat SDK com.tencent.mm.sdk.openapi (IWXAPIEventHandler): receives what
// IWXAPI.handleIntent finds in an intent (implemented by the app's wxapi entry activities).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
