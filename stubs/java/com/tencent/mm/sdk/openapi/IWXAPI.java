// Stand-in for the unserved WeChat SDK com.tencent.mm.sdk.openapi (IWXAPI): the app's handle on the
// WeChat app. Made by WXAPIFactory; see there for what the stand-in answers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
