/*
 * Implements the search model by sending HTTP requests through RequestDataTool and parsing the
 * JSON replies with Gson. onGetSearchFactor shows a progress dialog and sends a GET. On success or
 * failure it dismisses the dialog and passes a SearchConditionBean, or null, to the listener.
 * onKeywordAuto sends a POST with the keyword and passes the suggestion array, or an empty array,
 * to the listener. Its failures are only logged. Neither method returns a value, so results arrive
 * only through the listener callbacks.
 */
package com.elreto.search.mvp.search;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.search.SearchConditionBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.search.bean.KeywordAutoBean;
import com.google.gson.Gson;

import java.util.Map;

public class SearchModelImpl implements SearchModel {

    /**
     * Tag passed to ABLELogUtils by both log calls in this class.
     */
    private static final String TAG = "m_tag_SearchModelImpl";

    @Override
    public void onGetSearchFactor(Activity activity, final OnSearchModelListener listener) {
        // The dialog is shown before the request starts, and both the success and failure
        // callbacks dismiss it.
        DiaLogUtils.showProgress(activity, true);
        // Base parameter map from ABLEHttpsUrl, which this request sends without additions.
        Map<String, String> params = ABLEHttpsUrl.getMap(activity);
        String url = "https://shopapi.example/shop/api/search/conditionlist";
        RequestDataTool.getInstance(activity).requestDataUseGet(url, params,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        ABLELogUtils.setTag(TAG, "获取搜寻条件:" + json);
                        DiaLogUtils.dismissProgress();
                        // c stays null if Gson throws, so the listener receives null for malformed
                        // JSON as well as for a failed request.
                        SearchConditionBean c = null;
                        try {
                            c = new Gson().fromJson(json, SearchConditionBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The listener may be null, in which case the parsed result is dropped
                        // after the dialog closes.
                        if (listener != null) {
                            listener.onSearchFactorListener(c);
                        }
                    }
                },
                new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String failUrl) {
                        DiaLogUtils.dismissProgress();
                        if (listener != null) {
                            listener.onSearchFactorListener(null);
                        }
                        // The toast text is looked up through LanguageDaoUtils by the
                        // "NetworkError" flag rather than written inline.
                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }

    @Override
    public void onKeywordAuto(Activity activity, String keyword, final OnSearchModelListener listener) {
        // Uses the V5 base parameter map, unlike onGetSearchFactor, and adds the typed keyword
        // under "keyWord".
        Map<String, String> params = ABLEHttpsUrl.getMapV5(activity);
        params.put("keyWord", keyword);
        String url = "https://shopapi.example/shop/api/search/KeywordAssociationv5";
        // Unlike onGetSearchFactor, no progress dialog is shown around this request.
        RequestDataTool.getInstance(activity).requestDataUsePOST(url, params,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        ABLELogUtils.setTag(TAG, "获取条件聯想:" + json);
                        KeywordAutoBean k = null;
                        try {
                            k = new Gson().fromJson(json, KeywordAutoBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (listener != null) {
                            // A parse error, a null bean and missing data all become an empty
                            // array, so the success path never hands the listener null.
                            if (k != null && k.data != null) {
                                listener.onKeywordAutoListener(k.data);
                            } else {
                                listener.onKeywordAutoListener(new String[]{});
                            }
                        }
                    }
                },
                new RequestDataTool.FailRequestData() {
                    // On failure only a log line with the failed URL is written, and the listener
                    // is not called.
                    @Override
                    public void failUrl(String failUrl) {
                        ABLELogUtils.setTag(TAG, "获取条件聯想:錯誤！ " + failUrl);
                    }
                });
    }
}
