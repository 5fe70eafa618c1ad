/*
 * Fetches the BSX category list and passes the parsed CategoryBSXBean to a FourthCategoryView. The
 * error callback is used only when the request itself fails, not when the response cannot be
 * parsed.
 */
package com.elreto.ui.main.fragment.mvp.product.fourth;

import android.app.Activity;

import com.elreto.base.model.category.CategoryBSXBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.google.gson.Gson;

import java.util.Map;

public class FourthCategoryPresenter {

    private FourthCategoryView fView;

    public FourthCategoryPresenter(FourthCategoryView fView) {
        this.fView = fView;
    }


    /**
     * 获取分类标签
     *
     * @param activity
     */
    public void onGetCategoryListBSXV5(Activity activity) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/Class/GetCategoryListBSXV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String response) {
                //将json串解析成字节码对象
                CategoryBSXBean bean = null;
                try {
                    bean = new Gson().fromJson(response, CategoryBSXBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A parse failure leaves bean null, and that null is still delivered here rather
                // than through the error callback, so the view must handle null.
                fView.onGetCategoryListBSXV5(bean);
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String failStr) {
                fView.onGetCategoryListBSXV5Error();
            }
        });
    }
}
