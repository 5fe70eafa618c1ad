// Stand-in for the unserved WeChat SDK com.tencent.mm.sdk.modelmsg (SendAuth): the WeChat sign-in
// request and its response (type 1, carrying the authorisation code). Sign-in is not rebuilt: the
// stand-in IWXAPI never sends the request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public Req() {
        }
    }

    public static class Resp extends BaseResp {
        public String code;

        public Resp() {
        }

        @Override
        public int getType() {
            return 1;
        }
    }
}
