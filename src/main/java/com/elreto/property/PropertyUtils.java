package com.elreto.property;

import com.elreto.base.net.ServerSetting;

/**
 * Base URLs handed to the payment code, passed through {@link ServerSetting#rewrite(String)}.
 */
public class PropertyUtils {

    /**
     * Base URL of the PayMe API, ending in "/" (callers append "oauth2/token" and
     * "payments/paymentrequests/..."). As in RetrofitHelper.getHttpService, only "0" selects the
     * production host; any other value, null included, selects the sandbox.
     */
    public static String getPayUrl(String isSandBox) {
        if ("0".equals(isSandBox)) {
            return ServerSetting.rewrite("https://api.payme.hsbc.com.hk/");
        }
        return ServerSetting.rewrite("https://sandbox.api.payme.hsbc.com.hk/");
    }
}
