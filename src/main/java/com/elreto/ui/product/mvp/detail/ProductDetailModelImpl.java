/*
 * Implements the product detail screen's model. Each public method starts network requests or
 * local lookups and reports results through the OnProductDetailModelListener passed in. The class
 * holds no instance state; only the static click timer persists between calls. Loading a product
 * chains requests: the detail response starts the coupon bundle lookup and the property lookup,
 * and the property lookup fetches child products when none were supplied. The progress dialog
 * shown at the start of that chain is closed by whichever step ends it. Buy-now and add-to-cart
 * both map the user's chosen property values to one child product id before acting.
 */
package com.elreto.ui.product.mvp.detail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.CommentConfigBean;
import com.elreto.base.model.product.EvaluationBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.SaveImageUtils;
import com.elreto.base.view.product.CouponCombinationView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ProductDetailModelImpl implements ProductDetailModel {

    /**
     * Log tag used when the child product response arrives.
     */
    private static final String TAG = "m_tag_ProductDetailModelImpl";

    /**
     * Static, so the double-click window is shared by every instance and every caller of
     * isDoubleClick; holds the time of the most recent call in milliseconds.
     */
    private static long lastClickTime;
    /**
     * Minimum gap in milliseconds between two calls for the second not to count as a double click.
     */
    private static final int SPACE_TIME = 500;

    @Override
    public void onCommentConfig(Activity activity, OnProductDetailModelListener listener) {
        // Reports the comment settings only on a successful response. An unsuccessful response or
        // a failed request just dismisses the progress dialog, which this method never shows
        // itself, and the listener hears nothing.
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.getCommentCofigData(activity, new AllRequestUtils2.RequestCallBack<CommentConfigBean>() {
            @Override
            public void successListener(boolean isSuccessful, CommentConfigBean bean) {
                ABLELogUtils.e("m_tag_comment","詳情评论设置返回數據為:"+ GsonUtil.obj2Json(bean));
                if (isSuccessful) {
                    if(listener != null) {
                        listener.onCommentConfigBeanListener(bean);
                    }
                }else {
                    DiaLogUtils.dismissProgress();
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
            }
        });
    }

    @Override
    public void addProductComparison(Activity activity, String posProductId, String eshopProductId, String imageUrl, OnProductDetailModelListener listener) {
        // The product is added to the stored comparison list, then the whole list is read back for
        // the listener. The listener is invoked without a null check here and in
        // getProductComparisonList, so callers must pass a non-null one.
        AppUtils.addCompareShopData(activity, eshopProductId, imageUrl);
        listener.onProductComparisonListListener(ABLESharedPreferencesUtils.getCompareShopData(activity));
    }

    @Override
    public void getProductComparisonList(Activity activity,OnProductDetailModelListener listener) {
        listener.onProductComparisonListListener(ABLESharedPreferencesUtils.getCompareShopData(activity));
    }

    @Override
    public void onGetEvaluationList(Activity activity, String posCustomerId, String eshopCustomerId, String thisPageNum,String pageSize,OnProductDetailModelListener listener) {
        // The caller's page number and page size strings are passed through unchanged. Results
        // reach the listener only on a successful response; otherwise the progress dialog is
        // dismissed.
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.getEvaluationList(activity, posCustomerId, eshopCustomerId, thisPageNum, pageSize, new AllRequestUtils2.RequestCallBack<EvaluationBean>() {
            @Override
            public void successListener(boolean isSuccessful, EvaluationBean evaluationBean) {
                ABLELogUtils.e("m_tag_pinlun","商品详情接收到的评论内容为:"+ GsonUtil.obj2Json(evaluationBean));
                if(isSuccessful) {
                    if(listener  != null) listener.onGetEvaluationListListener(evaluationBean);
                }else {
                    DiaLogUtils.dismissProgress();
                }
            }
            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
            }
        });
    }

    @Override
    public void onGetProductData(Activity activity, ProductDetailBody body,ProductChildBean childBean ,OnProductDetailModelListener listener) {
        // A null or empty body returns before the progress dialog is shown, so no dismissal is
        // needed on this path.
        if(body == null || body.isEmpty()) return;
        // Non-cancelable progress dialog. It stays up until getProperty finishes, or until this
        // request is unsuccessful or fails.
        DiaLogUtils.showProgress(activity,false);
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.getProductData(activity, body, new AllRequestUtils2.RequestCallBack<ProductDetailBean>() {
            @Override
            public void successListener(boolean isSuccessful, ProductDetailBean bean) {
                ABLELogUtils.e("m_tag_details","詳情返回數據為:"+ GsonUtil.obj2Json(bean));
                if(isSuccessful) {
                    // The detail is delivered before the follow-up requests start. Both follow-ups
                    // read bean.data, so a successful response must carry data.
                    if(listener != null) listener.onProductDetailBeanListener(bean);
                    // The coupon bundle request runs alongside the property request and never
                    // touches the progress dialog.
                    getCouponData(activity,bean.data.posProductId,listener);
                    //獲取屬性數據
                    getProperty(false,activity, bean.data.posProductId, bean.data.eshopProductId,childBean,listener);
                }else {
                    DiaLogUtils.dismissProgress();
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
            }
        });
    }

    @Override
    public void onGetProductByLike(Activity activity, ProductDetailBody body, OnProductDetailModelListener listener) {
        // Like-based suggestions are fetched first, and the recommendation request starts only
        // after this one ends, whether it succeeded or failed.
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.getProductByLike(activity, body, new AllRequestUtils2.RequestCallBack<ProductListBeanV5>() {
            @Override
            public void successListener(boolean isSuccessful, ProductListBeanV5 listBeanV5) {


                // isSuccessful is passed through, so the listener also hears unsuccessful
                // responses; only a failed request skips this callback.
                if(listener!=null) listener.onGetProductByLikeListener(isSuccessful,listBeanV5);
                onGetProductByRecommend(activity,body,listener);


            }

            @Override
            public void failListener() {


                // A failed like request still continues to the recommendation request, without
                // notifying the listener.
                onGetProductByRecommend(activity,body,listener);


            }
        });
    }

    private void onGetProductByRecommend(Activity activity, ProductDetailBody body, OnProductDetailModelListener listener){
        // Sends the same body to the recommendation endpoint; a failed request is silently
        // dropped.
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.getProductByRecommend(activity, body, new AllRequestUtils2.RequestCallBack<ProductListBeanV5>() {
            @Override
            public void successListener(boolean isSuccessful, ProductListBeanV5 listBeanV5) {


                if(listener!=null) listener.onGetProductByRecommendListener(isSuccessful,listBeanV5);

            }

            @Override
            public void failListener() {


            }
        });
    }

    //獲取优惠组合
    private void getCouponData(Activity activity,String posProductId,OnProductDetailModelListener listener) {
        // The query is the shared base parameters plus ParentId, the POS product id of the detail
        // just loaded.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("ParentId",posProductId);

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/EshopProduct/GetPackRelatedProducts", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                Gson gson = new Gson();
                ProductCouponBean pcb = null;
                // A malformed response leaves pcb null and is treated like an empty one.
                try {
                    pcb = gson.fromJson(json, ProductCouponBean.class);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener is told only when at least one bundled product exists. Empty,
                // unparsable and failed responses produce no callback at all.
                if (pcb == null || pcb.data == null || pcb.data.pList == null || pcb.data.pList.size() <= 0) {
                } else {
                    if(listener != null) listener.onGetCouponDataSuccessfulListener(pcb);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String message) {
            }
        });
    }

    //獲取商品數據的屬性
    private void getProperty(boolean showPropertyPopup,Activity activity, String posProductId, String eshopProduceId,ProductChildBean childBean ,OnProductDetailModelListener listener) {
        // Without a POS id no property request is made. The progress dialog from onGetProductData
        // is closed here so it does not stay on screen.
        if(TextUtils.isEmpty(posProductId)) {
            DiaLogUtils.dismissProgress();
            return;
        }
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("posProductId",""+posProductId);
        // eshopProductId is optional and is sent only when non-empty.
        if(!TextUtils.isEmpty(eshopProduceId) && eshopProduceId.length() > 0) {
            map.put("eshopProductId",""+eshopProduceId);
        }

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/eshopproduct/GetPropertyV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {

                ABLELogUtils.setTag("m_tag_shuxin","獲取屬性："+json);
                // Dismissed before parsing, so the dialog closes even if the response cannot be
                // read.
                DiaLogUtils.dismissProgress();
                Gson gson = new Gson();
                PropertyBean propertyBean = null;
                try {
                    propertyBean = gson.fromJson(json, PropertyBean.class);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // With no custom properties the listener gets false, a null bean and empty text.
                // Otherwise it gets the bean together with its base property names joined by
                // getValue.
                if (propertyBean == null || propertyBean.data == null || propertyBean.data.customProperty.size() <= 0) {
                    if(listener != null) listener.onSelectPropertyDataListener(false,null, "");
                } else {
                   //存在屬性
                    if(listener != null) listener.onSelectPropertyDataListener(true,propertyBean, getValue(propertyBean));
                }
                // Child products are fetched only when the caller has none, and the popup flag is
                // forwarded, so the popup then opens after the children arrive. When children are
                // already known, the popup opens at once if requested.
                if(childBean == null) {

                    getChiLdProducts(showPropertyPopup,activity,posProductId,listener);

                }else if(showPropertyPopup) {

                    if(listener != null) listener.onShowpropertyPopupWindowListener();

                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String message) {
                // On failure the dialog closes and a localized network error is shown. The
                // listener is not called, so property and child data stay as they were.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });
    }



    /**
     * Joins the base property names with slashes and no trailing separator: Color and Size give
     * Color/Size, and a single name gives just that name. A null bean, null data or an empty list
     * gives an empty string.
     */
    public String getValue(PropertyBean propertyBean) {
        String str = "";
        if (propertyBean == null || propertyBean.data == null || propertyBean.data.baseProperty.size() <= 0) {
            return str;
        }
        for (int i = 0; i < propertyBean.data.baseProperty.size(); i++) {
            if (i == propertyBean.data.baseProperty.size() - 1) {
                str += propertyBean.data.baseProperty.get(i).propertyName;
            } else {
                str += propertyBean.data.baseProperty.get(i).propertyName + "/";
            }
        }
        return str;
    }

    //获取商品和规格id的对应关系
    private void getChiLdProducts(boolean showPropertyPopupWindow,Activity activity, String posProductId,OnProductDetailModelListener listener) {
        // Requests the mapping from sales property values to child product ids for one POS
        // product.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("posProductId",""+posProductId);

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/eshopproduct/GetChiLdProducts", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG,"获取所有的，产品子类信息："+json);
                Gson gson = new Gson();
                ProductChildBean childBean = null;
                try {
                    childBean = gson.fromJson(json, ProductChildBean.class);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty or unparsable list produces no callback, and in that case the popup is
                // not opened even when it was requested.
                if (childBean == null || childBean.data == null || childBean.data.size() <= 0) {

                } else {
                    if(listener != null) listener.onGetChiLdProductsDataListener(childBean);
                    if(showPropertyPopupWindow) {
                        if(listener != null) listener.onShowpropertyPopupWindowListener();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String message) {
                // Failure shows only a network error toast; the progress dialog is not touched
                // here.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });
    }

    /**
     * Images are fetched one at a time; the next starts from onResourceReady, or from onLoadFailed
     * when a load fails. Existing files, or a finishing activity,
     * skip straight to the next position.
     */
    private void downProductImageOneByOne(Activity activity, String productName, String[] imgList, int position) {
        // Recursion ends once position reaches the array length. With three paths, positions 0, 1
        // and 2 run and the call with 3 returns.
        if(imgList.length > position) {

            final File pigFile = VersionUtil.getImageFile(productName, position);
            if(!pigFile.exists() && !activity.isFinishing()) {
                Glide.with(activity)
                     .asBitmap()
                     .load(imgList[position] + "_800x800.ashx")
                     .into(new SimpleTarget<Bitmap>() {
                         @Override
                         public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                             SaveImageUtils.saveProductImageForBitmap(resource, pigFile);
                             // The next download starts only after this one is saved, so at most
                             // one image loads at a time.
                             downProductImageOneByOne(activity,productName, imgList, position+1);
                         }

                         @Override
                         public void onLoadFailed(Drawable errorDrawable) {
                             downProductImageOneByOne(activity,productName, imgList, position+1);
                         }
                     });
            }else {
                downProductImageOneByOne(activity,productName, imgList, position+1);
            }
        }
    }

    @Override
    public void downImage(Activity activity, ProductDetailBean bean) {
        // Nothing happens without at least one image path, write permission and mounted external
        // storage. Each unmet condition is silent.
        if(bean != null && bean.data != null && bean.data.imgPathList != null && bean.data.imgPathList.length>=1 && PermissionUtils.checkWriteExternalStorage(activity)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                downProductImageOneByOne(activity, bean.data.getProductName(), bean.data.imgPathList, 0);

            }
        }
    }

    /**
     * A call within 500 ms of the previous one is ignored. Missing properties are fetched first,
     * which also fetches children if needed; missing children are fetched next. Only when both are
     * present does the popup open directly; the fetch paths open it from their callbacks once data
     * arrives.
     */
    @Override
    public void onShowpropertyPopupWindow(Activity activity,String posProductId, String eshopProductId,PropertyBean propertyBean,ProductChildBean childBean,OnProductDetailModelListener listener) {
        //双击屏蔽
        if(isDoubleClick()) return;

        if(propertyBean == null) {
            getProperty(true,activity,posProductId,eshopProductId,childBean,listener);
        }else {
            if(childBean == null) {
                getChiLdProducts(true,activity,posProductId,listener);
            }else {
                if(listener != null) listener.onShowpropertyPopupWindowListener();
            }
        }
    }

    @Override
    public void onBuyNow(boolean isDetailProductPrice,Activity activity, String cxKey, int sum, PropertyBean.ChildsBean[] storageChildrenBean, ProductDetailBean productDetailBean,PropertyBean propertyBean,ProductChildBean childBean,CouponCombinationView mCouponCombinationView,ProductCouponBean productCouponBeanData,List<ProductRemovalServiceBean> list,OnProductDetailModelListener listener) {
        // Login is checked first. Without a member id the listener is sent to login and nothing
        // else happens.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(activity))) {
            if(listener != null) listener.onToLogin();
            return;
        }
        String POSChildProductId = "";
        // With detail pricing the chosen property values must match one child product. Without it
        // the first child is used, or an empty id when there are none.
        if(isDetailProductPrice) {
            // A null selection array ends the call silently.
            if (storageChildrenBean == null) return;
            int childProductPostion = -1;
            if (childBean != null && childBean.data != null && childBean.data.size() > 0) {
                for(int i =0 ;i<childBean.data.size();i++) {
                    // count tallies how many chosen values appear among this child's sales
                    // properties, and a child is picked when the tally equals the number of
                    // selections. For example, choices red and L match a child whose sales
                    // properties are red and L, giving count 2.
                    int count = 0;
                    if (childBean.data.get(i).SalesPropertys != null && childBean.data.get(i).SalesPropertys.size() > 0) {
                        for (int n = 0; n < childBean.data.get(i).SalesPropertys.size(); n++) {
                            for (int h = 0; h < storageChildrenBean.length; h++) {
                                // A null slot means a property is not chosen yet, so a prompt is
                                // shown and the purchase stops.
                                if (storageChildrenBean[h] != null) {
                                    if (TextUtils.equals(storageChildrenBean[h].id, childBean.data.get(i).SalesPropertys.get(n).PropertyDetailId)) {
                                        count++;
                                    }
                                } else {
                                    if(TextUtils.equals("766", "85")){
                                        String value = getValue(propertyBean);
                                        String tipValue = LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") + value;
                                        ABLEToastUtils.showToast(activity, tipValue);
                                    }else {
                                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"SelectProperties"));
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    if(count == storageChildrenBean.length) {
                        childProductPostion = i;
                        break;
                    }
                }
            }

            // No child matched, so the localized EmptyCart message is shown and nothing is bought.
            if (childProductPostion > -1) {
                POSChildProductId = childBean.data.get(childProductPostion).POSChildProductId;
            }else {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"EmptyCart"));
                return;
            }
        }else {
            if(childBean != null && childBean.data != null) {
                if(childBean.data.size( ) > 0) {
                    POSChildProductId = childBean.data.get(0).POSChildProductId;
                }
            }
        }
        // productDetailBean and its data are read without checks, so they must be loaded before
        // buying.
        if(listener != null) listener.onStartToBuyNowShippingListener(POSChildProductId,sum, productDetailBean.data.eshopProductId,list);
    }

    @Override
    public void onAddShopCart(boolean isDetailProductPrice, final Activity activity, String cxKey, int sum, PropertyBean.ChildsBean[] storageChildrenBean, ProductChildBean childBean, CouponCombinationView mCouponCombinationView, ProductCouponBean productCouponBeanData,List<ProductRemovalServiceBean> list,OnProductDetailModelListener listener) {
        // Without child product data the call returns silently, even before the login check.
        if(childBean == null || childBean.data == null) return;
        // Without detail pricing this stays 0, so the first child product goes into the cart, or
        // none when data is empty.
        int childProductPostion = childBean.data.size() > 0 ? 0 : -1;
        if(isDetailProductPrice) {
            childProductPostion = -1;
            // Same matching rule as onBuyNow: a child wins when every selected value appears in
            // its sales properties. storageChildrenBean must be non-null on this path.
            for(int i =0 ;i<childBean.data.size();i++) {
                int count = 0;
                for(int n = 0; childBean.data.get(i).SalesPropertys != null && n<childBean.data.get(i).SalesPropertys.size(); n++) {
                    for(int h = 0; h<storageChildrenBean.length; h++) {
                        // An unselected property stops the call here with a prompt, before the
                        // login check runs.
                        if(storageChildrenBean[h] == null) {
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"SelectProperties"));
                            return;
                        }
                        if (TextUtils.equals(storageChildrenBean[h].id,childBean.data.get(i).SalesPropertys.get(n).PropertyDetailId)) {
                            count++;
                        }
                    }
                }
                if(count == storageChildrenBean.length) {
                    childProductPostion = i;
                    break;
                }
            }
        }
        // Login is checked only after the selections are validated, unlike onBuyNow, which checks
        // it first.
        if(TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(activity))) {
            if(listener != null) listener.onToLogin();
            return;
        }
        if(childProductPostion > -1) {
            String posChildProductId = childBean.data.get(childProductPostion).POSChildProductId;
            // The quantity is sent as a string, and cxKey and the removal services list travel
            // with the child id.
            AddShopCartBody addShopCartBody = new AddShopCartBody(cxKey, posChildProductId, "" + sum, list);
            AllRequestUtils2 allRequestUtils = new AllRequestUtils2();
            allRequestUtils.addShopCart(activity, addShopCartBody, new AllRequestUtils2.RequestCallBack<String>() {
                @Override
                public void successListener(boolean isSuccessful, String cartId) {
                    if (isSuccessful) {
                        //显示提示信息
                        if(TextUtils.equals("766", "85")) {
                            DiaLogUtils.showSuccess(activity, LanguageDaoUtils.getStrByFlag(activity,"AddToCartSuccessful"));
                            EventBus.getDefault().post(new NewsTipEvent());
                            EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(activity)));
                            new Thread() {
                                @Override
                                public void run() {
                                    SystemClock.sleep(1200);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(listener != null) listener.onFinishThis85Listener();
                                        }
                                    });
                                }
                            }.start();
                        } else {
                            // A successful add posts a news tip event and a login event carrying
                            // the member id. An unsuccessful response or a failed request shows
                            // nothing.
                            EventBus.getDefault().post(new NewsTipEvent());
                            EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(activity)));
                        }
                    }
                }

                @Override
                public void failListener() {
                }
            });
        } else {
            // No child matched the selections, so the localized EmptyCart message is shown instead
            // of adding.
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"EmptyCart"));
        }
    }

    @Override
    public void onCollection(final Activity activity, String eshopProductId,final String like,final OnProductDetailModelListener listener) {
        // The endpoint takes a JSON list, so the single product id is wrapped in a one-element
        // list.
        List<MultipleCollectionSalesModel> list = new ArrayList<>();
        list.add(new MultipleCollectionSalesModel(eshopProductId));
        String mJsonList = new Gson().toJson(list);
        AllRequestUtils.onMultipleCollection(activity, mJsonList, like, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccessful, Object jsonObject) {
                JSONObject object;
                try {
                    // The raw response is parsed as JSON. Code 0 means success, and any other code
                    // shows the server's message.
                    object = new JSONObject((String) jsonObject);
                    int code = object.getInt("code");
                    String msg = object.getString("message");
                    if (code == 0) {
                        // like is parsed as an integer for the listener. A non-numeric value
                        // throws, is caught below, and the listener is skipped.
                        if(listener != null) listener.onCollectionListener(Integer.parseInt(like));
                    } else {
                        DiaLogUtils.showInfo(activity, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failListener() {
            }
        });
    }

    /**
     * Returns true when called within 500 ms of the previous call. lastClickTime updates on every
     * call, even a rejected one, so calls at t, t+300 and t+900 give false, true, false, while
     * steady taps every 300 ms all stay rejected. It is synchronized on the class so the shared
     * timestamp is read and written by one caller at a time.
     */
    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick;
        if (currentTime - lastClickTime > SPACE_TIME) {
            isClick = false;
        } else {
            isClick = true;
        }

        lastClickTime = currentTime;
        return isClick;
    }

}
