/*
 * Fetches the news category list with a GET request and gives the listener a non-null
 * NewsCategoryBean in every case. The parsed body is kept only when it has at least one entry and
 * the first entry's categoryId is non-empty. Parse errors, empty data and request failures each
 * produce a new empty bean instead. Nothing is cached between calls, so every call stands on its
 * own.
 */
package com.elreto.ui.main.fragment.mvp.news.newscategory;

import android.app.Activity;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.ui.main.fragment.bean.NewsCategoryBean;
import com.google.gson.Gson;

import java.util.Map;

public class NewsCategoryModelImpl implements NewsCategoryModel {
    private static final String TAG = "NewsCategoryModelImpl";

    @Override
    public void getCategoryData(final Activity mActivity, final OnNewsCategoryModelListener categoryModelListener) {
        // No category-specific parameters are added, only what ABLEHttpsUrl.getMapV5 returns.
        Map<String,String> map = ABLEHttpsUrl.getMapV5(mActivity);
        RequestDataTool.getInstance(mActivity).requestDataUseGet("https://shopapi.example/shop/api/Article/GetCategoryListV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG,"获取新闻类别:" + json);
                NewsCategoryBean newsCategoryBean = null;
                try {
                    newsCategoryBean = new Gson().fromJson(json,NewsCategoryBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Only the first entry is checked. For example, with three categories where only
                // the first has a categoryId, all three are passed on exactly as parsed.
                if(newsCategoryBean == null || newsCategoryBean.data == null || newsCategoryBean.data.size() <= 0 || TextUtils.isEmpty(newsCategoryBean.data.get(0).categoryId)){
                    newsCategoryBean = new NewsCategoryBean();
                }
                if(categoryModelListener != null)
                    categoryModelListener.onGetCategoryDataSuccessListener(newsCategoryBean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String error) {
                ABLELogUtils.setTag(TAG,"获取新闻类别: error");
                // Failure uses the same success callback with an empty bean, so the view cannot
                // tell a failed request from an empty category list.
                if(categoryModelListener != null){
                    categoryModelListener.onGetCategoryDataSuccessListener(new NewsCategoryBean());
                }
            }
        });
    }
}
