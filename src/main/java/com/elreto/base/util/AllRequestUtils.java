/*
 * Wraps the shop backend's HTTP endpoints for member info, addresses, phone area codes,
 * third-party login, orders, delivery companies, favourites, coupons, product properties and order
 * comments. Most methods start from a base parameter map from ABLEHttpsUrl (getMapV5 or getMap),
 * add their own fields, and pass it to the RequestDataTool singleton with a success and a failure
 * callback. Successful JSON is usually parsed with Gson into a model bean, and the caller's
 * RequestCallBack gets a hasData flag computed from that bean, plus the bean or the raw JSON.
 * Several methods also share UI state: the DiaLogUtils progress dialog is shown before a request
 * and dismissed in the callbacks, and network failures show a localized "NetworkError" toast.
 * Third-party login also stores the token and member id in local storage and posts a LoginEvent.
 */
package com.elreto.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.R;
import com.elreto.base.adapter.CountryCodeAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.model.CommentBean;
import com.elreto.base.model.CountryCodeBean;
import com.elreto.base.model.buy.ExpressCompanyBean;
import com.elreto.base.model.login.RegisterBean;
import com.elreto.base.model.member.AddressListBean;
import com.elreto.base.model.member.ConfirmOrderProductIdsModel;
import com.elreto.base.model.member.CouponV5Bean;
import com.elreto.base.model.member.GetCouponBean;
import com.elreto.base.model.member.OrderComment;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.base.util.pay.DESUtil;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.facebook.login.LoginManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onUpdateInfo, onGetAddressList, onGetCountryCode and getValue are instance methods and need an
 * AllRequestUtils instance; all other request methods are static.
 */
public class AllRequestUtils {
    /**
     * Log tag shared by ABLELogUtils.setTag and Log calls in this class; some methods log under
     * their own tags instead.
     */
    private static final String TAG = "m_tag_AllRequestUtils";

    /**
     * The meaning of hasData and of t differs per method: it may be a parsed bean, raw JSON, an
     * area code or a marker string. On network failure some methods call failListener,
     * onGetAddressList calls successListener(false, null), and some call neither, so callers must
     * not count on failListener always being called.
     */
    public interface RequestCallBack<T>{
        void successListener(boolean hasData, T t);
        void failListener();
    }

    /**
     * 修改会员信息
     */
    public void onUpdateInfo(Activity activity, String key, String value, RequestCallBack callBack){
        // The caller's key/value pair is put after the base entries, so a key already in the base
        // map is replaced by the caller's value.
        Map<String,String> params = ABLEHttpsUrl.getMapV5(activity);
        params.put(key, value);
        // Success always reports hasData true with the raw JSON, whatever status the body carries;
        // callers that need the result must parse it themselves.
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.shop.example/store/api/Member/UpdateInfoV7", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                if (null != callBack){
                    callBack.successListener(true, json);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (null != callBack){
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 获取收货地址
     */
    public void onGetAddressList(Activity activity, RequestCallBack callBack){
        Map<String,String> params = ABLEHttpsUrl.getMapV5(activity);
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.shop.example/store/api/Address/GetListV5", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Stays null if Gson throws on malformed JSON; the exception is only printed, and
                // the success branch still runs.
                AddressListBean addressListBean = null;
                try {
                    addressListBean = new GsonUtils().getGson().fromJson(json,AddressListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != callBack){
                    // hasData is true only when the bean parsed and its data list has at least one
                    // entry; an empty list gives false but the bean is still passed, so callers
                    // can read the server message.
                    callBack.successListener(null != addressListBean && null != addressListBean.data && addressListBean.data.size() > 0, addressListBean);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // The toast is shown first, then the caller is notified through successListener
                // with (false, null) rather than failListener, so the caller handles "no
                // addresses" and "network error" on one path.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));

                if (null != callBack){
                    callBack.successListener(false, null);
                }
            }
        });
    }

    /**
     * 获取国家区号
     */
    public void onGetCountryCode(Activity activity, RequestCallBack callBack){
        // The progress dialog opened here is closed in both callbacks, before the result is
        // parsed, so it also closes when parsing fails.
        DiaLogUtils.showProgress(activity, false);
        Map<String,String> params = ABLEHttpsUrl.getMapV5(activity);
        // The selected phone area id comes from AppAreaUtils and is sent as a query parameter of
        // the GET request.
        params.put("phoneAreaId", new AppAreaUtils().getPhoneAreaId(activity));
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.shop.example/store/api/Account/GetPhoneAreaCodeV5", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();

                CountryCodeBean codeBean = null;
                try {
                    codeBean = new GsonUtils().getGson().fromJson(json,CountryCodeBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the body could not be parsed, nothing is shown and the callback is not
                // called; only the progress dialog is closed.
                if (null != codeBean){
                    // A response counts as usable only when the country list has at least one
                    // entry and the first entry has a non-empty areaCode; otherwise the server
                    // message is shown in an info dialog and no picker opens.
                    if (null == codeBean.data || null == codeBean.data.countryList
                            || codeBean.data.countryList.size() <= 0 || TextUtils.isEmpty(codeBean.data.countryList.get(0).areaCode)){
                        DiaLogUtils.showInfo(activity, codeBean.message);
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogAppTheme);
                    // codeBean is assigned inside the try block, so it is not effectively final
                    // and cannot be captured by the anonymous listener; this final copy is what
                    // the click handler reads.
                    CountryCodeBean finalCodeBean = codeBean;
                    // A checked index of -1 opens the list with no row preselected. The adapter is
                    // built from the same countryList, so which indexes that list directly:
                    // tapping the third row passes countryList.get(2).areaCode. Closing the dialog
                    // without tapping never calls the callback.
                    builder.setSingleChoiceItems(new CountryCodeAdapter(activity, codeBean.data.countryList), -1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (null != callBack){
                                        callBack.successListener(true, finalCodeBean.data.countryList.get(which).areaCode);
                                    }
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                // On network failure only a toast is shown; the callback is not notified.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });

    }

    /**
     * 第三方登录
     */
    public static void getThirdLoginState(Activity activity, String token, String thirdPlatform, String nickName, RequestCallBack callBack) {
        // The progress dialog stays open for the whole chain (login request, then member info
        // request) and is dismissed on each exit path below.
        DiaLogUtils.showProgress(activity, false);

        Map<String,String> params = ABLEHttpsUrl.getMapV5(activity);
        params.put("token", token);
        params.put("thirdPlatform", thirdPlatform);
        params.put("nickname", nickName);
        ABLELogUtils.setTag(TAG, "==第三方登錄,平台==" + thirdPlatform);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/Account/ThiredLoginV6", params,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        // 返回內容含登入令牌，不寫入日誌
                        ABLELogUtils.setTag(TAG, "==第三方登錄授權登入，返回==");

                        RegisterBean loginBean = null;
                        try {
                            loginBean = new GsonUtils().getGson().fromJson(json,RegisterBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != loginBean) {
                            // The server signals a failed login by a missing data block, an empty
                            // memberId, or memberId equal to "0". In that case the server message
                            // is shown, and for FACEBOOK the SDK session is logged out so it does
                            // not stay signed in while the app is not.
                            if (null == loginBean.data || TextUtils.isEmpty(loginBean.data.memberId) || TextUtils.equals(loginBean.data.memberId, "0")) {
                                DiaLogUtils.dismissProgress();
                                DiaLogUtils.showError(activity, loginBean.message);
                                /*如果是臉書，退出登入*/
                                if (TextUtils.equals("FACEBOOK", thirdPlatform)) {
                                    LoginManager.getInstance().logOut();
                                }
                                return;
                            }

                            // The token is stored as "Bearer <token>" after passing through
                            // DESUtil.EncryptAsDoNet, under the "token" cache key. If that step
                            // throws, no token is stored, but the login flow still continues.
                            if (!TextUtils.isEmpty(loginBean.data.token)) {
                                String localToken = "Bearer " + loginBean.data.token;
                                String encodeToken = null;
                                try {
                                    encodeToken = new DESUtil().EncryptAsDoNet(localToken);
                                    BaseCacheUtil.setString(activity, "token", encodeToken);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //保存用戶登入信息
                            RegisterUtlis.saveRegister(activity, json);
                            //保存会员ID
                            MemberInfoUtilsV5.setMemberId(activity, loginBean.data.memberId);

                            //獲取用戶信息
                            MemberInfoUtilsV5.onGetInfo(activity, new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                                @Override
                                public void onGetInfoData(boolean dataIsEmpty) {
                                    // Runs when the member info request completes, whether or not
                                    // it returned data; only then is the progress closed, the
                                    // LoginEvent posted, and the caller told "login_third".
                                    DiaLogUtils.dismissProgress();

                                    EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(activity)));

                                    if (null != callBack){
                                        callBack.successListener(true, "login_third");
                                    }
                                }
                            });
                        }else {
                            // An unparsable response closes the progress and, for FACEBOOK, logs
                            // out of the SDK, but shows no message and does not call the callback.
                            DiaLogUtils.dismissProgress();
                            if (TextUtils.equals("FACEBOOK", thirdPlatform)){
                                LoginManager.getInstance().logOut();
                            }
                        }

                    }
                },
                new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        // On network failure the Facebook session is logged out the same way, and
                        // a toast is shown; the callback is not notified.
                        DiaLogUtils.dismissProgress();
                        if (TextUtils.equals("FACEBOOK", thirdPlatform)){
                            LoginManager.getInstance().logOut();
                        }

                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }

    /**
     * 獲取訂單詳情V8
     */
    public static void onGetOrderDetail(Activity activity, String orderId, RequestCallBack<OrderDetailBeanV7> callBack){
        // Uses getMapV5 and the header POST variant, like the other V5+ endpoints in this class.
        Map<String,String> params = ABLEHttpsUrl.getMapV5(activity);
        params.put("orderId", orderId);//訂單ID
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.shop.example/store/api/order/DetailV8", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // The full response body is logged under a separate order-details tag.
                ABLELogUtils.setTag("m_tag_orderDetails", "獲取訂單詳情:"+json);
                OrderDetailBeanV7 orderDetailBeanV7 = null;
                try {
                    orderDetailBeanV7 = new GsonUtils().getGson().fromJson(json,OrderDetailBeanV7.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != callBack){
                    // hasData requires only a parsed bean with a non-null data block; the bean is
                    // passed either way.
                    callBack.successListener(null != orderDetailBeanV7 && null != orderDetailBeanV7.data, orderDetailBeanV7);
                }
            }
        }, url -> {
            if (null != callBack){
                callBack.failListener();
            }
        });
    }

    /**
     * 確認訂單
     */
    public static void confirmOrder(Activity activity, String orderId, String orderNo, RequestCallBack callBack){
        // Uses the older getMap base parameters, unlike the V5 methods.
        Map<String,String> params = ABLEHttpsUrl.getMap(activity);
        // String concatenation turns a null orderId or orderNo into the text "null", so nulls
        // reach the server as that string instead of failing here.
        params.put("orderId", ""+orderId);
        params.put("orderNo", ""+orderNo);
        // The progress dialog shows the localized "ConfirmReceipt" text; neither callback here
        // dismisses it, so closing it is left to the caller's RequestCallBack.
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity,"ConfirmReceipt"));
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/order/ConfirmOrder", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "取消訂單:"+json);
                if (null != callBack){
                    // Always reports true with the raw JSON; the caller decides from the body
                    // whether the confirmation succeeded.
                    callBack.successListener(true, json);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (null != callBack){
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 取消訂單
     */
    public static void cancelOrder(Activity activity, String orderId, RequestCallBack callBack){
        // Same base map and null-to-"null" behaviour as confirmOrder.
        Map<String,String> params = ABLEHttpsUrl.getMap(activity);
        params.put("orderId", ""+orderId);
        // As in confirmOrder, this progress dialog is not dismissed here; the caller's callback
        // must close it.
        DiaLogUtils.showProgress(activity, LanguageDaoUtils.getStrByFlag(activity,"cancelOrder"));
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/order/CancelOrder", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "取消訂單:"+json);
                if (null != callBack){
                    callBack.successListener(true, json);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (null != callBack){
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 獲取快遞公司列表
     */
    public static void onGetExpressCompany(Context context, String isBuyNow, String isDelivery, String addressId,
                                           ArrayList<ConfirmOrderProductIdsModel> productIds, RequestCallBack callBack){

        // Three fields are always sent as given, including null values if the caller passes them.
        Map<String, String> params = ABLEHttpsUrl.getMapV5(context);
        params.put("isDelivery", isDelivery);
        params.put("addressId", addressId);
        params.put("IsBuyNow", isBuyNow);

        //直接立即购买的传参
        if (TextUtils.equals(isBuyNow, "1") && null != productIds){
            params.put("posChildProduct", "" + new Gson().toJson(productIds));
        }

        RequestDataTool.getInstance(context).requestDataUsePOST("https://api.shop.example/store/api/Delivery/GetExpressCompanyV6", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {

                ABLELogUtils.setTag(TAG, "獲取快遞公司列表："+json);
                ExpressCompanyBean detailsBean = null;
                try {
                    detailsBean = new GsonUtils().getGson().fromJson(json,ExpressCompanyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null != callBack){
                    // hasData needs at least one company whose first entry has a non-empty
                    // ExpressName; a list whose first item has no name counts as empty.
                    callBack.successListener(null != detailsBean && null != detailsBean.data && detailsBean.data.size() > 0 && !TextUtils.isEmpty(detailsBean.data.get(0).ExpressName),  detailsBean);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // On failure the caller is notified and the URL is logged; unlike most methods
                // here, no toast is shown.
                if (null != callBack){
                    callBack.failListener();
                }
                ABLELogUtils.setTag(TAG, "獲取快遞公司列表："+ "失敗！" + " url："+url);
            }
        });
    }

    /**
     * 批量收藏\取消收藏
     */
    public static void onMultipleCollection(Activity activity, String eshopProductIds, String like, RequestCallBack callBack){
        // eshopProductIds and like are forwarded unchanged; their format is whatever the caller
        // and server agree on.
        DiaLogUtils.showProgress(activity, false);
        Map<String,String> params = ABLEHttpsUrl.getMapV5(activity);
        params.put("eshopProductIds", eshopProductIds);
        params.put("like", like);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/Favorite/MultipleProductV5", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "收藏,返回："+json);
                // Always reports true with the raw JSON; on network failure only a toast is shown
                // and the callback is never called.
                if (null != callBack){
                    callBack.successListener(true, json);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * 優惠券列表請求的類型參數
     */
    private static String getCouponType(int type){
        // Maps the page type to the server's coupon type code: 0 gives "2", 1 gives "1", 2 gives
        // "3", and any other value (for example -1 or 5) falls back to "2", the same as 0.
        Log.e(TAG, "優惠券選擇類型為:"+type);
        switch (type) {
            case 0: return "2";
            case 1: return "1";
            case 2: return "3";
            default: return "2";
        }
    }
    /**
     * Loads one page of coupons; pageIndex is sent as a decimal string and productsPrice is passed
     * through unchanged.
     */
    public static void onGetCouponList(Context context, int pageType, int pageIndex, String productsPrice, RequestCallBack callBack){
        Map<String,String> params = ABLEHttpsUrl.getMapV5(context);
        params.put("type", getCouponType(pageType));
        params.put("pageIndex", pageIndex + "");
        params.put("productsPrice", productsPrice);
        RequestDataTool.getInstance(context).requestDataUseHeadPOST("https://api.shop.example/store/api/Preferential/GetListV7", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "==獲取優惠券列表==第"+pageIndex+"页:" + json);
                CouponV5Bean couponV5Bean = null;
                try {
                    couponV5Bean = new GsonUtils().getGson().fromJson(json,CouponV5Bean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != callBack){
                    // hasData needs a non-empty nested data.data list whose first coupon has a
                    // non-empty barcode; otherwise the caller gets false with whatever bean
                    // parsed.
                    callBack.successListener(null != couponV5Bean && null != couponV5Bean.data && null != couponV5Bean.data.data
                            && couponV5Bean.data.data.size() > 0 && !TextUtils.isEmpty(couponV5Bean.data.data.get(0).barcode), couponV5Bean);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (null != callBack){
                    callBack.failListener();
                }
                // The caller is notified before the toast, so the caller can reset paging state
                // while the message shows.
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }

    /**
     * 獲取領券中心列表
     * GetCouponCenterList
     */
    public static void onNewGetCouponCenterList(Context context, int pageIndex, int pageSize, RequestCallBack callBack){
        // GET request; pageIndex and pageSize are converted to decimal strings, for example page 2
        // of 10 sends "2" and "10".
        Map<String,String> params = ABLEHttpsUrl.getMapV5(context);
        params.put("pageIndex", pageIndex+"");
        params.put("pageSize", pageSize+"");
        RequestDataTool.getInstance(context).requestDataUseGet("https://api.shop.example/store/api/Preferential/GetCouponCenterList", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "==获取领券中心列表==第"+pageIndex+"页:返回数据为:"+json);
                GetCouponBean couponCenterBean = null;
                try {
                    couponCenterBean = new GsonUtils().getGson().fromJson(json,GetCouponBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != callBack){
                    // hasData only needs a non-null items list, so an empty page still reports
                    // true, unlike onGetCouponList, which needs a first entry.
                    callBack.successListener(null != couponCenterBean && null != couponCenterBean.data
                            && null != couponCenterBean.data.items, couponCenterBean);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (null != callBack){
                    callBack.failListener();
                }
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }

    /**
     * 获取产品属性
     * GetProperty
     */
    public static void getProperty(boolean allProperty, Activity context, String productId, ProductChildBean currentChildBean,
                                   RequestCallBack back){
        // With an empty or null productId no request is sent; only a progress dialog the caller
        // may have opened is closed.
        if (TextUtils.isEmpty(productId)){
            DiaLogUtils.dismissProgress();
            return;
        }
        Map<String,String> params = ABLEHttpsUrl.getMap(context);
        // Concatenation with "" makes the id a String; the request uses the older getMap
        // parameters.
        params.put("posProductId", productId+"");
        RequestDataTool.getInstance(context).requestDataUseGet("https://api.shop.example/store/api/eshopproduct/GetPropertyV5", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "獲取屬性123456："+json);
                // The progress dialog is closed as soon as the response arrives, before parsing.
                DiaLogUtils.dismissProgress();

                Gson gson = new Gson();
                PropertyBean propertyBean = null;
                try {
                    propertyBean = gson.fromJson(json, PropertyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == propertyBean){
                    return;
                }

                if (null != propertyBean.data){
                    propertyBean.data.baseProperty.size();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }
    /**
     * Joins the propertyName of every baseProperty entry with "/" and no trailing separator: names
     * "Red", "XL" give "Red/XL", and one name gives just that name. A null bean or data block, or
     * an empty list, returns "".
     */
    private String getValue(PropertyBean propertyBean) {
        String str = "";
        if (propertyBean != null && propertyBean.data != null && 0 < propertyBean.data.baseProperty.size()) {
            for (int i = 0; i < propertyBean.data.baseProperty.size(); i++) {
                if (i == propertyBean.data.baseProperty.size() - 1) {
                    str = str + propertyBean.data.baseProperty.get(i).propertyName;
                } else {
                    str = str + propertyBean.data.baseProperty.get(i).propertyName + "/";
                }
            }
        }
        return str;
    }

    /**
     * 批量收藏\取消收藏
     */
    public static void onMultipleCollection123(Activity activity, String eshopProductIds, String like, RequestCallBack callBack){
        // Sends the same request as onMultipleCollection, with the same progress, toast and
        // callback behaviour.
        DiaLogUtils.showProgress(activity, false);
        Map<String,String> params = ABLEHttpsUrl.getMapV5(activity);
        params.put("eshopProductIds", eshopProductIds);
        params.put("like", like);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/Favorite/MultipleProductV5", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "收藏,返回："+json);
                if (null != callBack){
                    callBack.successListener(true, json);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * 获取产品属性
     * GetProperty
     */
    public static void getCarProperty(boolean allProperty, Context context, String productId, RequestCallBack callBack){
        // Same endpoint and empty-id guard as getProperty, but the raw JSON is handed to the
        // caller to parse.
        if (TextUtils.isEmpty(productId)){
            DiaLogUtils.dismissProgress();
            return;
        }
        Map<String,String> params = ABLEHttpsUrl.getMap(context);
        params.put("posProductId", productId+"");
        RequestDataTool.getInstance(context).requestDataUseGet("https://api.shop.example/store/api/eshopproduct/GetPropertyV5", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "獲取屬性123456："+json);
                DiaLogUtils.dismissProgress();

                if (null != callBack){
                    // Always reports true with the unparsed body.
                    callBack.successListener(true, json);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // On failure the dialog is closed, the caller is notified, and a toast is shown,
                // in that order.
                DiaLogUtils.dismissProgress();
                if (null != callBack){
                    callBack.failListener();
                }
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }

    /**
     * 获取所有的，产品子类信息
     */
    public static void getCarChiLdProducts(boolean allProperty, Activity context, String productId, RequestCallBack callBack){
        // There is no empty-id check here, so a null productId is sent as the text "null".
        Map<String,String> params = ABLEHttpsUrl.getMap(context);
        params.put("posProductId", productId+"");
        RequestDataTool.getInstance(context).requestDataUseGet("https://api.shop.example/store/api/eshopproduct/GetChiLdProducts", params, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "获取所有的，产品子类信息123456："+json);
                if (null != callBack){
                    // Reports true with the raw JSON; the caller parses the child products.
                    callBack.successListener(true, json);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (null != callBack){
                    callBack.failListener();
                }
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });
    }

    /**
     * 晒单接口
     */
    public static void onGetOrderComment(Activity activity, String content, String productRate, String serviceRate, String logisticsRate
            , List<String> listImg, List<String> listVideos, RequestCallBack<OrderComment> callBack) {

        // The body is a single JSON object built from a CommentBean, not the usual parameter map.
        AppAreaUtils appAreaUtils = new AppAreaUtils();

        // Arguments are positional, so their order must match the CommentBean constructor. The
        // currency from AppAreaUtils fills two consecutive slots, and the member id comes from
        // MemberInfoUtilsV5.getMemberIdForMap.
        CommentBean commentBean = new CommentBean(VersionUtil.getVersionName(activity)+"", "1", Build.VERSION.RELEASE+""
                , "766", "", MemberInfoUtilsV5.getMemberIdForMap(activity)
                , appAreaUtils.getCurrency(activity), appAreaUtils.getCurrency(activity)
                , content, productRate, serviceRate, logisticsRate, listImg, listVideos);

        // The bean is serialized with Gson and re-parsed into an org.json JSONObject because
        // requestDataUsePOSTForJsonObject takes a JSONObject. If that parse throws, the object
        // stays null, no request is sent, and the callback is never called.
        String data = new Gson().toJson(commentBean);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != jsonObject){
            // Logs the whole request body, including the comment text and media lists.
            Log.v("m_tag_orderComment", "请求参数为 : " + String.valueOf(jsonObject));
            RequestDataTool.getInstance(activity).requestDataUsePOSTForJsonObject("https://api.shop.example/store/api/order/Comments", jsonObject, response -> {

                OrderComment orderComment = null;
                try {
                    // The response is turned back into text with String.valueOf and parsed with
                    // Gson; on a parse error orderComment stays null.
                    orderComment = new Gson().fromJson(String.valueOf(response), OrderComment.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ABLELogUtils.setTag("m_tag_orderComment", "訂單評論成功返回:"+ GsonUtil.obj2Json(orderComment));
                if (null != callBack){
                    // hasData is true only for a parsed response whose code is 0; any other code,
                    // or a parse failure, gives false.
                    callBack.successListener(null != orderComment && orderComment.code == 0, orderComment);
                }else {
                    // When no callback is given, the server message, if any, is shown as a toast
                    // instead.
                    if (null != orderComment && !TextUtils.isEmpty(orderComment.message)){
                        ABLEToastUtils.showToast(activity, orderComment.message);
                    }
                }
            }, (error, message) -> {
                // The error and message from the failure callback are ignored; the caller only
                // learns that the request failed.
                if (null != callBack){
                    callBack.failListener();
                }
            });
        }
    }
}
