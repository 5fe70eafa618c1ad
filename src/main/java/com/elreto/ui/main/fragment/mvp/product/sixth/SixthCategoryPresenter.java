/*
 * Drives a category search screen in three steps: it loads the category tree, loads the available
 * search filters and runs paged product searches. The category load uses the same
 * cache-then-network flow and CategoryUtils store as the fifth-category presenter. Search pages
 * accumulate in sBean: page 1 replaces it and later pages append to it, so a later page assumes
 * page 1 has already filled it. Every outcome is reported to a SixthCategoryView, which must be
 * non-null.
 */
package com.elreto.ui.main.fragment.mvp.product.sixth;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.SixthCategoryModel;
import com.elreto.base.model.product.LoveClassBean;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.model.search.SearchProductListBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.CommonUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;
import com.elreto.ui.main.fragment.util.CategoryUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SixthCategoryPresenter {
    private String TAG = "SixthCategoryPresenter";

    private SixthCategoryView sView;
    /**
     * Replaced by each successful page-1 result, extended by later pages, and set to null when
     * page 1 comes back empty.
     */
    private SearchProductListBean sBean;//获取的产品搜索结果集缓存

    public SixthCategoryPresenter(SixthCategoryView sView) {
        this.sView = sView;
    }

    /**
     * 获取类别
     *
     * @param context
     */
    public void getCategory(final Activity context, boolean isClear) {
        // Cached categories are shown first unless isClear is set, in which case the cache is
        // wiped instead.
        if (!isClear) {
            CommonUtils utils = new CommonUtils();
            List<SixthCategoryModel> list = utils.formatSixthCategoryModel(CategoryUtils.getSharedPreferencesString(context));
            if (list.size() > 0) {
                sView.onGetCategorySuccessfully(list);
            }
        } else {
            CategoryUtils.setSharedPreferences(context, "");
        }

        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        RequestDataTool.getInstance(context).requestDataUseGet("https://shopapi.example/shop/api/Class/GetCategoryListV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String response) {
                //将json串解析成字节码对象
                ABLELogUtils.setTag("BaseCategory", "所有类别:" + response);
                LoveClassBean categoryMessageBean = null;
                try {
                    categoryMessageBean = new GsonUtils().getGson().fromJson(response, LoveClassBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stores the raw response even when parsing failed, so the next non-clearing call
                // replays it.
                CategoryUtils.setSharedPreferences(context, response);
                CommonUtils utils = new CommonUtils();
                sView.onGetCategorySuccessfully(utils.formatSixthCategoryModel(categoryMessageBean));
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String failStr) {
                sView.onGetCategoryError();
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("NetworkError"));
            }
        });
    }

    /**
     * 获取搜索条件
     *
     * @param activity
     */
    public void onGetSearchFactor(final Activity activity) {
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/search/conditionlist", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String response) {
                //将json串解析成字节码对象
                SearchConditionBean bean = null;
                try {
                    bean = new GsonUtils().getGson().fromJson(response, SearchConditionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a parsed bean with a data section counts as success. Anything else uses the
                // same error callback as a network failure.
                if (bean != null && bean.data != null) {
                    sView.onSearchFactorListener(bean);
                } else {
                    sView.onSearchFactorErrorListener();
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String failStr) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                sView.onSearchFactorErrorListener();
            }
        });
    }

    /**
     * 获取搜索的条件结果
     *
     * @param activity
     * @param conditionBean 条件的集合bean
     * @param classId  类别id
     * @param keyWord  搜索关键字
     * @param endPrice 结束价格
     * @param menPrice 起始价格
     * @param price    价格排序
     * @param position 第几页
     */
    public void onGetSearchResult(final Activity activity, SearchConditionBean conditionBean, String classId, String keyWord, String endPrice, String menPrice, String price, final int position) {
        // Selected filters are sent as a JSON array in attributeStr. With no condition bean an
        // empty list is sent, which Gson writes as [].
        ArrayList<?> data = null;
        if (conditionBean != null) {
            data = conditionBean.getCondtionListForJson();
        } else {
            data = new ArrayList<>();
        }
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        if (TextUtils.equals("461", "766")) {
            map.put("inStock", "1");
        }
        map.put("attributeStr", new GsonUtils().getGson().toJson(data));
        map.put("keyWord", keyWord);
        map.put("maxPrice", endPrice);
        map.put("minPrice", menPrice);
        map.put("priceSort", price);
        // position is the 1-based page number, and 1 means a fresh search.
        map.put("pageIndex", position + "");
        map.put("classId", classId);
        // This search is sent as a POST, unlike the other requests here.
        RequestDataTool.getInstance(activity).requestDataUsePOST("https://shopapi.example/shop/api/search/conditionresult2v5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String response) {
                ABLELogUtils.setTag(TAG, "得到搜索结果:" + response);
                //将json串解析成字节码对象
                SearchProductListBean dBean = null;
                try {
                    dBean = new GsonUtils().getGson().fromJson(response, SearchProductListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isSuccessful = false;//是否有结果返回
                if (dBean != null && dBean.data != null) {
                    // A page counts as a result only if it has at least one product and the first
                    // product carries a non-empty eshopProductId.
                    if (dBean.data.productListData != null && dBean.data.productListData.size() > 0 && !TextUtils.isEmpty(dBean.data.productListData.get(0).eshopProductId)) {
                        isSuccessful = true;
                        if (position == 1) {
                            sBean = dBean;
                        } else {
                            // Later pages keep the first page's bean, take over its paging
                            // counters and append their products, so sBean grows across pages.
                            sBean.data.currentPage = dBean.data.currentPage;
                            sBean.data.totalPages = dBean.data.totalPages;
                            sBean.data.productListData.addAll(dBean.data.productListData);
                        }
                        sView.onSearchResultListener(isSuccessful, position == 1, sBean);
                        // The footer is shown once the last page is reached and at least 7
                        // products are loaded. For example, totalPages 3 at position 3 with 45
                        // products shows it, while position 2 of 3, or a last page holding 5
                        // products, hides it.
                        if (sBean.data.totalPages <= position && sBean.data.productListData.size() >= 7) {
                            sView.onShowFootViewListener(true);
                        } else {
                            sView.onShowFootViewListener(false);
                        }
                        return;
                    }
                }
                // An empty or unparsable page 1 clears the accumulated results, while an empty
                // later page keeps them. No footer callback is made on this path.
                if (position == 1) {
                    sBean = null;
                }
                sView.onSearchResultListener(false, position == 1, sBean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String failStr) {
                // On network failure sBean is passed on untouched, so the view gets whatever was
                // gathered before.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                sView.onSearchResultListener(false, position == 1, sBean);
            }
        });
    }
}
