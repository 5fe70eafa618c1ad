package com.elreto.base.net;

import okhttp3.Call;

/**
 * Callback shapes of {@link OkhttpUtil}. Both methods are called on the main thread.
 */
public class CallBackUtil {

    public interface CallBackString {
        /**
         * The request could not be made, or the server answered with a non-2xx status.
         */
        void onFailure(Call call, Exception e);

        /**
         * The response body as text.
         */
        void onResponse(String response);
    }
}
