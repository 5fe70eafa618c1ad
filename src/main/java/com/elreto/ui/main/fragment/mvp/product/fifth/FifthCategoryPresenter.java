/*
 * Loads the category tree and per-category product lists for a category screen and reports them to
 * a FifthCategoryView. getCategory can show cached category JSON at once and then refresh it from
 * the network, so the view may get onGetCategorySuccessfully twice for one call. The raw response
 * is kept through CategoryUtils, the same store SixthCategoryPresenter uses. Product lists always
 * reach the view as a list, which is empty on any failure.
 */
package com.elreto.ui.main.fragment.mvp.product.fifth;

import android.app.Activity;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.FifthCategoryModel;
import com.elreto.base.model.product.LoveClassBean;
import com.elreto.base.model.product.ProductListBeanV5;
import com.elreto.base.model.product.ProductListData;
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

public class FifthCategoryPresenter {

    /**
     * Assumed non-null, because every callback uses it without a check.
     */
    private FifthCategoryView fView;

    public FifthCategoryPresenter(FifthCategoryView fView) {
        this.fView = fView;
    }

    /**
     * 获取类别
     *
     * @param context
     */
    public void getCategory(final Activity context, boolean isClear) {

        //判断是否需要清楚SharedPreferences
        if (!isClear) {
            // When isClear is false, the stored response is formatted and shown before the request
            // returns. An empty cache shows nothing until the network answers.
            CommonUtils utils = new CommonUtils();
            List<FifthCategoryModel> list = utils.formatFifthCategoryModel(CategoryUtils.getSharedPreferencesString(context));
            if (list.size() > 0) {
                fView.onGetCategorySuccessfully(list);
            }
        } else {
            // When isClear is true the stored JSON is wiped instead, so no cached categories are
            // delivered for this call.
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
                // The raw response is stored even if parsing failed above. A body that could not
                // be parsed still overwrites the cache, and a null bean is passed on for
                // formatting.
                CategoryUtils.setSharedPreferences(context, response);
                CommonUtils utils = new CommonUtils();
                fView.onGetCategorySuccessfully(utils.formatFifthCategoryModel(categoryMessageBean));
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String failStr) {
                // On failure the view only gets onGetCategoryError; a cached list that was already
                // delivered is not withdrawn.
                fView.onGetCategoryError();
                ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag("NetworkError"));
            }
        });
    }

    /**
     * 获取产品列表
     *
     * @param activity
     * @param classId
     */
    public void onGetProductListData(final Activity activity, final String classId) {
        // Requests only the first page of up to 20 products for classId, with an empty name
        // filter.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);
        map.put("classId", "" + classId);
        map.put("productName", "");
        map.put("pageIndex", "1");
        map.put("pageSize", "20");
        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/eshopproduct/GetPagedListV5", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String response) {
                ProductListBeanV5 dBean = null;
                try {
                    dBean = new GsonUtils().getGson().fromJson(response, ProductListBeanV5.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parse failures, missing data and empty lists all collapse into an empty list.
                // classId is echoed back with every answer, so the view can match it to the
                // category it asked for.
                if (dBean != null && dBean.data != null && dBean.data.productListData != null && dBean.data.productListData.size() > 0) {
                    fView.onGetProductListSuccessfully(dBean.data.productListData, classId);
                } else {
                    fView.onGetProductListSuccessfully(new ArrayList<ProductListData>(), classId);
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String failStr) {
                // A network failure also goes through onGetProductListSuccessfully with an empty
                // list, along with a localized toast.
                fView.onGetProductListSuccessfully(new ArrayList<ProductListData>(), classId);
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
            }
        });
    }
}
