/*
 * Fetches product lists from the shop API and reports every outcome to the
 * OnProductListModeListener passed with each call. A first load is routed by flag to one of four
 * sources: a category list (requested only after a banner request), a home-module list, a may-like
 * list or a recommended list. Later pages go through onLoadingMoreData, which checks totalPages
 * and then routes by the same numbers. Each first-load path ends in
 * onRefreshDataSuccessfulListener or onRefreshDataErrorListener, and each paging path ends in
 * onLoadingMoreSuccessfulListener or onLoadingMoreErrorListener. Replies without products are
 * passed on as empty beans rather than as errors. Add-to-cart, collection and removal-service
 * requests are separate one-shot calls, and the class holds no state between calls other than its
 * log tag.
 */
package com.elreto.ui.product.mvp.productlist;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.model.product.ProductListBannerBean;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Model half of the product-list MVP: results reach the caller only through the listener argument,
 * and the one boolean return value reports whether a paging request was sent, not its data.
 */
public class ProductListModeImpl implements ProductListMode {

    /**
     * Tag under which reply bodies are logged through ABLELogUtils.
     */
    private final static String TAG = "ProductListModeImpl";

    /**
     * Flag 0 treats myClassId as a category id and 1 treats it as a home module id, while 2 and 3
     * use productID. Any other flag sends no request and calls no listener method, so no refresh
     * callback ever arrives.
     */
    @Override
    public void onGetProductListData(Activity activity, int flag, String myClassId, String productID, String productName, String sortBy, OnProductListModeListener listener) {
        switch (flag) {
            // The category load does not request products here; getBannerData chains into getData
            // once the banner reply or failure arrives.
            case 0://按classId获取商品列表，先获取banner
                getBannerData(activity, myClassId, listener);
                break;
            case 1://首页模块的商品列表
                getHomeRecommandPagedList(activity, myClassId, listener);
                break;
            case 2://商品的相关商品
                getMayLikeList(activity, productID, listener);
                break;
            case 3://商品的推荐商品
                getRecommendedList(activity, productID, listener);
                break;

        }
    }

    /**
     * 获得首页模块的精选商品分页列表
     */
    private void getHomeRecommandPagedList(Activity activity, String moduleId, OnProductListModeListener listener) {

        //使用v5
        Map<String, String> mapV5 = ABLEHttpsUrl.getMapV5(activity);
        // The module id is the only filter. Page 1 is fixed here, and later pages use the same
        // endpoint through getMoreHomeRecommandPagedList.
        mapV5.put("ModuleId", moduleId + "");
        mapV5.put("pageIndex", 1 + "");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shop-api.example/api/AppInfo/GetAppModuleV5", mapV5, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "首頁推薦模塊 產品list的數據：" + json);
                ProductListBeanV5 productListBean = null;
                Gson gson = new Gson();
                // A parse failure leaves productListBean null, which drops into the empty-list
                // branch below instead of the error callback.
                try {
                    productListBean = gson.fromJson(json, ProductListBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (productListBean != null) {
                    if (productListBean.data != null && productListBean.data.productListData != null) {
                        // When products are present the footer is reset to its has-more state
                        // without looking at totalPages; the no-more footer is decided only while
                        // paging.
                        if (productListBean.data.productListData != null && productListBean.data.productListData.size() > 0) {//有数据
                            if (listener != null) listener.onRefreshDataSuccessfulListener(productListBean, false);
                            if (listener != null) {
                                listener.onShowFootViewListener(false);
                                ABLELogUtils.setTag(TAG, "首頁推薦模塊 產品list的數據：onShowFootViewListener(false);");
                            }
                        } else {//没数据
                            // An empty reply still counts as success: the listener receives a bean
                            // whose data.productListData is an empty list, and no footer call is
                            // made.
                            ProductListBeanV5 productListBeanNull = new ProductListBeanV5();
                            productListBeanNull.data = productListBeanNull.new Data();
                            productListBeanNull.data.productListData = new ArrayList<>();
                            if (listener != null) listener.onRefreshDataSuccessfulListener(productListBeanNull, false);
                        }

                    } else {//没数据
                        // Same empty bean when data or its product list is missing from the reply.
                        ProductListBeanV5 productListBeanNull = new ProductListBeanV5();
                        productListBeanNull.data = productListBeanNull.new Data();
                        productListBeanNull.data.productListData = new ArrayList<>();
                        if (listener != null) listener.onRefreshDataSuccessfulListener(productListBeanNull, false);
                    }

                } else {//没数据
                    // Same empty bean when the body could not be parsed or parsed to null.
                    ProductListBeanV5 productListBeanNull = new ProductListBeanV5();
                    productListBeanNull.data = productListBeanNull.new Data();
                    productListBeanNull.data.productListData = new ArrayList<>();
                    if (listener != null) listener.onRefreshDataSuccessfulListener(productListBeanNull, false);
                }


            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                // A transport failure uses the refresh error callback and also shows a toast with
                // the text looked up by the NetworkError key.
                if (listener != null) listener.onRefreshDataErrorListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });

    }

    /**
     * 获取可能也喜欢的商品列表
     *
     * @param keyWord 商品id
     */
    private void getMayLikeList(Activity mActivity, String keyWord, OnProductListModeListener listener) {
        AllRequestUtils2 requestUtils2 = new AllRequestUtils2();
        // The product id goes into a ProductDetailBody with 0 as its second argument; paging for
        // this list uses the map-based overload in getProductDeatilRelatedProductList instead.
        ProductDetailBody productDetailBody = new ProductDetailBody(keyWord, 0);
        requestUtils2.getProductByLike(mActivity, productDetailBody, new AllRequestUtils2.RequestCallBack<ProductListBeanV5>() {

            @Override
            public void successListener(boolean isString, ProductListBeanV5 mayLikeBean) {
                // isString is the helper's success flag. When it is false the listener gets a bare
                // new ProductListBeanV5 instead of the reply, without the Data and empty list that
                // the home-module path builds.
                if (isString) {
                    if (listener != null) listener.onRefreshDataSuccessfulListener(mayLikeBean, false);
                    // 加载完成
                    if (listener != null) listener.onShowFootViewListener(false);
                } else {
                    ProductListBeanV5 productListBeanNull = new ProductListBeanV5();
                    if (listener != null) listener.onRefreshDataSuccessfulListener(productListBeanNull, false);
                }
            }

            @Override
            public void failListener() {
                if (listener != null) listener.onRefreshDataErrorListener();
                ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "NetworkError"));
            }
        });
    }

    /**
     * 获取推荐商品列表
     *
     * @param keyWord 商品id
     */
    private void getRecommendedList(Activity mActivity, String keyWord, OnProductListModeListener listener) {
        AllRequestUtils2 requestUtils2 = new AllRequestUtils2();
        // Same flow as getMayLikeList but through the recommend helper; paging continues in
        // getMoreRecommendedProductList.
        ProductDetailBody productDetailBody = new ProductDetailBody(keyWord, 0);
        requestUtils2.getProductByRecommend(mActivity, productDetailBody, new AllRequestUtils2.RequestCallBack<ProductListBeanV5>() {
            @Override
            public void successListener(boolean isString, ProductListBeanV5 recommendList) {
                // A false success flag swaps in a bare bean, as in getMayLikeList.
                if (isString) {
                    if (listener != null) listener.onRefreshDataSuccessfulListener(recommendList, false);
                    // 加载完成
                    if (listener != null) listener.onShowFootViewListener(false);
                } else {
                    ProductListBeanV5 productListNull = new ProductListBeanV5();
                    if (listener != null) listener.onRefreshDataSuccessfulListener(productListNull, false);
                }
            }

            @Override
            public void failListener() {
                if (listener != null) listener.onRefreshDataErrorListener();
                ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "NetworkError"));
            }
        });
    }

    /**
     * Returns true only when a request is sent. pageIndex is the page to load next and is compared
     * with totalPages from the previous result: with totalPages 3, pageIndex 3 loads and returns
     * true, while pageIndex 4 calls onLoadingMoreNoMoreListener and returns false. A null bean or
     * null data also counts as no more pages.
     */
    @Override
    public boolean onLoadingMoreData(Activity mActivity, int from, String classId, ProductListBeanV5 productListBean, String keyWord, String classIds, String sortBy, int pageIndex, int pageSize, OnProductListModeListener listener) {
        if (productListBean != null && productListBean.data != null) {
            if (productListBean.data.totalPages >= pageIndex) {
                getDataMore(mActivity, from, classId, keyWord, sortBy, pageIndex, pageSize, listener);
                return true;
            } else {
                if (listener != null) listener.onLoadingMoreNoMoreListener();
                return false;
            }
        } else {
            if (listener != null) listener.onLoadingMoreNoMoreListener();
            return false;
        }

    }

    /**
     * 根据不同条件加载更多数据
     */
    private void getDataMore(Activity mActivity, int from, String mClassId, String keyWord, String classIds, int pageIndex, int pageSize, OnProductListModeListener listener) {
        // from uses the same numbering as flag in onGetProductListData; values outside 0 to 3 send
        // no request and call no listener method.
        if (from == 1) {//首页模块的商品列表
            getMoreHomeRecommandPagedList(mActivity, mClassId, pageIndex, listener);
        } else if (from == 0) {//按classId获取商品列表
            // Category paging builds its map with getMap rather than getMapV5, matching the
            // first-page request in getData, but sends the caller's page size instead of the first
            // load's fixed 10.
            Map<String, String> optionMap = ABLEHttpsUrl.getMap(mActivity);
            optionMap.put("classId", mClassId + "");
            optionMap.put("productName", "");
            optionMap.put("pageIndex", pageIndex + "");
            optionMap.put("pageSize", pageSize + "");
            getPagedList(mActivity, pageIndex, optionMap, listener);
        } else if (from == 2) {//商品的相关商品
            // Related and recommended paging send the product id as eshopProductId together with
            // pageIndex; no page size is sent.
            Map<String, String> optionMap = ABLEHttpsUrl.getMapV5(mActivity);
            optionMap.put("eshopProductId", keyWord);
            optionMap.put("pageIndex", pageIndex + "");
            getProductDeatilRelatedProductList(mActivity, pageIndex, optionMap, listener);
        } else if (from == 3) {//商品的推荐商品
            Map<String, String> optionMap = ABLEHttpsUrl.getMapV5(mActivity);
            optionMap.put("eshopProductId", keyWord);
            optionMap.put("pageIndex", pageIndex + "");
            getMoreRecommendedProductList(mActivity, pageIndex, optionMap, listener);
        }
    }

    /**
     * 加载更多产品详情的相关商品
     */
    private void getProductDeatilRelatedProductList(Activity mActivity, final int pageIndex, Map<String, String> optionMap, OnProductListModeListener listener) {
        AllRequestUtils2 requestUtils2 = new AllRequestUtils2();
        // Uses the map-based overload of getProductByLike, unlike the ProductDetailBody overload
        // used for the first page.
        requestUtils2.getProductByLike(mActivity, optionMap, new AllRequestUtils2.RequestCallBack<ProductListBeanV5>() {
            @Override
            public void successListener(boolean isSuccess, ProductListBeanV5 productListBean) {
                if (isSuccess) {
                    // Equality marks the last page: with totalPages 4, pageIndex 4 shows the
                    // no-more footer and pageIndex 2 keeps the has-more footer. This relies on
                    // data being present whenever the success flag is true.
                    if (pageIndex == productListBean.data.totalPages) {// 加载完成
                        //显示底部没有更多数据的item
                        if (listener != null) listener.onShowFootViewListener(true);
                    } else {
                        if (listener != null) listener.onShowFootViewListener(false);
                    }
                } else {
                    // When the flag is false, the appended page is a bare bean and the footer is
                    // left in its current state.
                    productListBean = new ProductListBeanV5();
                }
                // Both branches end here, so the listener must accept an empty page through the
                // success callback.
                if (listener != null) listener.onLoadingMoreSuccessfulListener(productListBean);
            }

            @Override
            public void failListener() {
                if (listener != null) listener.onLoadingMoreErrorListener();
                ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "NetworkError"));
            }
        });
    }

    /**
     * 加载更多底部推荐商品
     */
    private void getMoreRecommendedProductList(Activity mActivity, final int pageIndex, Map<String, String> optionMap, OnProductListModeListener listener) {
        AllRequestUtils2 requestUtils2 = new AllRequestUtils2();
        requestUtils2.getProductByRecommend(mActivity, optionMap, new AllRequestUtils2.RequestCallBack<ProductListBeanV5>() {
            @Override
            public void successListener(boolean isSuccess, ProductListBeanV5 productListBean) {
                if (isSuccess) {
                    // Same footer rule and empty-page fallback as
                    // getProductDeatilRelatedProductList, against the recommend helper.
                    if (pageIndex == productListBean.data.totalPages) {// 加载完成
                        //显示底部没有更多数据的item
                        if (listener != null) listener.onShowFootViewListener(true);
                    } else {
                        if (listener != null) listener.onShowFootViewListener(false);
                    }
                } else {
                    productListBean = new ProductListBeanV5();
                }
                if (listener != null) listener.onLoadingMoreSuccessfulListener(productListBean);
            }

            @Override
            public void failListener() {
                if (listener != null) listener.onLoadingMoreErrorListener();
                ABLEToastUtils.showToast(mActivity, LanguageDaoUtils.getStrByFlag(mActivity, "NetworkError"));
            }
        });
    }

    /**
     * 加载更多首页模块的精选商品分页列表
     */
    private void getMoreHomeRecommandPagedList(Activity activity, String moduleId, int pageIndex, OnProductListModeListener listener) {
        // Same endpoint and module filter as the first home-module page, with the caller's
        // pageIndex.
        Map<String, String> mapV5 = ABLEHttpsUrl.getMapV5(activity);
        mapV5.put("ModuleId", moduleId + "");
        mapV5.put("pageIndex", pageIndex + "");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shop-api.example/api/AppInfo/GetAppModuleV5", mapV5, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String josn) {
                ABLELogUtils.setTag(TAG, pageIndex + "more 首頁推薦模塊 產品list的數據：" + josn);
                ProductListBeanV5 productListBean = null;
                Gson gson = new Gson();
                try {
                    productListBean = gson.fromJson(josn, ProductListBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (productListBean != null) {
                    if (productListBean.data != null && productListBean.data.productListData != null) {
                        if (productListBean.data.productListData != null && productListBean.data.productListData.size() > 0) {//有数据
                            // Using >= instead of == also ends paging when pageIndex overshoots:
                            // pageIndex 3 with totalPages 2 shows the no-more footer.
                            if (pageIndex >= productListBean.data.totalPages) {// 加载完成
                                //显示底部没有更多数据的item
                                if (listener != null) listener.onShowFootViewListener(true);
                            } else {
                                if (listener != null) listener.onShowFootViewListener(false);
                            }
                        } else {//没数据
                            // An empty page is passed on with Data and an empty list. No footer
                            // call is made, so the footer keeps its previous state.
                            productListBean = new ProductListBeanV5();
                            productListBean.data = productListBean.new Data();
                            productListBean.data.productListData = new ArrayList<>();
                        }

                    } else {//没数据
                        productListBean = new ProductListBeanV5();
                        productListBean.data = productListBean.new Data();
                        productListBean.data.productListData = new ArrayList<>();
                    }

                } else {//没数据
                    productListBean = new ProductListBeanV5();
                    productListBean.data = productListBean.new Data();
                    productListBean.data.productListData = new ArrayList<>();
                }
                // Every successful reply reaches onLoadingMoreSuccessfulListener whether it is
                // empty or not; only a transport failure uses onLoadingMoreErrorListener.
                if (listener != null) listener.onLoadingMoreSuccessfulListener(productListBean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                if (listener != null) listener.onLoadingMoreErrorListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * Fetches a later category page; pageIndex is captured so the reply can be compared with
     * totalPages.
     */
    private void getPagedList(Activity activity, final int pageIndex, Map<String, String> optionMap, OnProductListModeListener listener) {
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shop-api.example/api/eshopproduct/GetPagedListV5", optionMap, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String josn) {
                //返回Josn数据
                ProductListBeanV5 productListBean;
                try {
                    // A parse failure sets the bean to null, so it falls into the empty-page
                    // branch.
                    productListBean = new Gson().fromJson(josn, ProductListBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    productListBean = null;
                }

                if (productListBean != null) {
                    if (productListBean.data != null && productListBean.data.productListData != null) {
                        if (productListBean.data.productListData != null && productListBean.data.productListData.size() > 0) {//有数据
                            //更新底部视图显示
                            if (pageIndex == productListBean.data.totalPages) {// 加载完成
                                //显示底部没有更多数据的item
                                if (listener != null) listener.onShowFootViewListener(true);
                            } else {
                                if (listener != null) listener.onShowFootViewListener(false);
                            }

                        } else {//没数据
                            // Unlike home-module paging, empty pages here are bare beans without
                            // Data.
                            productListBean = new ProductListBeanV5();
                        }

                    } else {//没数据
                        productListBean = new ProductListBeanV5();
                    }

                } else {//没数据
                    productListBean = new ProductListBeanV5();
                }
                if (listener != null) listener.onLoadingMoreSuccessfulListener(productListBean);

            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                if (listener != null) listener.onLoadingMoreErrorListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }

    /**
     * Always leads to exactly one getData call for page 1 with 10 items, whether the banner reply
     * has images, is empty or fails. The boolean passed on tells the listener whether a banner was
     * delivered.
     */
    private void getBannerData(Activity activity, String mClassId, OnProductListModeListener listener) {
        //先获取banner的数据
        Map<String, String> optionMap = ABLEHttpsUrl.getMap(activity);
        optionMap.put("classId", mClassId + "");
        optionMap.put("productName", "");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shop-api.example/api/class/getbanners", optionMap, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String josnn) {
                ABLELogUtils.setTag(TAG, "產品list的banner" + josnn);
                ProductListBannerBean productListBannerBean = null;
                Gson gson = new Gson();
                try {
                    productListBannerBean = gson.fromJson(josnn, ProductListBannerBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A banner counts only if the list has at least one entry and that first entry's
                // Image is non-empty; a reply whose images appear only in later entries is treated
                // as having no banner.
                if (productListBannerBean != null && productListBannerBean.data != null && productListBannerBean.data.size() > 0 && !TextUtils.isEmpty(productListBannerBean.data.get(0).Image)) {
                    // The banner callback fires before the product request is started, so the
                    // listener sees onGetBannerDataSuccessfulListener ahead of any refresh
                    // callback.
                    if (listener != null) listener.onGetBannerDataSuccessfulListener(productListBannerBean);
                    //有banner数据
                    getData(activity, mClassId, 1, 10, true, listener);
                } else {
                    getData(activity, mClassId, 1, 10, false, listener);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                // A banner failure is neither reported nor toasted; the product list still loads,
                // marked as having no banner.
                getData(activity, mClassId, 1, 10, false, listener);
            }
        });
    }

    /**
     * isBanner is passed unchanged into every onRefreshDataSuccessfulListener call made from this
     * reply.
     */
    private void getData(Activity activity, String mClassId, int pageIndex, int pageSize, final boolean isBanner, OnProductListModeListener listener) {
        Map<String, String> optionMap = ABLEHttpsUrl.getMap(activity);
        optionMap.put("classId", mClassId + "");
        optionMap.put("productName", "");
        optionMap.put("pageIndex", pageIndex + "");
        optionMap.put("pageSize", pageSize + "");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shop-api.example/api/eshopproduct/GetPagedListV5", optionMap, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String josn) {
                //返回Josn数据
                ABLELogUtils.setTag(TAG, "0產品list的數據：" + josn);
                ProductListBeanV5 productListBeanV5;
                Gson gson = new Gson();
                try {
                    productListBeanV5 = gson.fromJson(josn, ProductListBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    productListBeanV5 = null;
                }

                if (productListBeanV5 != null) {
                    if (productListBeanV5.data != null && productListBeanV5.data.productListData != null) {
                        // When products are present the footer is reset to has-more, as on the
                        // home-module first page; totalPages is not checked until paging.
                        if (productListBeanV5.data.productListData != null && productListBeanV5.data.productListData.size() > 0) {//有数据
                            if (listener != null)
                                listener.onRefreshDataSuccessfulListener(productListBeanV5, isBanner);

                            if (listener != null) listener.onShowFootViewListener(false);
                        } else {//没数据
                            // No products, a missing list or a parse failure each produce a bare
                            // bean, and each still counts as success.
                            productListBeanV5 = new ProductListBeanV5();
                            if (listener != null)
                                listener.onRefreshDataSuccessfulListener(productListBeanV5, isBanner);
                        }

                    } else {//没数据
                        productListBeanV5 = new ProductListBeanV5();
                        if (listener != null)
                            listener.onRefreshDataSuccessfulListener(productListBeanV5, isBanner);
                    }

                } else {//没数据
                    productListBeanV5 = new ProductListBeanV5();
                    if (listener != null)
                        listener.onRefreshDataSuccessfulListener(productListBeanV5, isBanner);

                }

            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                // A product-list failure is reported even if the banner callback already fired.
                if (listener != null) listener.onRefreshDataErrorListener();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });

    }

    /**
     * Adds shopQuantity of productId to the cart together with the chosen removal services; the
     * third body argument is the fixed string "1". Only a true success flag reaches the listener,
     * which must be non-null because it is called without a check. failListener is empty, so a
     * failed request produces no callback or message.
     */
    @Override
    public void getHomeAddCar(Activity mActivity, String productId, String shopQuantity, List<ProductRemovalServiceBean> productRemovalServiceList, OnProductListModeListener listener) {
        AllRequestUtils2 requestUtils2 = new AllRequestUtils2();
        AddShopCartBody addShopcartBody = new AddShopCartBody(shopQuantity, productId, "1", productRemovalServiceList);
        requestUtils2.addShopCart(mActivity, addShopcartBody, new AllRequestUtils2.RequestCallBack<String>() {
            @Override
            public void failListener() {

            }

            @Override
            public void successListener(boolean isString, String message) {
                if (isString) {
                    listener.onAddCarListener(isString, message);
                }
            }
        });
    }

    /**
     * isCollection is the target state as a numeric string; it is sent as given and parsed back to
     * an int for onCollectionListener.
     */
    @Override
    public void getCollect(Activity context, String productId, String isCollection, OnProductListModeListener listener) {
        List<MultipleCollectionSalesModel> multipleList = new ArrayList<>();
        MultipleCollectionSalesModel multipleCollectionSalesModel = new MultipleCollectionSalesModel(productId);
        multipleList.add(multipleCollectionSalesModel);
        // The request carries a JSON array, so the single product is wrapped in a one-element list
        // of MultipleCollectionSalesModel before it is serialized.
        AllRequestUtils.onMultipleCollection(context, new Gson().toJson(multipleList), isCollection, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isString, Object response) {
                try {
                    // The response is cast to String and read as an object with code and message,
                    // where code 0 means success. A non-string response, a missing key or a
                    // non-numeric isCollection throws and is only printed, so neither a callback
                    // nor a dialog follows.
                    JSONObject jsonObject = new JSONObject((String) response);
                    int code = jsonObject.getInt("code");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        if (listener != null)
                            listener.onCollectionListener(productId, Integer.parseInt(isCollection));
                    } else {
                        // A non-zero code shows the server's message in a dialog, and the listener
                        // is not told.
                        DiaLogUtils.showInfo(context, msg);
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
    public void getMoreProductRemovalServiceModel(Activity context, String productId, OnProductListModeListener listener) {
        // The progress dialog opened here is dismissed on both the success and the failure path.
        DiaLogUtils.showProgress(context, true);
        Map<String, String> optionMap = ABLEHttpsUrl.getMapV5(context);
        // Without a product id, the request is sent without eshopProductId.
        if (!TextUtils.isEmpty(productId) && productId.length() > 0) {//有这个参数的时候加上这个参数
            optionMap.put("eshopProductId", productId);
        }

        RequestDataTool.getInstance(context).requestDataUseGet("https://shop-api.example/api/eshopproduct/GetProductRemovalServices", optionMap, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.e("m_tag_search", "获取搜寻除旧服务数据为:" + json);
                RemovalServiceBean removalServiceBean = null;
                try {
                    // Parsed with the Gson from GsonUtils rather than a plain Gson instance.
                    removalServiceBean = new GsonUtils().getGson().fromJson(json, RemovalServiceBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse failure or missing data ends here silently: the listener is not called
                // and no message is shown.
                if (removalServiceBean == null || removalServiceBean.getData() == null) {
                    return;
                }
                if (listener != null)
                    listener.onMoreProductRemovalServiceListener(removalServiceBean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String json) {
                DiaLogUtils.dismissProgress();
                // A failure dismisses the dialog and shows a toast but does not call the listener.
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "NetworkError"));
            }
        });

    }


}
