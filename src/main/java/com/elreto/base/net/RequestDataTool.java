/*
 * Wraps one shared Volley request queue for the app's HTTP calls: GET with an optional encoded
 * query, form POST, JSON POST and multipart upload, each reporting back through the small callback
 * interfaces declared below. getInstance creates the single instance, whose queue passes each
 * request URL through ServerSetting.rewrite before connecting. Each request method builds a Volley
 * request, gives it the same retry policy and adds it to that queue, so callbacks arrive later on
 * Volley's delivery thread. The "Head" variants add an Authorization header taken from a decrypted
 * cached token and post an ErrorCodeEvent on the default EventBus when the server answers with an
 * error status. Requests given a tag can be cancelled later by that tag.
 */
package com.elreto.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.ErrorCodeEvent;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.util.sp.BaseCacheUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 网络请求工具类
 * post参数为键值对
 * 回调接口为name{FailRequestData} 和succ{SuccessfulRequestData}
 * 方法名+UseGet,即get请求 方法名+UseHeadPOST post请求，
 * UseHead 即再get/post基础上增加表头
 */
public class RequestDataTool {
    //传递的接口
    public interface SuccessfulRequestData {
        /**
         * Receives the whole response body as a String, already decoded as UTF-8 by
         * MyStringRequest.
         */
        public void successJson(String json);
    }

    /**
     * Used only by the JSON POST methods, where Volley has already parsed the body into a
     * JSONObject.
     */
    public interface SuccessfulRequestJsonObject {
        void successJSONObject(JSONObject json);
    }

    /**
     * Receives the URL of the failed request, so the caller can tell which call failed; upLoadFile
     * passes an empty string instead.
     */
    public interface FailRequestData {
        public void failUrl(String url);
    }

    /**
     * errorCode is the value of the response header "ReturnCode"; it is "" when there was no
     * network response and null when that header is absent.
     */
    public interface FailRequestCode {
        void failUrl(VolleyError volleyError, String errorCode);
    }

    public interface FailRequestHeadCode {
        void failUrl(String errorCode, String action);
    }


    private static final String TAG = "tag_RequestDataTool-123";
    private static final String TAG_ERROR = "RequestDataTool_error";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RequestDataTool instance;
    /**
     * Every request made through this class, including uploads, goes into this one queue, which is
     * why tag cancellation can reach any of them.
     */
    private RequestQueue queue;

    /**
     * Only the Context given on the first call is kept; later callers' contexts are ignored.
     */
    public static RequestDataTool getInstance(Context mainActivity) {
        if (instance == null) {
            instance = new RequestDataTool(mainActivity);
        }
        return instance;
    }

    private RequestDataTool(Context context) {
        this.context = context;
        // HurlStack calls ServerSetting.rewrite with each request URL, so whatever URL a caller
        // passes here may not be the one actually contacted.
        queue = Volley.newRequestQueue(context, new com.android.volley.toolbox.HurlStack(ServerSetting::rewrite));
    }

    /**
     * Used by the header-adding requests to read the cached "token" at send time.
     */
    private Context context;

    /**
     * Get请求内容
     */

    public void requestDataUseGet(final String string, final SuccessfulRequestData succ,
                                  final FailRequestData fail) {
        ABLELogUtils.setTag(TAG, "這個get的url為===" + string);
        MyStringRequest stringRequest = new MyStringRequest(Request.Method.GET, string,
                response -> {
                    if (succ != null) {
                        succ.successJson(response);
                    }
                }, error -> {
            // The failure callback gets only the URL; the VolleyError itself is logged here and
            // not passed on.
            ABLELogUtils.e(TAG_ERROR, "網絡錯誤:" + error.toString());
            if (fail != null) {
                fail.failUrl(string);
            }
        });
        //设置超时时间
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
        queue.add(stringRequest);
    }


    /**
     * Get请求内容
     */
    public void requestDataUseGet(String requesURL, Map<String, String> requestData,
                                  SuccessfulRequestData succ, FailRequestData fail) {
        // Captured before the query is appended, so the failure callback receives the bare URL
        // without the encoded parameters.
        final String finalRequesURL = requesURL;
        try {
            // Pairs are joined as "&key=value" and the leading "&" is dropped. For {a=1, b=2} the
            // result is url?a=1&b=2. An empty map leaves a trailing "?". Keys and values are
            // URL-encoded as UTF-8, with spaces sent as %20.
            requesURL = requesURL + "?";
            String str = "";
            // A null map throws here and is caught below, leaving the request URL as the base URL
            // plus "?".
            Iterator iter = requestData.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                str += "&" + URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8").replace("+", "%20") + "="
                        + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8").replace("+", "%20");
            }
            // Only when at least one pair was added does the query get attached; otherwise the URL
            // keeps its trailing "?".
            if (str.startsWith("&"))
                requesURL = requesURL + str.replaceFirst("&", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        ABLELogUtils.e(TAG, "這個url為"
                + requesURL);

        StringRequest stringRequest = new MyStringRequest(Request.Method.GET, requesURL,
                response -> {
                    if (succ != null)
                        succ.successJson(response);
                },
                error -> {
                    if (fail != null)
                        fail.failUrl(finalRequesURL);
                }
        );
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * 自定义StringRequest，以utf-8解析返回内容
     */
    class MyStringRequest extends StringRequest {
        public MyStringRequest(String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
            super(url, listener, errorListener);
        }


        public MyStringRequest(int method, String url,
                               Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String parsed = null;
            try {
                // UTF-8 is always supported, so the catch branch, which would deliver a null body,
                // is not reached in practice.
                parsed = new String(response.data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Cache headers are still parsed so Volley's cache entry and expiry follow the
            // server's headers.
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * Post请求内容
     */
    public void requestDataUsePOST(final String requesURL, final Map<String, String> requestData,
                                   final SuccessfulRequestData succ,
                                   final FailRequestData fail) {
        // title is built only for the log line below and is never sent; the body comes from
        // getParams.
        String title = requesURL + "?";
        try {
            StringBuilder builder = new StringBuilder("");
            Set<Map.Entry<String, String>> set = requestData.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            Map.Entry<String, String> item;
            String value;
            while (iterator.hasNext()) {
                item = iterator.next();
                value = item.getValue();
                // Quotes are escaped only for the logged text, for example {name=a"b} logs as
                // url{"name": "a\"b"}; a null value throws here and is caught, so the log shows
                // just url plus "?".
                if (value.contains("\""))
                    value = value.replaceAll("\"", "\\\\\"");
                builder.append(",\"");
                builder.append(item.getKey());
                builder.append("\": \"");
                builder.append(value);
                builder.append("\"");
            }
            String str = builder.toString();
            if (str.startsWith(",")) {
                title = requesURL + "{" + str.replaceFirst(",", "") + "}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ABLELogUtils.e(TAG, "Post這個url為"
                + title);
        //设置post提交参数
        StringRequest stringRequest = new MyStringRequest(Request.Method.POST, requesURL,
                s -> {
                    if (succ != null)
                        succ.successJson(s);
                }, volleyError -> {
            ABLELogUtils.e(TAG_ERROR, "網絡錯誤:" + volleyError.toString());
            if (fail != null) {
                fail.failUrl(requesURL);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's map itself, so changes made to it before Volley builds the
                // body are what gets sent.
                return requestData;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Post请求内容
     */
    public void requestDataUseHeadPOST(final String requesURL, final Map<String, String> requestData,
                                       final SuccessfulRequestData succ,
                                       final FailRequestData fail) {
        String title = requesURL + "?";
        try {
            StringBuilder builder = new StringBuilder("");
            Set<Map.Entry<String, String>> set = requestData.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            Map.Entry<String, String> item;
            String value;
            while (iterator.hasNext()) {
                item = iterator.next();
                value = item.getValue();
                if (value.contains("\""))
                    value = value.replaceAll("\"", "\\\\\"");
                builder.append(",\"");
                builder.append(item.getKey());
                builder.append("\": \"");
                builder.append(value);
                builder.append("\"");
            }
            String str = builder.toString();
            if (str.startsWith(",")) {
                title = requesURL + "{" + str.replaceFirst(",", "") + "}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ABLELogUtils.e(TAG, "Post這個url為" + title);
        //设置post提交参数
        StringRequest stringRequest = new MyStringRequest(Request.Method.POST, requesURL,
                s -> {
                    if (succ != null) {
                        succ.successJson(s);
                    }
                }, volleyError -> {
            ABLELogUtils.e(TAG_ERROR, "網絡錯誤:" + volleyError.toString());
            // networkResponse is null for timeouts and connection failures, so only errors that
            // got an HTTP status, for example a 401, produce an ErrorCodeEvent with that code as
            // text.
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse != null) {
                String errorCode = String.valueOf(networkResponse.statusCode);
                if (!TextUtils.isEmpty(errorCode)) {
                    ABLELogUtils.e("m_tag_code", "请求错误码为:" + networkResponse.statusCode);
                    // The event is posted before the failure callback runs, so EventBus
                    // subscribers see the status code first.
                    EventBus.getDefault().post(new ErrorCodeEvent(String.valueOf(networkResponse.statusCode)));
                }
            }
            if (fail != null) {
                fail.failUrl(requesURL);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String token = null;
                try {
                    DESUtil des = new DESUtil();
                    String auth = BaseCacheUtil.getString(context, "token");
                    // If reading or decrypting fails the exception is swallowed and the header is
                    // sent with a null value instead of the request failing.
                    token = des.DecryptDoNet(auth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                return requestData;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Post请求内容
     */
    public void requestDataUsePOSTByTay(final String Tag, final String requesURL, final Map<String,
            String> requestData, final SuccessfulRequestData succ, final FailRequestData fail) {
        String title = requesURL + "?";
        try {
            StringBuilder builder = new StringBuilder("");
            Set<Map.Entry<String, String>> set = requestData.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            Map.Entry<String, String> item;
            String value;
            while (iterator.hasNext()) {
                item = iterator.next();
                value = item.getValue();
                if (value.contains("\""))
                    value = value.replaceAll("\"", "\\\\\"");
                builder.append(",\"");
                builder.append(item.getKey());
                builder.append("\": \"");
                builder.append(value);
                builder.append("\"");
            }
            String str = builder.toString();
            if (str.startsWith(",")) {
                title = requesURL + "{" + str.replaceFirst(",", "") + "}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ABLELogUtils.e(TAG, "Post這個url為"
                + title);
        //设置post提交参数
        StringRequest stringRequest = new MyStringRequest(Request.Method.POST, requesURL,
                s -> {
                    if (succ != null)
                        succ.successJson(s);
                }, volleyError -> {
            ABLELogUtils.e(TAG_ERROR, "網絡錯誤:" + volleyError.toString());
            if (fail != null) {
                fail.failUrl(requesURL);
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                return requestData;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
        // The tag is what exitVolleyQueueBuyTag matches against to cancel this request; requests
        // made by the other methods carry no tag.
        stringRequest.setTag(Tag);
        queue.add(stringRequest);
    }

    /**
     * Post请求内容
     */
    public void requestDataUsePOSTForJsonObject(final String requesURL, JSONObject jsonObject, final SuccessfulRequestJsonObject successfulRequestJsonObject,
                                                final FailRequestCode failRequestCode) {
        //设置post提交参数
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                requesURL, jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ABLELogUtils.e(TAG, "JSONObject: " + response);
                if (successfulRequestJsonObject != null) {
                    successfulRequestJsonObject.successJSONObject(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (failRequestCode != null) {
                    String errorCode = "";
                    try {
                        // Throws when there is no network response; the catch keeps errorCode as
                        // "", while a response without the header yields null.
                        errorCode = volleyError.networkResponse.headers.get("ReturnCode");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    failRequestCode.failUrl(volleyError, errorCode);
                }
            }
        }) {

        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
        queue.add(jsonObjectRequest);
    }


    /**
     * Post请求内容(增加表头)
     */
    public void requestDataUsePOSTHeadForJsonObject(final String requesURL, JSONObject jsonObject, final SuccessfulRequestJsonObject successfulRequestJsonObject,
                                                    final FailRequestCode failRequestCode) {
        //设置post提交参数
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                requesURL, jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ABLELogUtils.e(TAG, "JSONObject: " + response);
                if (successfulRequestJsonObject != null) {
                    successfulRequestJsonObject.successJSONObject(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Everything below, including the EventBus post, runs only when a failure callback
                // was given, so passing null also suppresses the ErrorCodeEvent.
                if (failRequestCode != null) {
                    String errorCode = "";
                    try {
                        errorCode = volleyError.networkResponse.headers.get("ReturnCode");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ABLELogUtils.e(TAG_ERROR, "網絡錯誤:" + volleyError.toString());
                    NetworkResponse networkResponse = volleyError.networkResponse;
                    if (networkResponse != null) {
                        String resErrorCode = String.valueOf(networkResponse.statusCode);
                        if (!TextUtils.isEmpty(resErrorCode)) {
                            EventBus.getDefault().post(new ErrorCodeEvent(String.valueOf(networkResponse.statusCode)));
                        }
                    }
                    failRequestCode.failUrl(volleyError, errorCode);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                String token = null;
                try {
                    DESUtil des = new DESUtil();
                    String auth = BaseCacheUtil.getString(context, "token");
                    token = des.DecryptDoNet(auth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", token);
                return params;
            }

        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
        queue.add(jsonObjectRequest);
    }


    /**
     * Cancels only requests whose tag equals "log"; Volley does not deliver responses for
     * cancelled requests, so their callbacks never run.
     */
    public void exitVolley() {
        if (queue != null) {
            queue.cancelAll("log");
        }
    }

    /**
     * Pairs with requestDataUsePOSTByTay: passing the same tag object, compared with equals,
     * cancels its pending requests so neither callback fires.
     */
    public void exitVolleyQueueBuyTag(String tag) {
        if (queue != null) {
            queue.cancelAll(tag);
            ABLELogUtils.e(TAG_ERROR, "取消了请求tag=" + tag);
        }
    }

    public void upLoadFile(Context mContext, String url, Map<String, String> sonParam, String mPathKey, File mFile, SuccessfulRequestData succ, FailRequestData failRequestData) {

        // Note the argument order: error listener before success listener, then the form field
        // name, the file and the extra text parameters.
        MultipartRequest multipartRequest = new MultipartRequest(mContext, url, volleyError -> {
            ABLELogUtils.setTag(TAG, "網絡錯誤:" + volleyError.toString());
            if (failRequestData != null) {
                // Unlike the other methods, the failure callback gets an empty string rather than
                // the URL.
                failRequestData.failUrl("");
            }
        }, s -> {
            if (succ != null)
                succ.successJson(s);
        }, mPathKey, mFile, sonParam);
        // Same 120 s initial timeout and 2 retries as the other requests, which also means the
        // upload body may be sent up to three times.
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 2, 1.0f));
        queue.add(multipartRequest);
    }
}
