/*
 * Fetches the news tag list with an HTTP GET and hands it to an OnNewsSearchModelListener. The
 * success and failure paths both end in the listener's single success method, so callers never see
 * a separate error path. A failed or empty fetch arrives as a freshly created NewsLabelBean.
 */
package com.elreto.ui.main.fragment.mvp.news.newssearch;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.ui.main.fragment.bean.NewsLabelBean;
import com.google.gson.Gson;

import java.util.Map;

public class NewsSearchModelImpl implements NewsSearchModel {

    private static final String TAG = "NewsSearchModelImpl";


    /**
     * 获取标签集合
     * @param activity
     * @param listener
     */
    @Override
    public void onGetLabelList(final Activity activity, final OnNewsSearchModelListener listener) {
        // Base request parameters come from ABLEHttpsUrl.getMapV5, and this endpoint gets no extra
        // parameters.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/Article/GetTagListV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String response) {
                //将json串解析成字节码对象
                ABLELogUtils.setTag(TAG, "获取标签集合:" + response);
                NewsLabelBean bean = null;
                try {
                    // A malformed body throws here, leaves bean null and falls through to the
                    // empty-bean branch below.
                    bean = new Gson().fromJson(response, NewsLabelBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success is reported only when at least one label with a non-empty labelId came
                // back; otherwise the listener gets an empty bean, as on a network failure.
                if (bean != null && bean.data != null && bean.data.size() > 0 && !TextUtils.isEmpty(bean.data.get(0).labelId)) {
                    // The listener is optional; when it is null the result is dropped.
                    if (listener != null) {
                        listener.onGetLabelSuccessListener(bean);
                    }
                } else if (listener != null) {
                    listener.onGetLabelSuccessListener(new NewsLabelBean());
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String failStr) {
                ABLELogUtils.setTag(TAG, "获取标签集合: error");
                if (listener != null) {
                    // A network failure is reported the same way as an empty result. It is only
                    // logged and is not shown to the user.
                    listener.onGetLabelSuccessListener(new NewsLabelBean());
                }
            }
        });
    }
}
