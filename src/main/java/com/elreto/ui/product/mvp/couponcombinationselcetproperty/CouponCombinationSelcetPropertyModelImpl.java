/*
 * Loads everything a property-selection view needs for one product through three chained GET
 * requests. The chain is product detail by eshopProductId, then the property list, then child
 * products, and the last two use the posProductId taken from the detail. The detail and property
 * results are kept in the pdb and propertyBean fields so the final callback can hand all three to
 * listener.onGetData together. A progress dialog is shown before the first request. It is
 * dismissed when the chain stops early, when any request fails, or when the last response arrives.
 */
package com.elreto.ui.product.mvp.couponcombinationselcetproperty;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.google.gson.Gson;

import java.util.Map;

public class CouponCombinationSelcetPropertyModelImpl implements CouponCombinationSelcetPropertyModel {
    public static final String TAG = "CouponCombinationSelcetPropertyModelImpl";

    /**
     * Written by the first callback and read by the third, so it only holds the current product
     * after the chain has reached that point.
     */
    private ProductDetailBean pdb;
    private PropertyBean propertyBean;

    @Override
    public void onGetProductData(final Activity activity, final String eshopProductId, final OnCouponCombinationSelcetPropertyModelListener listener) {
        // A null id or "0" ends the call before any dialog is shown, so the listener is never
        // called for it.
        if (eshopProductId == null || eshopProductId.equals("0")) return;
        //显示加载进度框
        DiaLogUtils.showProgress(activity, true);
        //请求网络地址
        String url = "https://shopapi.example/api/eshopproduct/GetDetailV5";
        //请求所需参数
        Map<String, String> params = ABLEHttpsUrl.getMap(activity);
        params.put("eshopProductId", eshopProductId + "");
        RequestDataTool.getInstance(activity).requestDataUseGet(url, params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                Gson gson = new Gson();
                // Cleared first, so a parse failure leaves null rather than the detail from an
                // earlier call.
                pdb = null;
                try {
                    ABLELogUtils.setTag(TAG, "数据详情:" + json);
                    pdb = gson.fromJson(json, ProductDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If parsing failed or the response has no data, the chain stops here: the dialog
                // is dismissed, no later request runs and the listener gets no callback.
                if (pdb != null && pdb.data != null) {
                    if (listener != null) {
                        if (pdb.data.imgPathList != null && pdb.data.imgPathList.length > 0) {
                            // The thumbnail URL is the first path with a size suffix, e.g. "p1"
                            // becomes "p1_200x200.ashx". The full path array is passed along for
                            // the gallery.
                            listener.onShowImageViewListener(pdb.data.imgPathList[0] + "_200x200.ashx", pdb.data.imgPathList);
                            ABLELogUtils.setTag(TAG, "pdb.data.ImgPathList: " + pdb.data.imgPathList[0] + "_200x200.ashx");
                        } else {
                            // With no images the view still gets a call, with an empty URL and a
                            // null array.
                            listener.onShowImageViewListener("", null);
                            ABLELogUtils.setTag(TAG, "pdb.data.ImgPathList: 沒有");
                        }
                    }
                    // Concatenating with "" turns posProductId into the string parameter that both
                    // later requests send.
                    getProperty(activity, pdb.data.posProductId + "", listener);
                } else {
                    DiaLogUtils.dismissProgress();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                //关闭进度
                DiaLogUtils.dismissProgress();
                //网络异常提示
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * 属性搜索
     *
     * @param activity
     * @param posProductId
     */
    private void getProperty(final Activity activity, final String posProductId, final OnCouponCombinationSelcetPropertyModelListener listener) {
        //请求网络地址
        String url = "https://shopapi.example/api/eshopproduct/GetPropertyV5";
        //请求所需参数
        Map<String, String> params = ABLEHttpsUrl.getMap(activity);
        params.put("posProductId", posProductId);
        RequestDataTool.getInstance(activity).requestDataUseGet(url, params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                Gson gson = new Gson();
                // Reset so that a failed parse gives null instead of properties from an earlier
                // product.
                propertyBean = null;
                try {
                    propertyBean = gson.fromJson(json, PropertyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whether or not the property JSON parsed, so the view may receive a null
                // propertyBean.
                getChiLdProducts(activity, posProductId, listener);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                //关闭进度
                DiaLogUtils.dismissProgress();
                //网络异常提示
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * 找到该产品下的商品
     *
     * @param activity
     * @param posProductId
     */
    private void getChiLdProducts(final Activity activity, String posProductId, final OnCouponCombinationSelcetPropertyModelListener listener) {
        //请求网络地址
        String url = "https://shopapi.example/api/eshopproduct/GetChiLdProducts";
        //请求所需参数
        Map<String, String> params = ABLEHttpsUrl.getMap(activity);
        params.put("posProductId", posProductId);
        RequestDataTool.getInstance(activity).requestDataUseGet(url, params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                //关闭进度
                DiaLogUtils.dismissProgress();
                Gson gson = new Gson();
                // Stays null if the JSON does not parse, and is still delivered to the listener in
                // that case.
                ProductChildBean pcb = null;
                try {
                    pcb = gson.fromJson(json, ProductChildBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // The detail and properties come from the fields filled by the two earlier
                    // responses.
                    listener.onGetData(pdb, propertyBean, pcb);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                //关闭进度
                DiaLogUtils.dismissProgress();
                //网络异常提示
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

}
