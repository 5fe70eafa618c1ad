/*
 * Implements the search-result model over HTTP with RequestDataTool, parsing JSON replies with
 * Gson and reporting each outcome to an OnSearchResultModelListener. Product search is paged: the
 * sBean field holds the accumulated result, page 1 replaces it, and later pages append to its
 * product list. Pages must therefore be requested in order, starting at 1, on the same instance.
 * onLoadingMoreSearchResult checks the page number and then reuses onGetSearchResult. The
 * condition and removal-service requests open a progress dialog that both their success and
 * failure callbacks close.
 */
package com.elreto.search.mvp.result;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.search.RemovalServiceBean;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.model.search.SearchConditionListRequestBean;
import com.elreto.base.model.search.SearchProductListBean;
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

public class SearchResultModelImpl implements SearchResultModel {

    private static final String TAG = "m_tag_search_SearchResultModelImpl";

    // 搜寻结果旧对象
    private SearchProductListBean sBean;

    public SearchResultModelImpl() {

    }

    @Override
    public void onGetSearchResult(final Activity activity, ArrayList<SearchConditionListRequestBean> lists,
                                  ArrayList<SearchConditionListRequestBean> list, String keyWord,
                                  String classId, String highPrice, String lowPrice, String sorting,
                                  final int currentPage, int pageSize, final OnSearchResultModelListener listener) {

        // Starts from the shared V5 parameter map and layers the search parameters on top.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        if (TextUtils.equals("461", "766")
                && !TextUtils.isEmpty(new Gson().toJson(lists))) {
            map.put("inStock", "1");
        }
        // attributeStr is put unconditionally, whereas PropertyStr is left out entirely when list
        // is null.
        map.put("attributeStr", new Gson().toJson(lists));
        if (list != null) {
            map.put("PropertyStr", new Gson().toJson(list));
        }
        // Keyword and classId are added only when non-empty, so a blank value leaves the key out
        // of the request rather than sending it empty.
        if (!TextUtils.isEmpty(keyWord) && keyWord.length() > 0) {
            map.put("keyWord", keyWord);
        }
        if (!TextUtils.isEmpty(classId) && classId.length() > 0) {
            map.put("classId", classId);
        }
        // Price bounds and sort order are put exactly as given, and pageIndex carries currentPage
        // as text, e.g. page 3 becomes "3".
        map.put("maxPrice", highPrice);
        map.put("minPrice", lowPrice);
        map.put("priceSort", sorting);
        map.put("pageIndex", currentPage + "");

        RequestDataTool.getInstance(activity).requestDataUsePOST("https://shopapi.example/api/search/conditionresult2v5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                // This local shadows the field. If fromJson throws, the exception is caught and
                // sBean stays null, so a malformed body falls into the failure branch below.
                SearchProductListBean sBean = null;
                try {
                    sBean = new Gson().fromJson(json, SearchProductListBean.class);
                    ABLELogUtils.setTag(TAG, "總共頁數:" + sBean.data.totalPages);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no listener there is nowhere to report, and the stored result is left
                // untouched as well.
                if (listener == null) return;

                if (sBean != null && sBean.data != null) {
                    // A page counts as a hit only when it has at least one product and the first
                    // product has a non-empty eshopProductId; anything else is reported as a
                    // failure.
                    if (sBean.data.productListData != null && sBean.data.productListData.size() > 0
                            && !TextUtils.isEmpty(sBean.data.productListData.get(0).eshopProductId)) {
                        // Page 1 replaces the stored result and later pages append their products
                        // to it, so on success the listener receives the whole accumulated list,
                        // not just the new page.
                        if (currentPage == 1) {
                            SearchResultModelImpl.this.sBean = sBean;
                        } else {
                            SearchResultModelImpl.this.sBean.data.productListData.addAll(sBean.data.productListData);
                        }
                        // isRefresh is true exactly when currentPage is 1.
                        listener.onSearchResultListener(true, currentPage == 1,
                                SearchResultModelImpl.this.sBean);

                        // The footer shows only on the last page with at least 7 accumulated
                        // products. With totalPages 3, page 3 holding 45 items shows it and page 2
                        // hides it; a single page of 5 items also hides it. totalPages is read
                        // from the stored bean, which after appending still carries page 1's
                        // value.
                        if (SearchResultModelImpl.this.sBean.data.totalPages <= currentPage
                                && SearchResultModelImpl.this.sBean.data.productListData.size() >= 7) {
                            listener.onShowFootViewListener(true);
                        } else {
                            listener.onShowFootViewListener(false);
                        }

                    } else {
                        // An empty page 1 clears the stored result, so the listener gets null. An
                        // empty later page keeps the earlier pages and passes them back, and no
                        // footer callback follows either way.
                        if (currentPage == 1) SearchResultModelImpl.this.sBean = null;
                        listener.onSearchResultListener(false, currentPage == 1,
                                SearchResultModelImpl.this.sBean);
                    }
                } else {
                    if (currentPage == 1) SearchResultModelImpl.this.sBean = null;
                    listener.onSearchResultListener(false, currentPage == 1,
                            SearchResultModelImpl.this.sBean);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                // After the network-error toast, the stored result is passed back unchanged as a
                // failure; onShowFootViewListener is not called on this path.
                if (listener != null)
                    listener.onSearchResultListener(false, currentPage == 1,
                            SearchResultModelImpl.this.sBean);
            }
        });
    }

    @Override
    public boolean onLoadingMoreSearchResult(Activity activity, SearchProductListBean sBean,
                                             ArrayList<SearchConditionListRequestBean> lists, ArrayList<SearchConditionListRequestBean> list, String keyWord, String classId, String highPrice, String lowPrice, String sorting, int currentPage, int pageSize, OnSearchResultModelListener listener) {

        // Fetches only while currentPage <= totalPages of the bean the caller passes, not the
        // field. With totalPages 4, page 4 is requested and true returned, while page 5 triggers
        // onLoadingMoreNoMoreListener and returns false; a null bean or null data also counts as
        // no more.
        if (sBean != null && sBean.data != null && currentPage <= sBean.data.totalPages) {
            onGetSearchResult(activity, lists, list, keyWord, classId, highPrice, lowPrice, sorting,
                    currentPage, pageSize, listener);
            return true;
        } else {
            if (listener != null) listener.onLoadingMoreNoMoreListener();
            return false;
        }
    }

    @Override
    public void onGetSearchFactor(final Activity activity,
                                  String classId, final OnSearchResultModelListener listener) {
        // The dialog is dismissed first thing in both the success and failure callbacks below.
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        if (!TextUtils.isEmpty(classId) && classId.length() > 0) {
            map.put("classId", classId);
        }

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/search/conditionlist", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "获取搜寻条件:" + json);

                SearchConditionBean cBean = null;
                try {
                    cBean = new GsonUtils().getGson().fromJson(json, SearchConditionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A parse failure or missing data produces no callback, so the listener only hears
                // about usable conditions. The failure path only shows a toast.
                if (cBean != null && cBean.data != null && listener != null) {
                    listener.onSearchFactorListener(cBean);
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

    @Override
    public void getHomeAddCar(Activity activity, String eShopProductId, String eShopId, List<ProductRemovalServiceBean> list, OnSearchResultModelListener listener) {
        // Adds quantity "1" of the product together with the chosen removal services. The listener
        // is told only when isSuccess is true, so a rejected or failed request produces no
        // callback.
        new AllRequestUtils2().addShopCart(activity,
                new AddShopCartBody(eShopId, eShopProductId, "1", list), new AllRequestUtils2.RequestCallBack<String>() {
                    @Override
                    public void successListener(boolean isSuccess, String message) {
                        if (isSuccess) {
                            listener.onAddCarListener(isSuccess, message);
                        }
                    }

                    @Override
                    public void failListener() {

                    }
                });
    }

    @Override
    public void getCollect(final Activity activity, final String eShopProductId, final String isLike, final OnSearchResultModelListener listener) {
        // The collection endpoint takes a JSON array, so the single product is wrapped in a
        // one-element list.
        List<MultipleCollectionSalesModel> list = new ArrayList<>();
        list.add(new MultipleCollectionSalesModel(eShopProductId));

        AllRequestUtils.onMultipleCollection(activity, new Gson().toJson(list), isLike, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isSuccess, Object msg) {
                try {
                    // msg is read as a JSON string holding code and message. Code 0 reports
                    // success with isLike parsed as the int type, and any other code shows the
                    // server message in a dialog. A malformed body or a non-numeric isLike ends in
                    // the catch with no callback.
                    JSONObject object = new JSONObject((String) msg);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    if (code == 0) {
                        if (listener != null) listener.onCollectionListener(eShopProductId,
                                Integer.parseInt(isLike));
                    } else {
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
    public void getonRemovalService(Activity activity, String eShopProductId, OnSearchResultModelListener listener) {
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // eshopProductId is sent only when non-empty.
        if (!TextUtils.isEmpty(eShopProductId) && eShopProductId.length() > 0) {
            map.put("eshopProductId", eShopProductId);
        }
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/eshopproduct/GetProductRemovalServices", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.e("m_tag_search","获取搜寻除旧服务数据为:"+json);
                RemovalServiceBean rsBean = null;
                try {
                    rsBean = new GsonUtils().getGson().fromJson(json, RemovalServiceBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // As with the conditions request, only a parsed bean with non-null data reaches
                // the listener; the failure path just closes the dialog and shows a toast.
                if (rsBean != null && rsBean.getData() != null && listener != null) {
                    listener.onRemovalServiceListener(rsBean);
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
}
