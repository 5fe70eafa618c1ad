/*
 * Fetches the Me screen's data for MePresenterImpl: member info through MemberInfoUtilsV5, a tips
 * count with a GET carrying type 2, and an order summary with a GET to a second endpoint. Each
 * method reports back through the OnMeModelListener it was given, both on success and on request
 * failure. A null listener means results are dropped. For the two order requests, success is true
 * only when Gson produced a bean and its data field is non-null.
 */
package com.elreto.ui.main.fragment.mvp.me.v3;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.ui.main.fragment.bean.OrderRemainTipsBean;
import com.elreto.ui.main.fragment.bean.OrderTipsBean;
import com.google.gson.Gson;

import java.util.Map;

public class MeModelImpl implements MeModel {

    /**
     * The listener can fire twice: once with true from the cached AppInfo, then again with the
     * outcome of the refresh.
     */
    @Override
    public void onGetMemberInfo(Activity activity, OnMeModelListener listener) {
        // Report cached member info first, then refresh it
        if (MemberInfoUtilsV5.getAppInfo(activity) != null && MemberInfoUtilsV5.getAppInfo(activity).data != null) {
            if (listener == null) return;
            listener.onGetMemberInfoListener(true);
        }
        // The refresh outcome is forwarded unchanged; its boolean comes from MemberInfoUtilsV5,
        // not from any check in this class.
        MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
            @Override
            public void onGetInfoData(boolean isSuccess) {
                if (listener == null)
                    return;
                listener.onGetMemberInfoListener(isSuccess);
            }
        });
    }

    @Override
    public void onGetTips(Activity activity, OnMeModelListener listener) {
        // Starts from the common parameter map of ABLEHttpsUrl.getMap, whereas onGetRemainTips
        // uses getMapV5.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        // The extra parameter type is fixed to the string 2 for this request.
        map.put("type", "2");
        RequestDataTool
                .getInstance(activity)
                .requestDataUseGet("https://api.shop.example/shop/api/Tips/Get", map, new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        ABLELogUtils.d("m_tag_order_sum","評論數量:"+json);
                        // Stays null if Gson throws on a malformed body, so a bad response becomes
                        // a false result instead of an exception escaping the callback.
                        OrderTipsBean cartOrderTips = null;
                        try {
                            cartOrderTips = new Gson().fromJson(json, OrderTipsBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The second log line, with the re-serialized bean, is written only when a
                        // listener is present.
                        if (listener != null) {
                            ABLELogUtils.setTag("m_tag_order_sum","評論數量:"+ GsonUtil.obj2Json(cartOrderTips));
                            // Example: the body {"data":null} parses to a bean whose data is null,
                            // giving (false, bean); an unparsable body gives (false, null).
                            listener.onGetTipsListener(cartOrderTips != null && cartOrderTips.data != null, cartOrderTips);
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        // A failed request always reports false with a null bean; the failing URL
                        // is not passed on.
                        if (listener != null)
                            listener.onGetTipsListener(false, null);
                    }
                });
    }

    @Override
    public void onGetRemainTips(Activity activity, OnMeModelListener listener) {
        // Uses the V5 parameter map and adds nothing to it.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // Success and failure handlers are lambdas here; the failure handler ignores its argument.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.shop.example/shop/api/appinfo/GetMeModuleOrderV6", map, json -> {
            OrderRemainTipsBean cartOrderMessage = null;
            try {
                cartOrderMessage = new Gson().fromJson(json, OrderRemainTipsBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logs the raw body at error level whether or not parsing succeeded and whether or not
            // a listener is set.
            ABLELogUtils.e("m_tag_","待评价气泡返回:"+json);
            // Same rule as onGetTips: true only with a parsed bean whose data is non-null.
            if (listener != null)
                listener.onGetRemainTipsListener(cartOrderMessage != null && cartOrderMessage.data != null, cartOrderMessage);
        }, s -> {
            if (listener != null)
                listener.onGetRemainTipsListener(false, null);
        });
    }
}
