/*
 * Sends a scanned code to the shop backend. onAddCoupon POSTs it to the scan-coupon endpoint and
 * onGetProductId GETs the matching product id. Both add the code under "barcode" to a base
 * parameter map and turn each outcome into a listener call. A network failure shows a localized
 * toast and then calls onResetListener; a reply that won't parse as JSON also calls
 * onResetListener. The listener may be null, and every call to it is guarded.
 */
package com.elreto.lib_zxing.mvp;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.eventbus.ScanAddCoupon;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ScModelImpl implements ScModel {

    private static final String TAG = "ScModelImpl";

    @Override
    public void onAddCoupon(final Activity activity, String barcode, final OnScModelListener listener) {
        // getMap supplies the base request parameters, and the scanned code is added to them.
        Map<String, String> barcodeMap = ABLEHttpsUrl.getMap(activity);
        barcodeMap.put("barcode", barcode);

        RequestDataTool.getInstance(activity).requestDataUsePOST("https://shopapi.example/store/api/Preferential/AddScan", barcodeMap,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String resultQrScan) {
                        ABLELogUtils.setTag(TAG, "onAddCoupon 二维码扫描返回结果=" + resultQrScan);

                        try {
                            // 校验返回的是否为JSON
                            JSONObject resultObjectQrScan = new JSONObject(resultQrScan);
                            // Reached only when the reply parses as JSON. The raw string is passed
                            // on, so the receiver must parse it again. The content is not checked,
                            // so a JSON error reply still triggers both EventBus posts below.
                            if (listener != null)
                                listener.onAddCouponListener(resultQrScan);

                            // 请求成功刷新获得优惠券的列表
                            EventBus.getDefault().post(new ScanAddCoupon());

                            // 通知刷新消息提示
                            EventBus.getDefault().post(new NewsTipEvent());
                        } catch (Exception e) {
                            // Any exception in the try block, including one thrown by the listener
                            // or by an EventBus subscriber after onAddCouponListener ran, also
                            // leads to onResetListener.
                            e.printStackTrace();
                            if (listener != null)
                                listener.onResetListener();
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String errorinfo) {
                        // Transport failure: a localized network-error toast, then a reset so the
                        // view can resume scanning.
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                        if (listener != null)
                            listener.onResetListener();
                    }
                });
    }

    @Override
    public void onGetProductId(final Activity activity, String barcode, final OnScModelListener listener) {
        // Uses the getMapV5 parameter set rather than getMap.
        Map<String, String> barcodeMap = ABLEHttpsUrl.getMapV5(activity);
        barcodeMap.put("barcode", barcode);

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/store/api/EshopProduct/GetEshopProductIdV5", barcodeMap,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String result) {
                        ABLELogUtils.setTag(TAG, "onGetProductId 二维码扫描返回结果=" + result);

                        try {
                            JSONObject resultObjectQrScan = new JSONObject(result);
                            // "message" is required: if it is missing, getString throws into the
                            // outer catch, which resets rather than reporting a failed lookup.
                            String message = resultObjectQrScan.getString("message");
                            try { // 成功获得商品ID
                                // If data or an integer eshopProductId is missing, the inner catch
                                // reports false with the message. For example, an id of 123 gives
                                // (true, "123"), while an id of 0 with message "not found" gives
                                // (false, "not found").
                                JSONObject jsonObject = resultObjectQrScan.getJSONObject("data");
                                int productId = jsonObject.getInt("eshopProductId");
                                if (productId > 0) {
                                    if (listener != null)
                                        listener.onGetProductIdListener(true, productId + "");
                                } else {
                                    if (listener != null)
                                        listener.onGetProductIdListener(false, message);
                                }
                            } catch (Exception e) {
                                // 失败
                                if (listener != null)
                                    listener.onGetProductIdListener(false, message);
                            }
                        } catch (Exception e) {
                            // Reached for a reply that is not JSON or has no message, and for
                            // exceptions thrown by the listener's reset-free calls above.
                            e.printStackTrace();
                            if (listener != null)
                                listener.onResetListener();
                        }
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String errorinfo) {
                        // Same handling as the coupon request: a toast, then a reset.
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                        if (listener != null)
                            listener.onResetListener();
                    }
                });
    }
}
