/*
 * Fetches and caches the home screen's module layout, pages extra products into its last module,
 * and sends cart, like and removal-service requests, returning results through the
 * OnHFModelListener passed to each call. firstEntry only reads the stored layout, while
 * getHomeLayoutDataOnLine fetches it over the network and writes it to that same store before
 * reporting. getProductOnUnlimited relies on a layout having been stored first, because it appends
 * each new page to the stored layout's last module and hands that layout back.
 */
package com.elreto.ui.main.fragment.mvp.home.v4;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.HomeFragmentLayoutDataUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 4.0的
 */
public class HFModelImpl implements HFModel {
    /**
     * No request is made here, so fresh data needs a separate getHomeLayoutDataOnLine call.
     */
    @Override
    public void firstEntry(Activity activity, OnHFModelListener onHFModelListener) {
        getHomeLayoutDataCache(activity, onHFModelListener);
    }

    @Override
    public void getHomeLayoutDataOnLine(final Activity activity, final OnHFModelListener onHFModelListener) {
        // Only the base query parameters are sent; this endpoint adds none of its own.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/AppInfo/GetAppHomeV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("tag_ABLEHomeFragmentV4", "首頁佈局數據：" + json);
                HomeLayoutDataBean bean;

                // A response Gson cannot parse leaves bean null, which falls to the else branch
                // and reports (false, false) with no toast, since there is no message to show.
                try {
                    bean = new Gson().fromJson(json, HomeLayoutDataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }

                // Only a response with code 0 is stored, and it is stored before the listener
                // runs, so anything the listener triggers that reads the store, such as
                // getProductOnUnlimited, sees this layout, even when its content list is empty.
                if (bean != null && bean.code == 0) {
                    //緩存數據
                    HomeFragmentLayoutDataUtils.setLayoutData(activity, json, bean);

                    //判斷是不是有數據item
                    boolean showStatus = false;

                    // showStatus needs at least one module and a non-empty moduleType on the first
                    // one; the other modules are not checked.
                    if (bean.data != null && bean.data.content != null && bean.data.content.size() > 0 && !TextUtils.isEmpty(bean.data.content.get(0).moduleType)) {
                        showStatus = true;
                    }

                    //判斷最後一個模塊是不是 hasMore

                    boolean isUnlimited = false;

                    if (showStatus) {
                        // isUnlimited needs the last module to be of type PRODUCT with productType
                        // Vertical_UNLIMITED and hasMore equal to 1. With three modules whose last
                        // is PRODUCT/Vertical_UNLIMITED, hasMore 1 gives true and hasMore 0 gives
                        // false. The stored-layout check further down tests the same two types but
                        // not hasMore.
                        if (TextUtils.equals(bean.data.content.get(bean.data.content.size() - 1).moduleType, "PRODUCT") && TextUtils.equals(bean.data.content.get(bean.data.content.size() - 1).productListType.productType, "Vertical_UNLIMITED") && bean.data.content.get(bean.data.content.size() - 1).productListType.hasMore == 1) {
                            isUnlimited = true;
                        } else {
                            isUnlimited = false;
                        }
                        ABLELogUtils.setTag("tag_ABLEHomeFragmentV4", "isUnlimited：" + isUnlimited);
                    }

                    if (onHFModelListener != null) {
                        onHFModelListener.onGetOnLineData(showStatus, isUnlimited);
                    }
                } else {
                    // A non-zero code shows the server's message as a toast when one is present;
                    // either way the listener is told there is nothing to show.
                    if (bean != null && !TextUtils.isEmpty(bean.message)) {
                        ABLEToastUtils.showToast(activity, bean.message);
                    }
                    if (onHFModelListener != null) {
                        onHFModelListener.onGetOnLineData(false, false);
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // A network failure reports the same (false, false) as a bad response, after a
                // localized NetworkError toast.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                if (onHFModelListener != null) {
                    onHFModelListener.onGetOnLineData(false, false);
                }
            }
        });
    }

    @Override
    public void getProductOnUnlimited(final Activity activity, String moduleId, final int pageIndex, final OnHFModelListener onHFModelListener) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);

        // The module id and page number are sent as strings alongside the base parameters.
        map.put("ModuleId", "" + moduleId);
        map.put("pageIndex", "" + pageIndex);

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/AppInfo/GetAppModuleV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag("tag_ABLEHomeFragmentV4", pageIndex + "more 首頁推薦模塊 產品list的數據：" + json);
                ProductListBeanV5 bean;
                Gson gson = new Gson();

                try {
                    bean = gson.fromJson(json, ProductListBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }

                //獲取當前緩存的list首頁模板數據
                HomeLayoutDataBean beanCache = HomeFragmentLayoutDataUtils.getLayoutData(activity);

                //是否有下一頁 hasMore
                boolean hasMore = false;
                //轉換數據是否成功
                boolean isSuccess = false;

                // A page counts as loaded only if it parses and holds at least one product; an
                // empty or unparsable page leaves both hasMore and isSuccess false, yet the
                // listener below still receives the stored layout.
                if (bean != null && bean.data != null && bean.data.productListData != null && bean.data.productListData.size() > 0) {
                    isSuccess = true;

                    // The comparison is strict: with totalPages 3, pageIndex 2 gives hasMore true
                    // and pageIndex 3 gives false.
                    if (pageIndex < bean.data.totalPages) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }

                    // New products can only be merged into a stored layout that has code 0 and a
                    // content list; without one the page is reported as not loaded.
                    if (beanCache != null && beanCache.code == 0 && beanCache.data != null && beanCache.data.content != null) {
                        //將数据緩存
                        HomeFragmentLayoutDataUtils.setLayoutData(activity, json, beanCache);

                        // The merge target must be the last module, of type PRODUCT with
                        // productType Vertical_UNLIMITED, the same types the layout loads test;
                        // otherwise the page is reported as not loaded, though hasMore keeps the
                        // value computed above.
                        if (beanCache.data.content.size() > 0 && !TextUtils.isEmpty(beanCache.data.content.get(0).moduleType) && TextUtils.equals(beanCache.data.content.get(beanCache.data.content.size() - 1).moduleType, "PRODUCT") && TextUtils.equals(beanCache.data.content.get(beanCache.data.content.size() - 1).productListType.productType, "Vertical_UNLIMITED")) {
                            // Adds this page's products after those already in the last module of
                            // the layout that is passed to the listener.
                            beanCache.data.content.get(beanCache.data.content.size() - 1).productListData.addAll(bean.data.productListData);
                        } else {
                            isSuccess = false;
                        }
                    } else {
                        isSuccess = false;
                    }
                }

                if (onHFModelListener != null) {
                    // The listener gets the layout read above whether or not the merge happened,
                    // and it may be null when nothing was stored.
                    onHFModelListener.onGetProductOnUnlimitedListener(hasMore, isSuccess, beanCache);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (onHFModelListener != null) {
                    // On network failure the listener gets hasMore true, a failed load and a null
                    // layout.
                    onHFModelListener.onGetProductOnUnlimitedListener(true, false, null);
                }
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    @Override
    public void getHomeAddCar(final Activity activity, final String productId, final String memberId, final List<ProductRemovalServiceBean> removalServices, final OnHFModelListener onHFModelListener) {
        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();

        allRequestUtils2.addShopCart(activity, new AddShopCartBody(memberId, productId, "1", removalServices), new AllRequestUtils2.RequestCallBack<String>() {
            @Override
            public void successListener(boolean status, String msg) {
                // The listener is called only when the cart call reports success; a false status
                // produces no callback.
                if (status) {
                    ABLELogUtils.e("m_tag_adcar", "加入購物車成功:" + status);
                    onHFModelListener.onGetAddCarData(status, msg);
                }
            }

            @Override
            public void failListener() {

            }
        });
    }

    @Override
    public void getCollect(final Activity activity, final String productId, final String likeStr, final OnHFModelListener onHFModelListener) {
        // The like request takes a JSON array, so the single product id is wrapped in a
        // one-element list before Gson serializes it.
        List<MultipleCollectionSalesModel> salesModelList = new ArrayList<>();
        salesModelList.add(new MultipleCollectionSalesModel(productId));

        AllRequestUtils.onMultipleCollection(activity, new Gson().toJson(salesModelList), likeStr, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean status, Object msg) {
                try {
                    // The response arrives as an Object that is cast to String and parsed as JSON;
                    // any cast, parse or missing-field error is caught and printed, and the
                    // listener is not called.
                    JSONObject json = new JSONObject((String) msg);
                    int code = json.getInt("code");
                    String message = json.getString("message");

                    if (code == 0) {
                        if (onHFModelListener != null) {
                            // likeStr is parsed to an int and returned with the product id so the
                            // caller can update that one product; a non-numeric likeStr throws
                            // NumberFormatException, which the catch below absorbs.
                            onHFModelListener.onCollectionListener(productId, Integer.parseInt(likeStr));
                        }
                    } else {
                        // A non-zero code shows the server's message in an info dialog instead of
                        // notifying the listener.
                        DiaLogUtils.showInfo(activity, message);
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

    @Override
    public void getHomeRemovalServiceModel(final Activity activity, String eshopProductId, final OnHFModelListener onHFModelListener) {
        // The progress dialog opened here is dismissed first in both the success and the failure
        // callback, so each completed request closes it.
        DiaLogUtils.showProgress(activity,true);

        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // Without a product id the request carries only the base parameters.
        if (!TextUtils.isEmpty(eshopProductId) && eshopProductId.length() > 0) {
            map.put("eshopProductId", eshopProductId);
        }
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/eshopproduct/GetProductRemovalServices", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.e("m_tag_search", "获取搜寻除旧服务数据为:" + json);
                RemovalServiceBean dataBean;
                try {
                    dataBean = new GsonUtils().getGson().fromJson(json, RemovalServiceBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    dataBean = null;
                }
                // Only a parsed response with non-null data reaches the listener; otherwise, as on
                // network failure, the caller gets no callback.
                if (dataBean != null && dataBean.getData() != null) {
                    if (onHFModelListener != null) {
                        onHFModelListener.onHomeRemovalServiceListener(dataBean);
                    }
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
     * 獲取緩存里的數據情況
     *
     * @param activity
     * @param onHFModelListener
     */
    private void getHomeLayoutDataCache(Activity activity, OnHFModelListener onHFModelListener) {
        // Nothing is read when there is no listener to report to.
        if (onHFModelListener != null) {
            HomeLayoutDataBean bean = HomeFragmentLayoutDataUtils.getLayoutData(activity);
            //有無數據
            boolean showStatus = false;
            //是否無限加載
            boolean isUnlimited = false;

            // Applies the online load's showStatus rule to the stored layout: a missing layout, a
            // non-zero code, an empty content list or a blank first moduleType reports false.
            if (null != bean && HomeFragmentLayoutDataUtils.getLayoutData(activity).code == 0 && HomeFragmentLayoutDataUtils.getLayoutData(activity).data != null && HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content != null && HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.size() > 0) {
                if (!TextUtils.isEmpty(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.get(0).moduleType)) {
                    showStatus = true;
                }
            }
            if (showStatus) {
                // Unlike the online check, this needs only the last module's two types, not
                // hasMore equal to 1, so a stored layout whose final PRODUCT/Vertical_UNLIMITED
                // module had hasMore 0 still reports true.
                if (TextUtils.equals(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.get(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.size() - 1).moduleType, "PRODUCT") && TextUtils.equals(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.get(HomeFragmentLayoutDataUtils.getLayoutData(activity).data.content.size() - 1).productListType.productType, "Vertical_UNLIMITED")) {
                    isUnlimited = true;
                } else {
                    isUnlimited = false;
                }
            }

            // Each call with a listener ends in exactly one report, even when nothing was stored.
            onHFModelListener.onGetCacheData(showStatus, isUnlimited);
        }
    }
}
