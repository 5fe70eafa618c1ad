/*
 * Sends GET and POST requests through one shared OkHttpClient and reports the outcome on the main
 * thread. Each public method builds its Request inside a try block, so a bad URL or any other
 * build error reaches onFailure with a null Call instead of being thrown. Only a built request
 * reaches enqueue. There the body is read on OkHttp's callback thread, the response is closed and
 * the status decides the outcome: 2xx goes to onResponse, and any other status becomes an
 * IOException naming the status and URL. With a null callback, both deliver methods do nothing.
 */
package com.elreto.base.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp GET and POST with form parameters and optional headers.
 * <p>
 * Every URL goes through {@link ServerSetting#rewrite(String)} first. The callback is always
 * called on the main thread: onResponse with the body text for a 2xx answer, onFailure for a
 * failed request or any other status. A null value in the parameter or header maps is sent as "".
 */
public class OkhttpUtil {

    /**
     * Created on first use and shared by all requests. The synchronized getter ensures that
     * concurrent first calls create only one client.
     */
    private static OkHttpClient client;

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            // Each phase of a request, connect, read and write, times out after 30 seconds.
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void okHttpGet(String url, Map<String, ?> paramsMap, CallBackUtil.CallBackString callBack) {
        // Same as the four-argument overload with no extra headers.
        okHttpGet(url, paramsMap, null, callBack);
    }

    /**
     * The parameters are appended to the URL's query string (a trailing "?" in the URL is allowed).
     */
    public static void okHttpGet(String url, Map<String, ?> paramsMap, Map<String, String> headerMap,
                                 CallBackUtil.CallBackString callBack) {
        Request request;
        try {
            String target = ServerSetting.rewrite(url);
            if (target != null && paramsMap != null && !paramsMap.isEmpty() && target.endsWith("?")) {
                target = target.substring(0, target.length() - 1);
            }
            // HttpUrl.parse returns null for text it cannot parse as an http or https URL. That
            // case is turned into an exception so it takes the same failure path as other build
            // errors.
            HttpUrl httpUrl = target == null ? null : HttpUrl.parse(target);
            if (httpUrl == null) {
                throw new IllegalArgumentException("Bad URL: " + url);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (paramsMap != null) {
                for (Map.Entry<String, ?> entry : paramsMap.entrySet()) {
                    if (entry.getKey() != null) {
                        // addQueryParameter percent-encodes both name and value. Entries with a
                        // null key are skipped.
                        urlBuilder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
                    }
                }
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
            addHeaders(builder, headerMap);
            request = builder.build();
        } catch (Exception e) {
            // No Call exists yet, so onFailure receives null for it.
            deliverFailure(callBack, null, e);
            return;
        }
        enqueue(request, callBack);
    }

    public static void okHttpPost(String url, Map<String, ?> paramsMap, CallBackUtil.CallBackString callBack) {
        okHttpPost(url, paramsMap, null, callBack);
    }

    /**
     * The parameters are sent as an application/x-www-form-urlencoded body.
     */
    public static void okHttpPost(String url, Map<String, ?> paramsMap, Map<String, String> headerMap,
                                  CallBackUtil.CallBackString callBack) {
        Request request;
        try {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (paramsMap != null) {
                for (Map.Entry<String, ?> entry : paramsMap.entrySet()) {
                    if (entry.getKey() != null) {
                        // FormBody url-encodes names and values. Null keys are skipped and null
                        // values are sent as "".
                        formBuilder.add(entry.getKey(), valueOf(entry.getValue()));
                    }
                }
            }
            // Unlike GET, the rewritten URL goes straight to the builder. A null or unparsable URL
            // makes url() throw, which lands in the catch below.
            Request.Builder builder = new Request.Builder()
                    .url(ServerSetting.rewrite(url))
                    .post(formBuilder.build());
            addHeaders(builder, headerMap);
            request = builder.build();
        } catch (Exception e) {
            deliverFailure(callBack, null, e);
            return;
        }
        enqueue(request, callBack);
    }

    /**
     * For example 5 becomes "5", and null becomes "".
     */
    private static String valueOf(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static void addHeaders(Request.Builder builder, Map<String, String> headerMap) {
        if (headerMap == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headerMap.entrySet()) {
            if (entry.getKey() != null) {
                // header() replaces any earlier value under the same name, so each name is sent at
                // most once.
                builder.header(entry.getKey(), valueOf(entry.getValue()));
            }
        }
    }

    private static void enqueue(Request request, final CallBackUtil.CallBackString callBack) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callBack, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                int code;
                try {
                    code = response.code();
                    ResponseBody responseBody = response.body();
                    // The whole body is read into memory as text; a missing body counts as "".
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    deliverFailure(callBack, call, e);
                    return;
                } finally {
                    // Closing in finally releases the connection both after a successful read and
                    // after a read error.
                    response.close();
                }
                // For example, 204 gives onResponse with the body read, and 404 gives onFailure
                // with "HTTP 404 for" and the request URL.
                if (code >= 200 && code < 300) {
                    deliverResponse(callBack, body);
                } else {
                    deliverFailure(callBack, call, new IOException("HTTP " + code + " for " + call.request().url()));
                }
            }
        });
    }

    private static void deliverFailure(final CallBackUtil.CallBackString callBack, final Call call, final Exception e) {
        if (callBack == null) {
            return;
        }
        // Posting to a main-looper Handler runs the callback on the main thread after its current
        // work, even when this method is already called there.
        new Handler(Looper.getMainLooper()).post(() -> callBack.onFailure(call, e));
    }

    private static void deliverResponse(final CallBackUtil.CallBackString callBack, final String response) {
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onResponse(response));
    }
}
