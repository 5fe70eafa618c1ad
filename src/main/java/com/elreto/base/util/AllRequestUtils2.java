/*
 * Wraps the shop back end's order-status, product detail, comment, recommendation, language and
 * currency, cart, product comparison, combo product and store-pickup endpoints in callback-style
 * methods. Each method starts from the shared parameter map built by ABLEHttpsUrl (getMapV5, or
 * getMap for the language and currency lists) and adds its own keys. It then sends the request as
 * GET or POST through the RequestDataTool singleton and parses the JSON with Gson into a model
 * bean. Callers hear back through RequestCallBack: successListener gets a per-method isOK flag
 * computed from the parsed fields, and failListener fires when the transport fails. Along the way
 * the methods show progress dialogs, toasts and dialogs, post EventBus events and store area
 * settings; the only instance state is the two list-type constants used by getProductList.
 */
package com.elreto.base.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.CartRefreshEvent;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.ShopCartRefreshEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.ProductCompareData;
import com.elreto.base.model.ProductTypeBean;
import com.elreto.base.model.ShopAttributesBean;
import com.elreto.base.model.ShopCartPromotions;
import com.elreto.base.model.ShopPickupBean;
import com.elreto.base.model.SuitDetailBean;
import com.elreto.base.model.SuitPageListBean;
import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.model.cart.PromotionReportBody;
import com.elreto.base.model.cart.ShopCartV5Bean;
import com.elreto.base.model.product.AddCarBean;
import com.elreto.base.model.product.AddCarResponseBean;
import com.elreto.base.model.product.CommentConfigBean;
import com.elreto.base.model.product.EvaluationBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.setting.CurrencyBean;
import com.elreto.base.model.setting.Language;
import com.elreto.base.model.setting.LanguageCurrencyBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 请求网络工具类
 * */
public class AllRequestUtils2 {

    /**
     * Log tag shared by most methods here; a few calls use their own literal tags so their output
     * can be filtered separately.
     */
    private static final String TAG = "m_tag_AllRequestUtils2-123";

    /**
     * Selector passed from the public "by like" methods into getProductList. It is also a case
     * label there, which requires a constant expression, so it must stay a final field with a
     * literal initialiser.
     */
    private final String productByLike = "ProductByLike";
    /**
     * Selector for the recommendation endpoint, used the same way as productByLike. Changing
     * either literal is safe only if every caller keeps passing these fields.
     */
    private final String productByRecommend = "ProductByRecommend";

    /**
     * Result contract for the query methods. successListener receives the method's own isOK
     * verdict together with the parsed bean, which may be null when parsing failed. failListener
     * is called with no data when the request itself fails.
     */
    public interface RequestCallBack<T>{
        public void successListener(boolean isOK, T data);
        public void failListener();
    }

    /**
     * 设置订单已支付
     */
    public void setOrderHavePay(String orderId,String flag){
        // Log marker written before the request is built.
        Log.i("log_xx","44444444(555)");
        // No Activity is passed in, so the base map is built from the application object; orderId
        // and flag are then added as they arrive.
        Map<String,String> map = ABLEHttpsUrl.getMapV5(ABLEBaseApplication.app);
        map.put("orderId",orderId);
        map.put("flag",flag);
        // POST whose reply is not parsed. The result reaches the rest of the app only through the
        // logged JSON and the event posted below.
        RequestDataTool.getInstance(ABLEBaseApplication.app).requestDataUsePOST("https://api.shop.example/store/api/order/Set_Order_HavePayv5", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        // Logs the raw reply. The LoginEvent that follows goes out for any
                        // successful HTTP reply, whatever the JSON says, so subscribers run again
                        // with the current member id.
                        ABLELogUtils.setTag("setOrderHavePay","速度改变订单: " + json);
                        //發送攜帶會員ID的登錄事件
                        EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(ABLEBaseApplication.app)));
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        // Transport failure is only logged; nothing is posted and no caller is
                        // told.
                        ABLELogUtils.setTag("setOrderHavePay","failUrl(String url)  : " + url);
                    }
                });
    }

    /**
     * 線上卡支付成功后，更新訂單狀態
     * @param couponOrderId
     * @param status
     * @param flag
     */
    public void onLineSetOrderHavePay(String couponOrderId,String status,String flag){
        // Log marker written before the request is built.
        Log.i("TAG","44444444(555)");
        // Uses the same base map as setOrderHavePay, but the online-card endpoint keys the order
        // by couponOrderId and also takes a status value.
        Map<String,String> map = ABLEHttpsUrl.getMapV5(ABLEBaseApplication.app);
        map.put("couponOrderId",couponOrderId);
        map.put("status",status);
        map.put("flag",flag);
        // Unlike setOrderHavePay, a successful reply here posts no event; the reply is only
        // logged.
        RequestDataTool.getInstance(ABLEBaseApplication.app).requestDataUsePOST("https://api.shop.example/store/api/Preferential/Set_Order_HavePay", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        ABLELogUtils.setTag("setOrderHavePay","更新订单状态(線上支付成功後調用): " + json);

                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        // Failures are logged under the same tag as setOrderHavePay.
                        ABLELogUtils.setTag("setOrderHavePay","failUrl(String url)  : " + url);
                    }
                });
    }

    /*获取商品详情*/
    public void getProductData(Activity activity, ProductDetailBody body, RequestCallBack<ProductDetailBean> back){

        // The product is identified by both the e-shop id and the POS id taken from the request
        // body; both keys are always sent, even if the body holds null for one of them.
        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("eshopProductId",body.eshopProductId);
        map.put("posProductId",body.posProductId);

        // GET request. Both lambdas run only after the reply or the failure arrives, so the
        // callback is never invoked synchronously.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.shop.example/store/api/eshopproduct/GetDetailV5",map,(json) -> {
            ABLELogUtils.setTag(TAG,"獲取商品詳情返回数据：" + json);
            // A Gson parse error is caught and turned into a null bean, so malformed JSON reaches
            // the caller as a "not OK" result instead of a crash.
            ProductDetailBean detailBean;
            try {
                Gson gson = new Gson();
                detailBean = gson.fromJson(json,ProductDetailBean.class);
            }catch (Exception e){
                e.printStackTrace();
                detailBean = null;
            }

            // isOK requires a parsed bean with non-null data. For example, a reply like
            // {"code":1,"data":null} yields false, but the bean is still handed over so the caller
            // can read its other fields.
            if (back != null) back.successListener(detailBean != null && detailBean.data != null, detailBean);
        },(url) -> {
            // The callback runs before the localized NetworkError toast; the toast text is looked
            // up by flag through LanguageDaoUtils.
            if (back != null) back.failListener();
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
        });
    }


    /**
     * 商品詳情評論設置
     * @param activity
     * @param back
     */
    public void getCommentCofigData(Activity activity, RequestCallBack<CommentConfigBean> back) {
        // The comment settings take no extra parameters beyond the base map.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        RequestDataTool.getInstance(activity)
                .requestDataUsePOST("https://api.shop.example/store/api/order/CommentsConfig", map, (json) -> {
                    ABLELogUtils.setTag("m_tag_comment", "獲取商品詳情评论设置返回数据：" + json);
                    // Parse failures become null, following the same pattern as getProductData.
                    CommentConfigBean commentConfigBean;
                    try {
                        Gson gson = new Gson();
                        commentConfigBean = gson.fromJson(json, CommentConfigBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        commentConfigBean = null;
                    }
                    if (back != null) {
                        // isOK is true only when the bean and its data are both present.
                        back.successListener(commentConfigBean != null && commentConfigBean.data != null, commentConfigBean);
                    }
                }, (url) -> {
                    if (back != null) back.failListener();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                });

    }

    /**
     * 商品详情评论获取
     * @param activity
     * @param pageIndex
     * @param pageSize
     * @param eshopProductId
     * @param commentsType
     * @param back
     */
    public void getEvaluationList(Activity activity, String pageIndex, String pageSize, String eshopProductId, String commentsType, RequestCallBack<EvaluationBean> back){

        // Paging and type values are passed through as strings without validation; the server
        // interprets pageIndex, pageSize and commentsType.
        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("pageIndex",pageIndex);
        map.put("pageSize",pageSize);
        map.put("eshopProductId",eshopProductId);
        map.put("commentsType",commentsType);
        // GET request for one page of comments for the given product.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.shop.example/store/api/EshopProduct/GetEvaluationList",map,(json) -> {
            ABLELogUtils.setTag("m_tag_pinlun","獲取商品詳情评论返回数据：getEvaluationList-" + json);
            // A parse failure becomes a null bean.
            EvaluationBean de;
            try {
                Gson gson = new Gson();
                de = gson.fromJson(json, EvaluationBean.class);
            }catch (Exception e){
                e.printStackTrace();
                de = null;
            }
            // isOK needs non-null data; an empty comment list inside data still counts as OK.
            if (back != null) back.successListener(de != null && de.data != null, de);
        },(url) -> {
            // Network failure notifies the callback and then shows the localized NetworkError
            // toast.
            if (back != null) back.failListener();
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
        });
    }

    /**
     * 猜你喜欢
     * @param activity
     * @param map
     * @param back
     */
    public void getProductByLike(Activity activity,Map<String, String> map,RequestCallBack<ProductListBeanV5> back){
        // The map overload hands the caller's map to getProductList, where posProductId is
        // overwritten with "0" in that same map object.
        getProductList(activity,productByLike,map,null,back);
    }

    /**
     * The body overload lets getProductList build a fresh base map and fill in the product ids
     * plus pageIndex "1".
     */
    public void getProductByLike(Activity activity, ProductDetailBody body, RequestCallBack<ProductListBeanV5> back){
        getProductList(activity,productByLike,null,body,back);
    }

    /**
     * 根據商品詳情獲取商品列表(猜你喜歡/獲取商品推薦)
     * @param activity
     * @param listType 要獲取的列表類別(ProductByLike:猜你喜歡;ProductByRecommend:獲取商品推薦)
     * @param map
     * @param body
     * @param callBack
     */
    private void getProductList(Activity activity, String listType, Map<String,String> map,
                                ProductDetailBody body, RequestCallBack<ProductListBeanV5> callBack){
        //根據傳入類別獲取請求路徑
        String url = "";
        // Picks the endpoint from listType; the callers in this class only ever pass one of the
        // two constant fields.
        switch (listType){
            case productByLike:
                url = "https://api.shop.example/store/api/eshopproduct/GetProductByLikeV6";
                break;
            case productByRecommend:
                url = "https://api.shop.example/store/api/eshopproduct/GetProductByRecommendV6";
                break;
        }

        // A null map means a fresh base map. A supplied map is mutated in place, so the caller
        // sees posProductId set to "0" after the call.
        if (map == null) map = ABLEHttpsUrl.getMapV5(activity);
        else map.put("posProductId","0");

        // With a body, the request always asks for the first page and uses the body's product ids,
        // replacing any earlier posProductId value.
        if (body != null){
            map.put("pageIndex","1");
            map.put("eshopProductId",body.eshopProductId);
            map.put("posProductId",body.posProductId);
        }

        // The same parsing and success rule applies to both "like" and recommendation lists.
        RequestDataTool.getInstance(activity).requestDataUseGet(url,map,new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("m_tag_ByLike","猜你喜歡的商品,返回：" + json);
                // A parse failure becomes a null bean.
                ProductListBeanV5 bean;
                try {
                    Gson gson = new Gson();
                    bean = gson.fromJson(json,ProductListBeanV5.class);
                }catch (Exception e){
                    e.printStackTrace();
                    bean = null;
                }
                // isOK demands code 0, non-null data and a non-empty productListData. For example,
                // code 0 with an empty list gives false, while the bean is still passed on.
                if (callBack != null) callBack.successListener((bean != null && bean.code == 0 && bean.data != null&& bean.data.productListData != null && bean.data.productListData.size() > 0),bean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure only notifies the callback; unlike the detail calls, no toast is shown
                // here.
                if (callBack != null) callBack.failListener();
            }
        });
    }

    /**
     * 获取商品推荐
     * @param activity
     * @param body
     * @param back
     */
    public void getProductByRecommend(Activity activity,ProductDetailBody body,RequestCallBack<ProductListBeanV5> back){
        // Recommendation by product body: fresh base map, first page, the body's ids.
        getProductList(activity,productByRecommend,null,body,back);
    }

    /**
     * Recommendation by caller map: posProductId in that map is forced to "0".
     */
    public void getProductByRecommend(Activity activity,Map<String, String> map,RequestCallBack<ProductListBeanV5> back){
        getProductList(activity,productByRecommend,map,null,back);
    }

    /**
     * 獲取語言及貨幣配置
     *
     * @param context
     * @param callBack
     */
    public void getLanguageCurrency(final Context context, RequestCallBack<LanguageCurrencyBean> callBack) {
        // Only the base V5 map is sent; no extra keys are added.
        RequestDataTool.getInstance(context).requestDataUseGet("https://api.shop.example/store/api/currency/GetLanguageCurrency", ABLEHttpsUrl.getMapV5(context), new RequestDataTool.SuccessfulRequestData() {

            @Override
            public void successJson(String json) {
                // A parse failure becomes null, which skips the area update below and reports isOK
                // false.
                LanguageCurrencyBean languageCurrencyBean;
                try {
                    Gson gson = new Gson();
                    languageCurrencyBean = gson.fromJson(json, LanguageCurrencyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    languageCurrencyBean = null;
                }

                // The area settings are stored through AppAreaUtils before the callback runs, so
                // the callback can already read the new language and currency.
                if (languageCurrencyBean != null) {
                    ABLELogUtils.e("m_tag_language", "语言接口返回数据为:" + GsonUtil.obj2Json(languageCurrencyBean));
                    //处理获取到的货币记录
                    new AppAreaUtils().setArea(context, languageCurrencyBean);
                }

                // isOK depends only on a successful parse; no data-field check is made here.
                if (callBack != null)
                    callBack.successListener(languageCurrencyBean != null, languageCurrencyBean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (callBack != null) callBack.failListener();
            }
        });

    }

    /**************************
     * 获取语言列表
     **********************************/
    public void getLanguageList(Context context, RequestCallBack<Language> callBack) {

        // This request uses getMap rather than getMapV5 for its base parameters.
        RequestDataTool.getInstance(context).requestDataUseGet(
                "https://api.shop.example/store/api/language/getlanguage", ABLEHttpsUrl.getMap(context),
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        ABLELogUtils.e("m_tag_langeage", "请求语言返回数据为:" + json);
                        // Dismisses any progress dialog the caller opened. This happens only on
                        // success, before parsing.
                        DiaLogUtils.dismissProgress();
                        // The bean starts as null, so a parse exception leaves it null with no
                        // separate assignment.
                        Language bean = null;
                        Gson gson = new Gson();
                        try {
                            bean = gson.fromJson(json, Language.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // isOK requires at least one language entry in data.
                        if (callBack != null)
                            callBack.successListener(bean != null && bean.data != null && bean.data.size() > 0, bean);
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        if (callBack != null) callBack.failListener();
                    }
                });
    }

    /**
     * 获取货币数据
     * @param context
     * @param callBack
     */
    public void getCurrencyList(Context context, RequestCallBack<CurrencyBean> callBack) {
        // Like getLanguageList, this request uses getMap for its parameters.
        RequestDataTool.getInstance(context).requestDataUseGet(
                "https://api.shop.example/store/api/currency/getcurrency", ABLEHttpsUrl.getMap(context),
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        // Null unless Gson parses the reply.
                        CurrencyBean bean = null;
                        Gson gson = new Gson();
                        try {
                            bean = gson.fromJson(json, CurrencyBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // isOK requires a non-empty currency list.
                        if (callBack != null)
                            callBack.successListener(bean != null && bean.data != null && bean.data.size() > 0, bean);
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        // Failure only notifies the callback; no dialog is touched here.
                        if (callBack != null) callBack.failListener();
                    }
                });
    }

    /**
     * 加入購物車
     *
     * @param activity
     * @param body
     * @param back
     */
    public void addShopCart(Activity activity, AddShopCartBody body, RequestCallBack<String> back) {
        // Logs the body's own parameter map; the request itself is built separately from
        // AddCarBean below.
        ABLELogUtils.setTag(TAG, "加入購物車参数:body.getMap() " + GsonUtil.obj2Json(body.getMap()));

        // Supplies the stored language and currency that go into the cart request.
        AppAreaUtils appAreaUtils = new AppAreaUtils();

        // The positional AddCarBean arguments mix app metadata (version name, OS release), fixed
        // literals, the member id, language and currency with the item fields from the body. Their
        // order must match the AddCarBean constructor.
        AddCarBean bean = new AddCarBean(VersionUtil.getVersionName(activity) + "", "1",
                Build.VERSION.RELEASE + "", "766", "",
                MemberInfoUtilsV5.getMemberIdForMap(activity), appAreaUtils.getLanguage(activity),
                appAreaUtils.getCurrency(activity), body.quantity, body.pOSChildProductId, body.eshopProductID, body.productRemovalServiceBean,
                body.category, body.promotionId, body.jsonContent, body.assembleKey, body.childProducts);

        JSONObject jsonObject = null;

        try {
            // The bean is turned into JSON by Gson and then into a JSONObject because the
            // JSON-body POST takes an org.json object. If that conversion throws, jsonObject stays
            // null, no request is sent and no callback is invoked.
            jsonObject = new JSONObject(new Gson().toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject != null) {
            ABLELogUtils.v("m_tag_m_tag_select", "加入購物車参数请求参数为123: " + jsonObject.toString());

            // A final copy is made so the lambdas below can capture it.
            JSONObject finalJsonObject = jsonObject;
            // JSON-body POST. The reply arrives as an already parsed JSON object and is converted
            // back to a string for Gson.
            RequestDataTool.getInstance(activity).requestDataUsePOSTForJsonObject("https://api.shop.example/store/api/shopcart/AddV6", finalJsonObject, response -> {
                AddCarResponseBean responseBean = null;
                try {
                    Gson gson = new Gson();
                    responseBean = gson.fromJson(response.toString(), AddCarResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The progress dialog is closed before any branch, so every outcome of a parsed or
                // unparsed reply clears it.
                DiaLogUtils.dismissProgress();
                // An unparseable reply is reported as isOK false with null data, plus an info
                // dialog with the NetworkError text; the method returns here.
                if (responseBean == null) {
                    if (back != null) back.successListener(false, null);
                    DiaLogUtils.showInfo(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    return;
                }
                // The server message is read once and used both as callback data and as error
                // dialog text.
                String message = responseBean.getMessage();
                ABLELogUtils.setTag("m_tag_lujin", "加入购物车成功返回:" + GsonUtil.obj2Json(responseBean));
                if (back != null) {
                    // isOK is code == 0, and the data is the server message string rather than a
                    // bean.
                    back.successListener(responseBean.getCode() == 0, message);
                    if (responseBean.getCode() == 0) {
                        // Handler() binds to the calling thread's Looper. Posting defers the
                        // success dialog and the cart refresh event until after the callback has
                        // returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                DiaLogUtils.showSuccess(activity, LanguageDaoUtils.getStrByFlag(activity,"AddToCartSuccessful"));

                                //购物车发生了变化,发送广播
                                EventBus.getDefault().post(new ShopCartRefreshEvent());

                            }
                        });

                    }
                }
                // Any non-zero code shows an info dialog with the server message, or the
                // NetworkError text when the message is empty.
                if (responseBean.getCode() != 0) {
                    //错误弹窗
                    DiaLogUtils.showInfo(activity, TextUtils.isEmpty(responseBean.getMessage()) ? LanguageDaoUtils.getStrByFlag(activity, "NetworkError") : message);
                }
            }, (error, message) -> {
                // On transport failure, the progress dismissal, toast and callback all run inside
                // the back null check.
                if (back != null) {
                    DiaLogUtils.dismissProgress();
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    back.failListener();
                }
            });
        }
    }

    /**
     * 獲取商品對比列表
     * @param activity
     * @param callBack
     */
    public void getProductComparisonList(Activity activity, RequestCallBack<ProductCompareData> callBack){
        // Opens a progress dialog that each of the two reply paths below dismisses first.
        DiaLogUtils.showProgress(activity, false);

        // The comparison list takes no parameters beyond the base map.
        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/ProductComparison/List", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Dismisses the progress dialog before parsing so that it closes even if parsing
                // fails.
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "獲取对比商品列表返回数据："+json);
                // A parse failure becomes a null bean.
                ProductCompareData compareData;
                try{
                    Gson gson = new Gson();
                    compareData = gson.fromJson(json, ProductCompareData.class);
                }catch (Exception e){
                    e.printStackTrace();
                    compareData = null;
                }

                // Unlike the add and fetch variants, a non-zero code is not special-cased here;
                // isOK is just bean and data non-null.
                if(callBack != null)
                    callBack.successListener(compareData != null && compareData.data != null, compareData);

            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure closes the progress dialog, notifies the callback and then toasts the
                // NetworkError text.
                DiaLogUtils.dismissProgress();
                if(callBack != null) callBack.failListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));

            }
        });
    }

    /**
     * 新增商品對比
     * @param activity
     * @param posProductId
     * @param posChildProductId
     * @param callBack
     */
    public void getProductComparisonAdd(Activity activity, String posProductId, String posChildProductId, RequestCallBack<ProductCompareData> callBack){
        // Progress dialog shown during the add and closed in both reply paths.
        DiaLogUtils.showProgress(activity, false);

        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        // The parameter keys for this endpoint use the capitalized POS spelling.
        map.put("POSProductId",posProductId);
        map.put("POSChildProductId",posChildProductId);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/ProductComparison/Add", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Dismisses progress before parsing.
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "新增对比商品列表返回数据："+json);
                // A parse failure becomes a null bean.
                ProductCompareData compareData;
                try{
                    Gson gson = new Gson();
                    compareData = gson.fromJson(json, ProductCompareData.class);
                }catch (Exception e){
                    e.printStackTrace();
                    compareData = null;
                }
                // A parsed reply with a non-zero code only toasts the server message, and the
                // callback is not called. A null bean falls to the else branch and is reported as
                // isOK false.
                if(compareData != null && compareData.code != 0){
                    ABLEToastUtils.showToast(activity, compareData.message);

                }else{

                    if(callBack != null)
                        callBack.successListener(compareData != null && compareData.data != null, compareData);

                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure path: dismiss the dialog, notify the callback, show the NetworkError
                // toast.
                DiaLogUtils.dismissProgress();
                if(callBack != null) callBack.failListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));

            }
        });
    }

    /**
     * 刪除商品對比
     * @param activity
     * @param IsDeleteAll
     * @param POSChildProductId
     * @param callBack
     */
    public void getProductComparisonDelete(Activity activity,boolean IsDeleteAll,String POSChildProductId, RequestCallBack<ProductCompareData> callBack){
        // Progress dialog closed in both reply paths.
        DiaLogUtils.showProgress(activity, false);

        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("POSChildProductId",POSChildProductId);
        // The boolean is sent as its string form, "true" or "false".
        map.put("IsDeleteAll",IsDeleteAll +"");
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/ProductComparison/Delete", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // The reply is only logged and not parsed.
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "删除对比商品列表返回数据："+json);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // On failure the callback is notified and the NetworkError toast is shown.
                DiaLogUtils.dismissProgress();
                if(callBack != null) callBack.failListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });
    }

    /**
     * 根據商品子ID獲取商品名稱和圖片/獲取商品圖片和價格
     * @param activity
     * @param ChildProductIDs
     * @param callBack
     */
    public void getFetchChildProductNameAndImgAndPrice(Activity activity, List<String> ChildProductIDs, RequestCallBack<ProductCompareData> callBack){
        // Progress dialog closed in both reply paths.
        DiaLogUtils.showProgress(activity, false);

        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        // The id list is sent as a single parameter, joined by AppUtils.getListToString.
        map.put("ChildProductIDs", AppUtils.getListToString(ChildProductIDs));
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/ProductComparison/FetchChildProductNameAndImgAndPrice", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Dismisses progress before parsing.
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "商品列表返回数据："+json);
                // A parse failure becomes a null bean.
                ProductCompareData compareData;
                try{
                    Gson gson = new Gson();
                    compareData = gson.fromJson(json, ProductCompareData.class);
                }catch (Exception e){
                    e.printStackTrace();
                    compareData = null;
                }

                // A non-zero code toasts the server message without calling back. Otherwise isOK
                // is bean and data non-null, so an unparsable reply gives false.
                if(compareData != null && compareData.code != 0){
                    ABLEToastUtils.showToast(activity, compareData.message);

                }else{

                    if(callBack != null)
                        callBack.successListener(compareData != null && compareData.data != null, compareData);

                }

            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure path mirrors the other comparison calls.
                DiaLogUtils.dismissProgress();
                if(callBack != null) callBack.failListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));

            }
        });
    }

    /**
     * 通過類別獲取所有品牌列表
     * @param activity
     * @param ProductTypeID
     * @param callBack
     */
    public void getFetchBrandListByProductType(Activity activity, String ProductTypeID, RequestCallBack<ProductTypeBean> callBack){
        // Progress dialog closed in both reply paths.
        DiaLogUtils.showProgress(activity, false);

        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        // This endpoint's key starts with a lowercase "p", unlike the capitalized keys sent by the
        // other comparison requests.
        map.put("productTypeID", ProductTypeID);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/ProductComparison/FetchBrandListByProductType", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Dismisses progress before parsing.
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "類別的品牌列表返回数据："+json);

                // A parse failure becomes a null bean.
                ProductTypeBean typeBean;
                try {
                    Gson gson = new Gson();
                    typeBean = gson.fromJson(json, ProductTypeBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                    typeBean = null;
                }

                // The same rule as the comparison add: a non-zero code toasts the message,
                // otherwise the callback gets isOK as bean and data non-null.
                if(typeBean != null && typeBean.code != 0){
                    ABLEToastUtils.showToast(activity, typeBean.message);

                }else{

                    if(callBack != null)
                        callBack.successListener(typeBean != null && typeBean.data != null, typeBean);

                }

            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure path: dismiss, notify, toast.
                DiaLogUtils.dismissProgress();
                if(callBack != null) callBack.failListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));

            }
        });
    }

    /**
     * 根據類別和品牌獲取商品列表
     * @param activity
     * @param ProductTypeID
     * @param BrandID
     * @param PageIndex
     * @param callBack
     */
    public void getFetchProductListByProductTypeAndBrandID(Activity activity, String ProductTypeID, String BrandID, int PageIndex, RequestCallBack<ProductCompareData> callBack){
        // Progress dialog closed in both reply paths.
        DiaLogUtils.showProgress(activity, false);

        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("BrandID", BrandID);
        map.put("ProductTypeID", ProductTypeID);
        // The page index is converted from int to string. The page size is fixed at 10, so for
        // example PageIndex 3 asks for items 21 to 30 if the server pages from 1.
        map.put("PageIndex", PageIndex +"");
        map.put("PageSize", "10");
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/ProductComparison/FetchProductListByProductTypeAndBrandID", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Dismisses progress before parsing.
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "品牌的產品列表返回数据："+json);

                // A parse failure becomes a null bean.
                ProductCompareData compareData;
                try{
                    Gson gson = new Gson();
                    compareData = gson.fromJson(json, ProductCompareData.class);
                }catch (Exception e){
                    e.printStackTrace();
                    compareData = null;
                }

                // A non-zero code toasts the server message; otherwise the callback decides isOK
                // from bean and data.
                if(compareData != null && compareData.code != 0){
                    ABLEToastUtils.showToast(activity, compareData.message);

                }else{

                    if(callBack != null)
                        callBack.successListener(compareData != null && compareData.data != null, compareData);

                }

            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure path: dismiss, notify, toast.
                DiaLogUtils.dismissProgress();
                if(callBack != null) callBack.failListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));

            }
        });
    }

    /**
     * 根據商品子ID獲取商品自定義屬性列表
     * @param activity
     * @param ChildProductIDs
     * @param callBack
     */
    public void getFetchChildProductCustomAttributes(Activity activity, String ChildProductIDs, RequestCallBack<ShopAttributesBean> callBack){
        // Progress dialog closed in both reply paths.
        DiaLogUtils.showProgress(activity, false);

        Map<String,String> map = ABLEHttpsUrl.getMapV5(activity);
        // Unlike getFetchChildProductNameAndImgAndPrice, the ids arrive already joined into one
        // string and are sent unchanged.
        map.put("ChildProductIDs", ChildProductIDs);
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/ProductComparison/FetchChildProductCustomAttributes", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Dismisses progress before parsing.
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "比较返回数据："+json);

                // A parse failure becomes a null bean.
                ShopAttributesBean attributesBean;
                try{
                    Gson gson = new Gson();
                    attributesBean = gson.fromJson(json, ShopAttributesBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                    attributesBean = null;
                }

                // A non-zero code toasts the server message and skips the callback; otherwise isOK
                // is bean and data non-null.
                if(attributesBean != null && attributesBean.code != 0){
                    ABLEToastUtils.showToast(activity, attributesBean.message);

                }else{

                    if(callBack != null)
                        callBack.successListener(attributesBean != null && attributesBean.data != null, attributesBean);

                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure path: dismiss, notify, toast.
                DiaLogUtils.dismissProgress();
                if(callBack != null) callBack.failListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));

            }
        });
    }

    /**
     * 上報購物車促銷信息
     * @param activity
     * @param data
     * @param promotions
     * @param removalServicesBean
     */
    public void shopCartPromotionReport(Activity activity, CommonShopCartData data,
                                        ShopCartPromotions promotions,
                                        List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> removalServicesBean) {

        // Base map; the report content travels in a single options parameter.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);

        // PromotionReportBody builds the report from the activity, the cart data and the
        // promotions, and getJsonStr serializes it for the form field.
        PromotionReportBody reportBody = new PromotionReportBody(activity, data, promotions);

        map.put("options", reportBody.getJsonStr());
        // Form POST to the cart promotion report endpoint.
        RequestDataTool.getInstance(activity).requestDataUsePOST(
                "https://api.shop.example/store/api/ShopCart/PromotionReport", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        // Logs the reply. The CartRefreshEvent that follows is posted for any
                        // successful HTTP reply, without checking the JSON.
                        ABLELogUtils.setTag(TAG, "上报购物车信息:" + json);
                        //購物車發生了變化,發送廣播
                        EventBus.getDefault().post(new CartRefreshEvent());
                    }
                }, new RequestDataTool.FailRequestData() {
                    // Failures of the report are ignored; no event and no user message.
                    @Override
                    public void failUrl(String url) {
                    }
                });

    }

    /**
     * 获取组合商品分页列表
     * @param activity
     * @param pageIndex
     * @param back
     */
    public void onSuitPageList(Activity activity, int pageIndex, RequestCallBack<SuitPageListBean> back){
        // Page size is fixed at 10; the page index is converted from int to string.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("PageIndex", pageIndex+"");
        map.put("PageSize", "10");

        // GET request for one page of combo products.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.shop.example/store/api/EshopProduct/GetSuitPageResult", map, (json) -> {
            ABLELogUtils.setTag("AllRequestUtils2","onSuitPageList返回 : " + json);
            SuitPageListBean bean ;
            try {
                // Parses with the Gson instance from GsonUtils rather than a plain new Gson(), so
                // any adapters it configures apply to SuitPageListBean.
                Gson gson = new GsonUtils().getGson();
                bean = gson.fromJson(json, SuitPageListBean.class);
            }catch (Exception e){
                e.printStackTrace();
                bean = null;
            }
            // isOK needs a non-empty productListData, so an empty last page reports false while
            // still delivering the bean.
            if (back != null) back.successListener((bean != null && bean.data != null && bean.data.productListData != null && bean.data.productListData.size() > 0), bean);
        }, (url) -> {
            // Failure only notifies the callback, with no toast.
            if (back != null) back.failListener();
        });
    }

    /**
     * 获取组合商品详情
     * @param activity
     * @param id
     * @param back
     */
    public void onGetSuitDetail(Activity activity,String id,RequestCallBack<SuitDetailBean> back){
        // A raw Map type is used here; SuitId is added as the combo identifier.
        Map map = ABLEHttpsUrl.getMapV5(activity);
        map.put("SuitId",id);

        // GET request for the combo's detail.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.shop.example/store/api/EshopProduct/GetSuitProductDetail",map, (json) -> {
            ABLELogUtils.setTag("AllRequestUtils2","onGetSuitDetail返回 : " + json);
            SuitDetailBean detailBean;

            try {
                // Same GsonUtils instance as the combo list.
                Gson gson = new GsonUtils().getGson();
                detailBean = gson.fromJson(json, SuitDetailBean.class);
            }catch (Exception e){
                e.printStackTrace();
                detailBean = null;
            }

            // isOK additionally needs data.id above zero. For example, a reply whose data carries
            // id 0 is treated as not OK.
            if (back != null) back.successListener((detailBean != null && detailBean.data != null && detailBean.data.id > 0), detailBean);
        }, (url) -> {
            // Failure only notifies the callback.
            if (back != null) back.failListener();

        });
    }

    /**
     * 显示门市取货选择列表
     * @param activity
     * @param posChildProduct
     * @param addressId
     * @param back
     */
    public void getShopPickup(Activity activity, String posChildProduct, String addressId, RequestCallBack<ShopPickupBean> back) {
        // GET variant (V6); both values are sent as given, including null.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("posChildProduct", posChildProduct);
        map.put("addressId", addressId);
        // The reply is parsed with the GsonUtils instance.
        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.shop.example/store/api/checkout/GetShopPickupV6", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Null unless parsing succeeds.
                ShopPickupBean bean = null;
                try {
                    Gson gson = new GsonUtils().getGson();
                    bean = gson.fromJson(json, ShopPickupBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // isOK requires a non-empty list whose first entry is non-null; the list's other
                // entries are not checked.
                if (back != null)
                    back.successListener(bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0 && bean.data.list.get(0) != null, bean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure only notifies the callback.
                if (back != null) back.failListener();
            }
        });
    }

    /**
     * 新版门市取货选择列表(V7)
     * @param activity
     * @param posChildProduct
     * @param paramAddressId
     * @param back
     */
    public void getNewShopPickup(Activity activity, String posChildProduct, String paramAddressId, RequestCallBack<ShopPickupBean> back) {
        // Same keys as getShopPickup, but sent by POST to the V7 endpoint.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("posChildProduct", posChildProduct);
        map.put("addressId", paramAddressId);
        // The reply is parsed into the same ShopPickupBean, so both versions feed the same model.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/store/api/checkout/GetShopPickupV7", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // Logs the raw V7 reply under its own tag.
                ABLELogUtils.setTag("m_tag_NewShopPick","新版門市取貨返回 : " + json);

                // Null unless parsing succeeds.
                ShopPickupBean bean = null;
                try {
                    Gson gson = new GsonUtils().getGson();
                    bean = gson.fromJson(json, ShopPickupBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same first-entry rule as getShopPickup decides isOK.
                if (back != null)
                    back.successListener(bean != null && bean.data != null && bean.data.list != null && bean.data.list.size() > 0 && bean.data.list.get(0) != null, bean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure only notifies the callback.
                if (back != null) back.failListener();
            }
        });
    }

}
