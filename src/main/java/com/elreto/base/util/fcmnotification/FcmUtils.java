/*
 * Keeps three push-related values (a token, a device id and a RegisterId) in SPUtils, each passed
 * through DESUtil on write and read. It also registers the device with a push server and reports
 * the RegisterId to a shop API. addDevice does nothing over the network unless a token was saved
 * first. When it registers without a user id and gets back a RegisterId, it saves that id and then
 * calls equipmentInSubmitInfo. equipmentInSubmitInfo reads the id back from storage and refuses to
 * run without it. Results reach callers through CallBack2, with parsing failures delivered as a
 * null bean.
 */
package com.elreto.base.util.fcmnotification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.model.BaseBean;
import com.elreto.base.model.fcmbody.AddDeviceResultBean;
import com.elreto.base.model.fcmbody.DeviceAddBody;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.androidutils.SPUtils;
import com.elreto.base.util.pay.DESUtil;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmUtils {

    /**
     * SPUtils keys for the three stored values; the stored strings are always the DESUtil-encoded
     * form, never the raw value.
     */
    private String EASESHOP_JPUSH_TOKEN = "easeshop_jpush_token";
    private String EASESHOP_DEVICEID = "easeshop_deviceid";
    private String EASESHOP_REGISTER_ID = "easeshop_register_id";

    public static final boolean IsProduction = false;      //是否為在生產環境运行

    /**
     * POST target used by addDevice for the JSON device body.
     */
    public static final String URL_LIVE = "http://push.example/api/device/add";  //正式

    //保存新设备的相关信息
    public void saveJpushToken(String jpushToken) {
        try {
            // Any exception from encoding or storing is printed and swallowed, so a failed save
            // leaves the previously stored value in place.
            SPUtils.getInstance().put(EASESHOP_JPUSH_TOKEN, new DESUtil().EncryptAsDoNet(jpushToken));           //jpushToken
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getJpushToken() {
        try {
            // Decoding failures return "" instead of throwing, and callers test that with
            // TextUtils.isEmpty as "not saved".
            String token = new DESUtil().DecryptDoNet(SPUtils.getInstance().getString(EASESHOP_JPUSH_TOKEN));
            return token;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void saveDeviceid(String deviceid) {
        try {
            SPUtils.getInstance().put(EASESHOP_DEVICEID, new DESUtil().EncryptAsDoNet(deviceid));           //deviceid
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDeviceid() {
        try {
            String deviceid = new DESUtil().DecryptDoNet(SPUtils.getInstance().getString(EASESHOP_DEVICEID));
            return deviceid;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void saveRegisterId(String registerId) {
        try {
            SPUtils.getInstance().put(EASESHOP_REGISTER_ID, new DESUtil().EncryptAsDoNet(registerId));           //registerId
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getRegisterId() {
        try {
            String registerId = new DESUtil().DecryptDoNet(SPUtils.getInstance().getString(EASESHOP_REGISTER_ID));
            return registerId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void addDevice(Context context, final CallBack2<AddDeviceResultBean> callBack) {
        // An empty userId selects the registration branch, the only one that saves a RegisterId
        // from the response.
        addDevice(context, "", callBack);
    }

    public void addDevice(Context context, final String userId, final CallBack2<AddDeviceResultBean> callBack) {
        Log.v("JIGUANG", "提交设备 : 00000");
        // Without a saved token no request is made; the callback instead gets a locally built
        // result with ErrorCode 0, which looks like success.
        if (!TextUtils.isEmpty(getJpushToken())) {
            DeviceAddBody body;
            if (TextUtils.isEmpty(userId)) {
                body = new DeviceAddBody(context);
            } else {
                body = new DeviceAddBody(context, userId);
            }
            JSONObject js = null;
            try {
                // The body is turned into JSON with Gson and re-parsed because the request method
                // takes a JSONObject; if parsing fails, js stays null and neither a request nor a
                // callback happens.
                js = new JSONObject(new Gson().toJson(body));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (js != null) {
                Log.v("JIGUANG", "js提交設備信息參數 : " + js.toString());
                RequestDataTool.getInstance(context).requestDataUsePOSTForJsonObject(URL_LIVE, js, response -> {
                    Log.v("JIGUANG", "提交设备 : " + response.toString());
                    AddDeviceResultBean resultBean = null;
                    try {
                        // A malformed response leaves resultBean null, and that null is still
                        // passed to onResponse.
                        resultBean = new Gson().fromJson(response.toString(), AddDeviceResultBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The RegisterId is saved only for a no-user registration with ErrorCode 0 and
                    // a non-empty RegisterId; a call with a userId never overwrites it.
                    if (TextUtils.isEmpty(userId) && resultBean != null && resultBean.ErrorCode == 0) { //注册注册设备且成功了，才会去保存数值，否则，就不保存
                        if (resultBean.Result != null && !TextUtils.isEmpty(resultBean.Result.RegisterId)) {
                            saveRegisterId(resultBean.Result.RegisterId);
                            // This must follow saveRegisterId, because equipmentInSubmitInfo reads
                            // the id back from storage and fails without it; its null callback
                            // means its outcome is not reported.
                            equipmentInSubmitInfo(context, true, null);
                        }
                    }
                    if (callBack != null) {
                        callBack.onResponse(resultBean);
                    }
                }, (error, message) -> {
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                });
            }
        } else {
            AddDeviceResultBean resultBean = new AddDeviceResultBean();
            resultBean.ErrorCode = 0;
            if (callBack != null) {
                callBack.onResponse(resultBean);
            }
        }
    }

    public void equipmentInSubmitInfo(Context context, boolean isNeedHint, final CallBack2<BaseBean> callBack) {
        // Precondition: a RegisterId must already be stored, otherwise onFailure fires and no
        // request is sent.
        if (TextUtils.isEmpty(getRegisterId())) {
            if (callBack != null) {
                callBack.onFailure();
            }
            return;
        }
        // The common parameter map from getMapV5 is extended with the push id and an empty tag
        // name.
        Map map = ABLEHttpsUrl.getMapV5(context);
        map.put("pushId", getRegisterId());                         //需要用RegisterId
        map.put("tagName", "");
        RequestDataTool.getInstance(context).requestDataUsePOST("https://shop-api.example/store/api/PushMessage/Submit", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        Log.v("JIGUANG", "上传设备信息 : " + json);
                        BaseBean bean = null;
                        try {
                            // A response that Gson cannot parse is delivered as a null bean rather
                            // than as onFailure.
                            bean = new Gson().fromJson(json, BaseBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) {
                            callBack.onResponse(bean);
                        }
                    }
                }, error -> {
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                });
    }

    public interface CallBack<T> {
        void onResponse(T t);
    }

    /**
     * Both network methods use this two-outcome callback; onFailure carries no detail.
     */
    public interface CallBack2<T> {
        void onResponse(T t);

        void onFailure();
    }
}
