/*
 * Looks up a default smart-cabinet address with two chained GET requests: first the list of
 * cabinet types or districts, then the cabinet list for the first entry of that list. Each request
 * parses its JSON reply with Gson and reports to a RequestCallBack, whose boolean is true only
 * when the parsed list holds at least one item. A parse error gives false with a null bean, and a
 * network failure goes to failListener. Each callback call is skipped when the callback is null.
 */
package com.elreto.base.util.address;

import android.app.Activity;

import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.model.buy.SmartCabinetTypeBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.gson.GsonUtils;

import java.util.Map;

/**
 * 智能柜地址获取工具类
 */
public class SmartCabinetAddressUtils {
    /**
     * 获取默认智能柜地址
     *
     * @param callBack 返回智能柜可选地址
     */
    public void getDefaultSmartCabinetAddress(Activity activity, RequestCallBack<SmartCabinetAreaBean> callBack) {
        // The boolean from the type request is true only when allItems is non-empty, so the branch
        // below can read its first entry.
        onGetSmartCabinetType(activity, new RequestCallBack<SmartCabinetTypeBean>() {
            @Override
            public void successListener(boolean isEmpty, SmartCabinetTypeBean cabinetTypeBean) {
                if (isEmpty) {
                    // The name of the first entry is sent as the districtName of the area request,
                    // and that request's result goes straight to the caller's callback.
                    onGetSmartCabinetArea(activity, cabinetTypeBean.allItems.get(0).name, callBack);
                } else {
                    if (null != callBack) {
                        // No type entries is reported as an empty success with no bean, not as a
                        // failure.
                        callBack.successListener(false, null);
                    }
                }
            }

            @Override
            public void failListener() {
                if (null != callBack) {
                    // A failed type request ends the chain, so the area request is never sent.
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 获取智能柜区域列表
     */
    public void onGetSmartCabinetType(Activity activity, RequestCallBack<SmartCabinetTypeBean> callBack) {
        RequestDataTool
                .getInstance(activity)
                .requestDataUseGet("https://shop-api.example/store/api/checkout/GetSmartCabinetTypeV6",
                        ABLEHttpsUrl.getMapV5(activity),
                        new RequestDataTool.SuccessfulRequestData() {
                            @Override
                            public void successJson(String result) {
                                // Stays null if parsing throws, which makes the flag passed below
                                // false.
                                SmartCabinetTypeBean cabinetTypeBean = null;
                                try {
                                    cabinetTypeBean = new GsonUtils().getGson().fromJson(result, SmartCabinetTypeBean.class);
                                    // allItems is checked after this call, so it must run before
                                    // the callback; if it throws, the parsed bean is still passed
                                    // on.
                                    cabinetTypeBean.setItems();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (null != callBack) {
                                    // For example, a reply whose allItems has 3 entries gives true
                                    // with the bean, and a reply that fails to parse gives false
                                    // with null.
                                    callBack.successListener(null != cabinetTypeBean && null != cabinetTypeBean.allItems && cabinetTypeBean.allItems.size() > 0, cabinetTypeBean);
                                }
                            }
                        }, new RequestDataTool.FailRequestData() {
                            @Override
                            public void failUrl(String s) {
                                if (null != callBack) {
                                    callBack.failListener();
                                }
                            }
                        });
    }

    /**
     * 获取指定区域的智能柜列表
     */
    public void onGetSmartCabinetArea(Activity activity, String district, RequestCallBack<SmartCabinetAreaBean> callBack) {
        // Starts from the shared V5 parameters and adds the district to filter by.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("districtName", district);
        RequestDataTool
                .getInstance(activity)
                .requestDataUseGet("https://shop-api.example/store/api/checkout/GetSmartCabinetAreaV6",
                        map,
                        new RequestDataTool.SuccessfulRequestData() {
                            @Override
                            public void successJson(String result) {
                                SmartCabinetAreaBean areaBean = null;
                                try {
                                    areaBean = new GsonUtils().getGson().fromJson(result, SmartCabinetAreaBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (null != callBack) {
                                    // True only when data and data.list are present and the list
                                    // has at least one cabinet; the bean is passed on even when
                                    // the flag is false.
                                    callBack.successListener(null != areaBean && null != areaBean.data && null != areaBean.data.list && areaBean.data.list.size() > 0, areaBean);
                                }
                            }
                        }, new RequestDataTool.FailRequestData() {
                            @Override
                            public void failUrl(String s) {
                                // The failure message is dropped, so callers only learn that the
                                // request failed.
                                if (null != callBack) {
                                    callBack.failListener();
                                }
                            }
                        });
    }
}
