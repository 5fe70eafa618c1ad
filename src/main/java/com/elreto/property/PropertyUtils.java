package com.elreto.property;

import com.elreto.base.net.ServerSetting;

/**
 * Base URLs handed to the payment code. When the setting {@link ServerSetting} is on, the PayMe
 * API is answered by the stand-in beside the local shop server (PayMe is an outside service that
 * is not rebuilt), so the base URL is that server's.
 */
public class PropertyUtils {

    /**
     * Base URL of the PayMe API, ending in "/" (callers append "oauth2/token" and
     * "payments/paymentrequests/..."). As in RetrofitHelper.getHttpService, only "0" selects the
     * production host; any other value, null included, selects the sandbox.
     */
    public static String getPayUrl(String isSandBox) {
        String server = ServerSetting.getServer();
        if (server != null) {
            return server + "/";
        }
        return "0".equals(isSandBox) ? "https://api.payme.hsbc.com.hk/" : "https://sandbox.api.payme.hsbc.com.hk/";
    }
}
