/*
 * Loads the home screen's three sections (banner, two-picture strip and recommendation list) and
 * resolves taps on the two pictures, reporting everything through OnHomeFragmentModelListener.
 * onGetCacheDataFirst replays JSON saved in the SharedPreferences file
 * save_able_home_fragment__cache. onDoRefresh fetches the sections from the network in order:
 * banner, then two pictures, then recommendations, with each step starting the next from its
 * callback. A response that parses into a non-empty list is written back to that section's key.
 * Any other received response clears the key, while a failed request leaves it untouched. Apart
 * from the log tag, no fields hold state; the activity and listener are passed through every call.
 */
package com.elreto.ui.main.fragment.mvp.home;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.RecommandListBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.ui.main.fragment.bean.BannerBean;
import com.elreto.ui.main.fragment.bean.HomeTwoPicBean;
import com.elreto.ui.main.fragment.cacheutil.CacheUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class HomeFragmentModelImpl implements HomeFragmentModel{
    private static final String TAG = "HomeFragmentModelImpl";

    /**
     * Each section is replayed only when its key holds a non-empty string, so a cleared key
     * produces no callback at all for that section. All callbacks here run before the method
     * returns.
     */
    @Override
    public void onGetCacheDataFirst(Activity activity, OnHomeFragmentModelListener onHomeFragmentModelListener) {
        {
//            首先加载banner缓存数据
            {
                String bannerCache = CacheUtils.getSharedPreferencesString(activity, "save_able_home_fragment__cache", "home_banner_data");
                if (!TextUtils.isEmpty(bannerCache)) {
                    Gson gson = new Gson();
                    BannerBean bannerBean = null;
                    try {
                        bannerBean = gson.fromJson(bannerCache, BannerBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean isSuccess = false;
                    // A parse error leaves bannerBean null. isSuccess becomes true only for a bean
                    // with at least one item: a cached list of 3 banners gives true, and an empty
                    // data array gives false.
                    if (bannerBean != null && bannerBean.data != null && bannerBean.data.size() > 0) {
                        isSuccess = true;
                    }
                    if (!isSuccess) {
                        // The view receives an empty list instead of a null or empty bean,
                        // together with isSuccess false.
                        bannerBean = new BannerBean();
                        bannerBean.data = new ArrayList<>();
                    }

                    if (onHomeFragmentModelListener != null) {
                        onHomeFragmentModelListener.onBannerCacheDataFirst(isSuccess, bannerBean);
                    }
                }
            }

//            其次加载两张图片的缓存数据
            {
                String twoPicCache = CacheUtils.getSharedPreferencesString(activity, "save_able_home_fragment__cache", "home_two_pic_data");
                if (!TextUtils.isEmpty(twoPicCache)) {
                    Gson gson = new Gson();
                    HomeTwoPicBean twoPicBean = null;
                    try {
                        twoPicBean = gson.fromJson(twoPicCache, HomeTwoPicBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boolean isSuccess = false;
                    if (twoPicBean != null && twoPicBean.data != null && twoPicBean.data.size() > 0) {
                        isSuccess = true;
                    }

                    // Unlike the other two sections, an unusable two-picture cache is passed on as
                    // is, so the bean may be null or hold an empty list when isSuccess is false.
                    if (onHomeFragmentModelListener != null) {
                        onHomeFragmentModelListener.onTwoPicCacheDataFirst(isSuccess, twoPicBean);
                    }
                }
            }

//            最后加载推荐板块
            {
                String GVCache = CacheUtils.getSharedPreferencesString(activity, "save_able_home_fragment__cache", "home_g_v_data");
                if (!TextUtils.isEmpty(GVCache)) {
                    Gson gson = new Gson();
                    RecommandListBean recommandListBean = null;
                    try {
                        recommandListBean = gson.fromJson(GVCache, RecommandListBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    boolean isSuccess = false;
                    if (recommandListBean != null && recommandListBean.data != null && recommandListBean.data.size() > 0) {
                        isSuccess =true;
                    }
                    // Like the banner, unusable recommendation JSON is replaced by a bean with an
                    // empty list, so this callback never receives null.
                    if (!isSuccess) {
                        recommandListBean = new RecommandListBean();
                        recommandListBean.data = new ArrayList<>();
                    }

                    if (onHomeFragmentModelListener != null) {
                        onHomeFragmentModelListener.onRecommandListCacheDataFirst(isSuccess, recommandListBean);
                    }
                }
            }
        }
    }

    @Override
    public void onDoRefresh(Activity activity, OnHomeFragmentModelListener onHomeFragmentModelListener) {
        // A refresh always begins at the banner step. doRefresh then runs the two-picture and
        // recommendation requests in turn, so only one request of the chain is pending at a time.
        doRefresh(1, activity, onHomeFragmentModelListener);
    }

    @Override
    public void onClickTwoPic(final Activity activity, HomeTwoPicBean twoPicBean, final int position, final OnHomeFragmentModelListener onHomeFragmentModelListener) {
        // The size check drops positions at or past the end; for example, position 2 with a
        // two-item list does nothing. Type "2" opens a product and type "1" opens a web page. Any
        // other type is ignored.
        if (twoPicBean != null && twoPicBean.data != null && twoPicBean.data.size() > position) {
            if (TextUtils.equals(twoPicBean.data.get(position).Type, "2")) {           //跳转商品
                final String productId = twoPicBean.data.get(position).EshopProductId;
                // A productId that is null or not numeric makes parseDouble throw. The exception
                // is caught and leaves 0.0, so the tap is dropped without a request. For example,
                // "57" gives 57.0 and proceeds.
                double dProductId = 0.0;
                try {
                    dProductId = Double.parseDouble(productId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dProductId > 0.0) {
                    // The progress dialog shown here is dismissed on both the success path and the
                    // failure path of the request below.
                    DiaLogUtils.showProgress(activity, true);
                    Map<String, String> map = ABLEHttpsUrl.getMap(activity);
                    map.put("eshopProductId", productId + "");
                    RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/eshopproduct/GetDetailV5", map, new RequestDataTool.SuccessfulRequestData() {
                        @Override
                        public void successJson(String json) {
                            DiaLogUtils.dismissProgress();

                            Gson gson = new Gson();
                            ProductDetailBean productDetailBean = null;
                            try {
                                productDetailBean = gson.fromJson(json, ProductDetailBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Navigation happens only when the detail response carries a non-empty
                            // posProductId. The listener still receives the tapped item's original
                            // productId string, not the parsed double or the posProductId.
                            if (productDetailBean != null && productDetailBean.data != null && !TextUtils.isEmpty(productDetailBean.data.posProductId)) {
                                if (onHomeFragmentModelListener != null) {
                                    onHomeFragmentModelListener.onStartToProductDetailListener(productId);
                                }
                            }
                        }
                    }, new RequestDataTool.FailRequestData() {
                        @Override
                        public void failUrl(String ulr) {
                            // A failed detail request only closes the dialog; the listener hears
                            // nothing.
                            DiaLogUtils.dismissProgress();

                        }
                    });
                }
            } else if (TextUtils.equals(twoPicBean.data.get(position).Type, "1")) {          //跳转网页
                String linkUrl = twoPicBean.data.get(position).Link;
                // An empty or null link is ignored, so no web page is opened for it.
                if (!TextUtils.isEmpty(linkUrl)) {
                    //跳转网页
                    if (onHomeFragmentModelListener != null) {
                        onHomeFragmentModelListener.onStartToLinkWebListener(linkUrl);
                    }
                }
            }
        }
    }

    // 1: banner, 2: 两张图片, 3: 推荐板块
    private void doRefresh(int whichOne, Activity activity, OnHomeFragmentModelListener onHomeFragmentModelListener) {
        // A whichOne outside 1 to 3 matches no case and does nothing. Each case starts one
        // request, and that request's callbacks call doRefresh with the next number, which is how
        // the three steps are sequenced.
        switch (whichOne) {
            case 1: {
                getBanner(activity, onHomeFragmentModelListener);
            }
            break;
            case 2: {
                getTwoPic(activity, onHomeFragmentModelListener);
            }
            break;
            case 3: {
                getGVData(activity, onHomeFragmentModelListener);
            }
            break;
        }
    }


    private void getBanner(final Activity activity, final OnHomeFragmentModelListener onHomeFragmentModelListener) {
        // The banner request sends only the common parameters that ABLEHttpsUrl.getMap builds.
        Map<String, String> bannerMap = ABLEHttpsUrl.getMap(activity);
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/banner/getlist", bannerMap, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "1.获取banner: " + json);
                Gson gson = new Gson();

                BannerBean bannerBean = null;
                try {
                    bannerBean = gson.fromJson(json, BannerBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isSuccess = false;
                if (bannerBean != null && bannerBean.data != null && bannerBean.data.size() > 0) {
                    isSuccess = true;
                }

                // The raw JSON is saved only for a non-empty list, so onGetCacheDataFirst can
                // replay it later. Saving an empty string otherwise makes that method skip the
                // banner section next time.
                if (isSuccess) {
                    CacheUtils.setSharedPreferences(activity, "save_able_home_fragment__cache", "home_banner_data", json);
                } else {
                    CacheUtils.setSharedPreferences(activity, "save_able_home_fragment__cache", "home_banner_data", "");

                    // The view receives an empty list instead of null when the response is
                    // unusable.
                    bannerBean = new BannerBean();
                    bannerBean.data = new ArrayList<>();
                }

                if (onHomeFragmentModelListener != null) {
                    onHomeFragmentModelListener.onBannerData(isSuccess, bannerBean);
                }
                // The two-picture request starts only after the listener has been told about the
                // banner. It also starts on failure, so a banner error does not stop the rest of
                // the refresh.
                doRefresh(2,activity, onHomeFragmentModelListener);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String ulr) {
                // After a failed banner request, the listener gets no banner callback and the
                // banner cache keeps its previous value.
                doRefresh(2,activity, onHomeFragmentModelListener);
            }
        });
    }

    private void getTwoPic(final Activity activity, final OnHomeFragmentModelListener onHomeFragmentModelListener) {
        Map<String, String> twoPicMap = ABLEHttpsUrl.getMap(activity);
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/banner/getTwoPic", twoPicMap,  new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "2.获取banner后面两张图片：" + json);
                Gson gson = new Gson();

                HomeTwoPicBean twoPicBean = null;
                try {
                    twoPicBean = gson.fromJson(json, HomeTwoPicBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isSuccess =false;
                if (twoPicBean != null && twoPicBean.data != null && twoPicBean.data.size() > 0) {
                    isSuccess = true;
                }

                // The cache rule matches the banner's: raw JSON when the list has items, and an
                // empty string otherwise.
                if (isSuccess) {
                    CacheUtils.setSharedPreferences(activity, "save_able_home_fragment__cache", "home_two_pic_data", json);
                } else {
                    CacheUtils.setSharedPreferences(activity, "save_able_home_fragment__cache", "home_two_pic_data", "");
                }

                if (onHomeFragmentModelListener != null) {
                    // twoPicBean is passed on without being replaced, so it is null when parsing
                    // failed.
                    onHomeFragmentModelListener.onTwoPicData(isSuccess, twoPicBean);
                }
                // The recommendations are fetched next whether the two-picture response was usable
                // or not.
                doRefresh(3,activity, onHomeFragmentModelListener);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String ulr) {
                // A failed two-picture request leaves its cache unchanged and sends no two-picture
                // callback, but the chain still goes on.
                doRefresh(3,activity, onHomeFragmentModelListener);
            }
        });
    }

    private void getGVData(final Activity activity, final OnHomeFragmentModelListener onHomeFragmentModelListener) {
        Map<String, String> GVMap = ABLEHttpsUrl.getMap(activity);
        // The recommendation request adds a count parameter of 10 to the common parameters.
        GVMap.put("count", "10");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/EshopProduct/getRecommandList", GVMap, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "3.獲取推薦板塊：" + json);

                Gson gson = new Gson();
                RecommandListBean recommandListBean = null;
                try {
                    recommandListBean = gson.fromJson(json, RecommandListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                boolean isSuccess = false;
                if (recommandListBean != null && recommandListBean.data != null && recommandListBean.data.size() > 0) {
                    isSuccess =true;
                }
                // This is the last step of the chain, so no further request is started from here.
                if (isSuccess) {
                    CacheUtils.setSharedPreferences(activity, "save_able_home_fragment__cache", "home_g_v_data", json);
                } else {
                    recommandListBean = new RecommandListBean();
                    recommandListBean.data = new ArrayList<>();

                    CacheUtils.setSharedPreferences(activity, "save_able_home_fragment__cache", "home_g_v_data", "");
                }

                if (onHomeFragmentModelListener != null) {
                    onHomeFragmentModelListener.onRecommandData(isSuccess, recommandListBean);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String ulr) {
                if (onHomeFragmentModelListener != null) {
                    // Unlike the success path, a failed request reports a null bean with isSuccess
                    // false, so the view has to handle null here.
                    onHomeFragmentModelListener.onRecommandData(false, null);
                }
            }
        });
    }
}
