/*
 * Fetches product, coupon, property and child-product data over HTTP GET, parses each response
 * with Gson and hands the results to an OnCarCommodityModelListener, and separately saves product
 * images to files. onGetProductData chains into the coupon and property requests once the product
 * arrives, and the progress dialog it opens is closed by the property request's callbacks.
 * onShowpropertyPopupWindow decides which request, if any, must run before the picker can open,
 * and a static click timestamp shared by every instance throttles it. Parse failures and empty
 * results mostly end without any listener call.
 */
package com.elreto.ui.main.fragment.mvp.cart.merchandise;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.SaveImageUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

public class CarCommodityModelImpl implements CarCommodityModel{
    /**
     * Log tag for the raw JSON of the property and child-product responses.
     */
    private static final String TAG = "m_tag_123456-CarCommodityModelImpl";

    /**
     * Does nothing when the body is null or empty. On success the coupon and property requests
     * start independently; the dialog stays up until getProperty dismisses it, so only the failure
     * paths here close it.
     */
    @Override
    public void onGetProductData(Activity activity, ProductDetailBody productDetailBody, ProductChildBean productChildBean, OnCarCommodityModelListener listener) {
        if(productDetailBody != null && !productDetailBody.isEmpty()){
            DiaLogUtils.showProgress(activity, false);
            new AllRequestUtils2().getProductData(activity, productDetailBody, new AllRequestUtils2.RequestCallBack<ProductDetailBean>() {
                @Override
                public void successListener(boolean b, ProductDetailBean t) {
                    if(b){
                        // Both follow-up requests use t.data.posProductId; if it is empty,
                        // getProperty only closes the dialog and returns.
                        getCouponData(activity, t.data.posProductId, listener);
                        getProperty(false, activity, t.data.posProductId, listener);
                    }else{
                        DiaLogUtils.dismissProgress();
                    }
                }

                @Override
                public void failListener() {
                    DiaLogUtils.dismissProgress();
                }
            });
        }
    }

    /**
     * 獲取優惠券
     */
    private void getCouponData(Activity activity, String parentId, OnCarCommodityModelListener listener){
        // Uses the getMap parameter set, not the V5 set the property request uses, with ParentId
        // added.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("ParentId", parentId);
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/EshopProduct/GetPackRelatedProducts", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                Gson gson = new Gson();
                ProductCouponBean productCouponBean;
                try {
                    productCouponBean = gson.fromJson(json, ProductCouponBean.class);
                }catch (Exception e){
                    productCouponBean = null;
                    e.printStackTrace();
                }

                // The listener hears only about a non-empty pList; a parse error, missing data, an
                // empty list or a network failure all end without a callback or toast.
                if(productCouponBean != null && productCouponBean.data != null && productCouponBean.data.pList!= null && productCouponBean.data.pList.size() > 0){
                    if(listener != null){
                        listener.onGetCouponDataSuccessfulListener(productCouponBean);
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {

            }
        });
    }

    /**
     * 獲取產品屬性
     */
    @Override
    public void getProperty(boolean isShowPopupWindow, Activity activity, String posProductId, OnCarCommodityModelListener listener){
        // An empty id closes any dialog left open by onGetProductData and returns without
        // notifying the listener.
        if(TextUtils.isEmpty(posProductId)){
            DiaLogUtils.dismissProgress();
            return;
        }

        // Opens its own dialog as well, because this method can also be called directly through
        // the presenter.
        DiaLogUtils.showProgress(activity, "loading");
        Map<String, String> dataMap = ABLEHttpsUrl.getMapV5(activity);
        dataMap.put("posProductId", posProductId + "");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/eshopproduct/GetPropertyV5", dataMap, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "獲取屬性123456："+json);
                DiaLogUtils.dismissProgress();
                Gson mGson = new Gson();
                PropertyBean propertyBean;
                try {
                    propertyBean = mGson.fromJson(json, PropertyBean.class);
                } catch (Exception e) {
                    propertyBean = null;
                    e.printStackTrace();
                }

                // Success needs at least one base property; the success call carries the names
                // joined by getValue, while any other result reports false with a null bean and an
                // empty string.
                if(propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0){
                    if(listener != null){
                        listener.onSelectPropertyDataListener(true, propertyBean, getValue(propertyBean));
                    }
                }else{
                    if(listener != null){
                        listener.onSelectPropertyDataListener(false, null, "");
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // On network failure the dialog is closed and a localized NetworkError toast is
                // shown, but the listener is not called.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
    /**
     * 拼接所有屬性名稱，以 / 分隔
     */
    private String getValue(PropertyBean bean){
        // Appends each propertyName and adds "/" after all but the last: names Color and Size give
        // "Color/Size", a single name gives just that name, and a bean without data gives "".
        String propertyValueNow = "";
        if(bean != null && bean.data != null && bean.data.baseProperty.size() > 0){
            for(int i =0; i<bean.data.baseProperty.size(); i++){
                if(i == (bean.data.baseProperty.size()-1)){
                    propertyValueNow += bean.data.baseProperty.get(i).propertyName;
                }else{
                    propertyValueNow += bean.data.baseProperty.get(i).propertyName+"/";
                }
            }
        }

        return propertyValueNow;
    }

    /**
     * 獲取所有的，產品子類信息
     */
    @Override
    public void getChiLdProducts(boolean isShowPopupWindow, Activity activity, String posProductId, OnCarCommodityModelListener listener){
        // Unlike getProperty, this request shows no progress dialog.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("posProductId", "" + posProductId);
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/eshopproduct/GetChiLdProducts", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "获取所有的，产品子类信息123456："+json);
                Gson gson = new Gson();
                ProductChildBean productChildBean;
                try {
                    productChildBean = gson.fromJson(json, ProductChildBean.class);
                }catch (Exception e){
                    productChildBean = null;
                    e.printStackTrace();
                }

                // An empty or unparseable child list produces no callback; otherwise the data is
                // delivered before the popup request, so the view already holds the children when
                // asked to open the picker.
                if(productChildBean != null && productChildBean.data != null && productChildBean.data.size() > 0){
                    if(listener != null){
                        listener.onGetChiLdProductsDataListener(productChildBean);
                    }

                    if(isShowPopupWindow){
                        if(listener != null){
                            listener.onShowpropertyPopupWindowListener();
                        }
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // A failure only shows the NetworkError toast; the listener is not called.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * Downloads images strictly one at a time: each step recurses with pos + 1 only after the
     * previous load has finished or failed, and the chain ends once pos reaches the array length.
     * With three paths it handles indexes 0, 1 and 2 in turn.
     */
    private void downProductImageOneByOne(Activity context, final String productName, final String[] imgPathList, final int pos){
        if(imgPathList.length > pos){
            final File imageFile = VersionUtil.getImageFile(productName, pos);
            // Files that already exist are skipped without a load; once the activity is finishing,
            // the remaining indexes are walked through without loading anything.
            if(!imageFile.exists() && !context.isFinishing()){
                Glide.with(context).asBitmap().load(imgPathList[pos] + "_800x800.ashx").into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        SaveImageUtils.saveProductImageForBitmap(resource, imageFile);
                        // A load that fails never reaches onResourceReady; onLoadFailed moves on
                        // to the next image instead.
                        downProductImageOneByOne(context, productName, imgPathList, pos + 1);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed load writes no file, so a later downImage call tries that index
                        // again.
                        downProductImageOneByOne(context, productName, imgPathList, pos + 1);
                    }
                });
            }else{
                downProductImageOneByOne(context, productName, imgPathList, pos + 1);
            }
        }
    }

    /**
     * Starts the chain at index 0 only when there is at least one image path, write-storage
     * permission is granted and external storage is mounted; otherwise nothing happens and the
     * caller is not told.
     */
    @Override
    public void downImage(Activity context, ProductDetailBean productDetailBean) {
        if(productDetailBean  != null && productDetailBean.data != null && productDetailBean.data.imgPathList != null && productDetailBean.data.imgPathList.length >= 1){
            if(PermissionUtils.checkWriteExternalStorage(context) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                downProductImageOneByOne(context, productDetailBean.data.getProductName(), productDetailBean.data.imgPathList, 0);
            }
        }
    }

    /**
     * The debounce check runs first, so a repeat call within 500 ms does nothing. A missing
     * property bean is fetched first, the child list is fetched only when a property bean is
     * passed in, and with both present the popup is requested at once. Only the child-product
     * request, run with isShowPopupWindow true, asks for the popup afterwards.
     */
    @Override
    public void onShowpropertyPopupWindow(Activity activity, String posProductId, String propertyValueNow, PropertyBean propertyBean, ProductChildBean productChildBean, OnCarCommodityModelListener listener) {
        if(!isDoubleClick()){//防止快速點擊多次
            if(propertyBean == null){
                getProperty(true, activity, posProductId, listener);
            }else if(productChildBean == null){
                getChiLdProducts(true, activity, posProductId, listener);
            }else{
                if(listener != null){
                    listener.onShowpropertyPopupWindowListener();
                }
            }
        }
    }

    /**
     * Static, so a single timestamp is shared by every instance and every caller of isDoubleClick;
     * it starts at 0, which makes the first call return false.
     */
    private static long lastClickTime;
    /**
     * Milliseconds, compared inclusively against the gap between calls.
     */
    private static final int SPACE_TIME = 500;
    /**
     * Returns true when this call comes within SPACE_TIME ms of the previous one. The timestamp is
     * updated even for rejected calls: calls at 1000, 1400 and 1800 ms give false, true, true,
     * since each gap is 400 ms, while a further call at 2400 ms gives false.
     */
    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        isClick2 = currentTime - lastClickTime <= SPACE_TIME;
        lastClickTime = currentTime;
        return isClick2;
    }
}
