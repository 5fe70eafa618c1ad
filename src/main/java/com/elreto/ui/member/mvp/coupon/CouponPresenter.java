/*
 * Sends two coupon-related POST requests and turns each JSON reply into a callback on the
 * CouponView given to the constructor. Each request starts from the base parameter map of
 * ABLEHttpsUrl.getMapV5, adds its own fields and opens a progress dialog, which every success and
 * failure path dismisses. Replies are parsed with Gson. A parse failure is caught and leaves the
 * bean null, which both callbacks treat as failure.
 */
package com.elreto.ui.member.mvp.coupon;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.CheckPreferentialBean;
import com.elreto.base.model.member.ComfirmOrderBeanV2;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;

import java.util.Map;

public class CouponPresenter {
    private CouponView cView;

    public CouponPresenter(CouponView couponView) {
        this.cView = couponView;
    }

    /**
     * Checks a coupon code against an order amount. barCode must not be null, because it is
     * trimmed before sending. The view hears only about replies: isSuccess is true only when
     * parsing gave a bean with non-null data, and the bean passed along may itself be null. A
     * network failure shows a localized error dialog and does not call the view.
     */
    public void onCheckPreferential(Activity context, String barCode, String orderPrice){
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        map.put("barCode", "" + barCode.trim());
        map.put("orderPrice", "" + orderPrice);
        DiaLogUtils.showProgress(context, false);
        RequestDataTool.getInstance(context).requestDataUsePOST("https://api.store.example/api/Preferential/CheckPreferentialV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String result) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.d("tag", "確認優惠券返回参数:" + result);
                CheckPreferentialBean bean = null;
                try {
                    GsonUtils gsonUtils = new GsonUtils();
                    bean = gsonUtils.getGson().fromJson(result, CheckPreferentialBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cView != null)cView.onCheckPreferentialSuccessListener(bean != null && bean.data != null, bean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String e) {
                DiaLogUtils.dismissProgress();
                DiaLogUtils.showError(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }

    /**
     * 搜寻优惠券列表
     *
     * @param activity
     *            上下文,
     */
    public void onShoppingConfirmCoupon(Activity activity, String barCode) {
        // The progress dialog is opened only when none is already showing, so a call made while
        // another dialog is up does not stack a second one. The reply still dismisses whichever
        // dialog is showing.
        if (!DiaLogUtils.isShowing()){
            DiaLogUtils.showProgress(activity, false);
        }

        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // The code is sent under the couponNumber key, not under barCode as in
        // onCheckPreferential.
        map.put("couponNumber", barCode);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.store.example/api/ConfirmOrder/ShopingConfimOrderV7", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String result) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag("tag", "搜寻优惠券列表返回參數：" + result);
                ComfirmOrderBeanV2 comfirmOrderBean = null;
                try {
                    GsonUtils gsonUtils = new GsonUtils();
                    comfirmOrderBean = gsonUtils.getGson().fromJson(result, ComfirmOrderBeanV2.class);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                // A reply counts as usable only when it has a parsed bean, its data and a product
                // list. Anything else, including unparseable JSON, goes to
                // onComfirmOrderErrorListener, the same callback used for a network failure.
                if (comfirmOrderBean != null && comfirmOrderBean.data != null && comfirmOrderBean.data.productList != null){
                    if (cView != null)cView.onShoppingConfirmCouponSuccessListener(comfirmOrderBean);
                } else {
                    if (cView != null)cView.onComfirmOrderErrorListener();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String e) {
                DiaLogUtils.dismissProgress();
                if (cView != null)cView.onComfirmOrderErrorListener();
            }
        });
    }
}
