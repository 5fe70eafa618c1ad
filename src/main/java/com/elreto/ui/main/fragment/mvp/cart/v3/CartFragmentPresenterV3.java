/*
 * Drives the shopping-cart screen. It sends cart, promotion-report, recommendation and collection
 * requests, parses the JSON replies with Gson or JSONObject, and reports each outcome to the
 * CartFragmentViewV3 given to the constructor, which is the only state kept between calls. Cart
 * loads and promotion reports share the same parsing path: removeSingeAndGiftProduct is applied,
 * the nested cartListData is taken, and the view gets either success with a source flag or an
 * error. Delete prompts get a user confirmation before handing the deletion to the view.
 * Recommendation paging tells the view when to show a list footer.
 */
package com.elreto.ui.main.fragment.mvp.cart.v3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.ShopCartPromotions;
import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.model.cart.PromotionReportBody;
import com.elreto.base.model.cart.ShopCartV5Bean;
import com.elreto.base.model.search.SearchProductListBean;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.gson.GsonUtils;

import java.util.Map;

import org.json.JSONObject;

public class CartFragmentPresenterV3 {

    private static final String TAG = "m_tag_CartFragmentPresenterV3";
    //注入View
    private CartFragmentViewV3 cView;

    /**
     * Every callback below checks cView for null before using it, so a null view makes responses
     * go unreported instead of crashing.
     */
    public CartFragmentPresenterV3(CartFragmentViewV3 cView) {
        this.cView = cView;
    }

    /**
     * 获取购物车数据
     */
    public void getShopCartData(Activity activity, String initSource) {
        // The base parameter map from getMapV5 is posted as-is; no cart-specific parameters are
        // added for this load.
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        RequestDataTool.getInstance(activity).requestDataUseHeadPOST("https://api.shop.example/app/api/shopcart/GetPagedListV8", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                ABLELogUtils.setTag(TAG, "查看购物车:" + json);
                ShopCartV5Bean shopCartV5Bean = null;
                // A parse exception, or a null result from Gson that makes the next call throw, is
                // only printed and leaves shopCartV5Bean null, which later leads to the error
                // callback.
                try {
                    shopCartV5Bean = new GsonUtils().getGson().fromJson(json, ShopCartV5Bean.class);
                    //去除套装/赠品
                    shopCartV5Bean.removeSingeAndGiftProduct();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cView != null) {
                    // Refreshing ends before the data check, so the refresh state is cleared
                    // whether the view then gets success or error.
                    cView.endRefreshing();
                }

                ShopCartV5Bean data = null;
                if (shopCartV5Bean != null) {
                    // The cart payload sits one level down, in a cartListData field of the same
                    // ShopCartV5Bean type, whose data holds salesList and invalidList.
                    data = shopCartV5Bean.cartListData;
                }
                boolean hasData = false;
                // Only the first entry of each list is tested. An empty salesList with an
                // invalidList whose first item has eshopProductId "A1" still counts as data, while
                // lists whose first items have empty ids count as none.
                if (data != null && data.data != null && (
                        (data.data.salesList != null && data.data.salesList.size() > 0 && !TextUtils.isEmpty(data.data.salesList.get(0).eshopProductId))
                                || (data.data.invalidList != null && data.data.invalidList.size() > 0 && !TextUtils.isEmpty(data.data.invalidList.get(0).eshopProductId)))) {
                    hasData = true;
                }

                if (cView != null) {
                    if (hasData) {
                        // The view receives "0" from a plain load and "1" from postCartReport.
                        cView.onGetCartDataSuccessListener(data, "0");
                    } else {
                        cView.onGetCartDataErrorListener();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                if (cView != null) {
                    cView.onGetCartDataErrorListener();
                }
            }
        });
    }

    /**
     * 上报并刷新购物车信息
     */
    public void postCartReport(Activity activity, CommonShopCartData commonShopCartData, ShopCartPromotions shopCartPromotions, String initSource) {
        // The progress indicator opened here is dismissed in both the success and the failure
        // callback.
        DiaLogUtils.showProgress(activity, false);
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // PromotionReportBody combines the current cart with the given promotions, and its JSON
        // string becomes the options field of the POST.
        PromotionReportBody body = new PromotionReportBody(activity, commonShopCartData, shopCartPromotions);

        map.put("options",body.getJsonStr());

        RequestDataTool.getInstance(activity).requestDataUsePOST("https://api.shop.example/app/api/ShopCart/PromotionReport", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                DiaLogUtils.dismissProgress();
                ABLELogUtils.setTag(TAG, "上报购物车信息321:" + json);
                ShopCartV5Bean shopCartV5Bean = null;
                try {
                    // The reply is parsed and checked exactly as in getShopCartData, so the same
                    // null and first-item rules decide success or error.
                    shopCartV5Bean = new GsonUtils().getGson().fromJson(json, ShopCartV5Bean.class);
                    //去除套装/赠品
                    shopCartV5Bean.removeSingeAndGiftProduct();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cView != null) {
                    cView.endRefreshing();
                }

                ShopCartV5Bean data = null;
                if (shopCartV5Bean != null) {
                    data = shopCartV5Bean.cartListData;
                }
                boolean hasData = false;
                if (data != null && data.data != null && (
                        (data.data.salesList != null && data.data.salesList.size() > 0 && !TextUtils.isEmpty(data.data.salesList.get(0).eshopProductId))
                                || (data.data.invalidList != null && data.data.invalidList.size() > 0 && !TextUtils.isEmpty(data.data.invalidList.get(0).eshopProductId)))) {
                    hasData = true;
                }

                if (cView != null) {
                    if (hasData) {
                        DiaLogUtils.dismissProgress();
                        cView.onGetCartDataSuccessListener(data, "1");
                    } else {
                        DiaLogUtils.dismissProgress();
                        cView.onGetCartDataErrorListener();
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // Failure only closes the progress indicator; the view receives neither an error
                // nor endRefreshing.
                DiaLogUtils.dismissProgress();
            }
        });
    }

    /**
     * 显示确定删除购物车需要商品的对话框
     */
    public void showDeleteAlert(Activity activity, CommonShopCartData commonShopCartData) {

        //判断是否选中商品
        boolean hasSelectItem = false;
        // A row counts as selected only when it has shopSales, isValidSalesType() is true and
        // isSelect equals 1, and the loop stops at the first such row. Null data or an empty list
        // leaves hasSelectItem false and leads to the noProducts toast.
        if (commonShopCartData != null && commonShopCartData.list != null && commonShopCartData.list.size() > 0) {
            for (int i = 0; i < commonShopCartData.list.size(); i++) {
                if (commonShopCartData.list.get(i).shopSales != null && commonShopCartData.list.get(i).shopSales.isValidSalesType()
                        && commonShopCartData.list.get(i).shopSales.isSelect == 1) {
                    hasSelectItem = true;
                    break;
                }
            }
        }

        if (hasSelectItem) {
            String message = LanguageDaoUtils.getStrByFlag(activity, "ConfirmThatYouWantToDeleteThisProduct");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            // Confirming deletes nothing here: it calls onDeleteShopCart with a null source and
            // leaves the removal to the view.
            builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cView != null) {
                        cView.onDeleteShopCart(null);
                    }
                }
            });
            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "cancel"), null);
            builder.create().show();
        } else {
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "noProducts"));
        }
    }

    /**
     * 弹对话框提示清空所有失效商品
     */
    public void showDeleteAllInvalidProductsAlert(Activity activity) {
        // The two localized strings are joined with no separator, so any spacing must come from
        // the strings themselves. Unlike showDeleteAlert, no check is made that invalid items
        // exist before prompting.
        String message = LanguageDaoUtils.getStrByFlag(activity, "ClearTheFailureOfGoods") + LanguageDaoUtils.getStrByFlag(activity, "ExpiredGoods");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(LanguageDaoUtils.getStrByFlag(activity, "confirm"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cView != null) {
                    cView.onDeleteAllInvalidProducts();
                }
            }
        });
        builder.setNegativeButton(LanguageDaoUtils.getStrByFlag(activity, "cancel"), null);
        builder.create().show();
    }

    /**
     * 获取购物车价格
     */
    public void getShopCartPrice(CommonShopCartData commonShopCartData) {
        // commonShopCartData must be non-null or this throws a NullPointerException; nothing is
        // returned and the view is not called.
        commonShopCartData.computeTotalPrice();
    }

    /**
     * 购物车获取推荐商品列表
     *
     * @param pagetIndex 第几页
     */
    public void onNoneCartGetRecommendProductlist(Activity activity, int pagetIndex) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // The page number goes into the query map as a decimal string, so 2 becomes "2".
        map.put("pageIndex", pagetIndex + "");

        RequestDataTool.getInstance(activity).requestDataUseGet("https://api.shop.example/app/api/EshopProduct/GetCartRecommendProductsV6", map, new RequestDataTool.SuccessfulRequestData() {
            @Override
            public void successJson(String json) {
                SearchProductListBean searchProductListBean = null;
                try {
                    searchProductListBean = new GsonUtils().getGson().fromJson(json, SearchProductListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean hasData = false;
                // As with the cart, only the first product's eshopProductId is tested, so a
                // non-empty list whose first item has an empty id is treated as no data.
                if (searchProductListBean != null && searchProductListBean.data != null && searchProductListBean.data.productListData != null && searchProductListBean.data.productListData.size() > 0
                        && !TextUtils.isEmpty(searchProductListBean.data.productListData.get(0).eshopProductId)) {
                    hasData = true;
                }
                if (cView != null) {
                    // The list callback always fires, even with hasData false and a possibly null
                    // bean, before the footer decision below.
                    cView.onNoneCartGetRecommendProductlistListener(hasData, pagetIndex, searchProductListBean);
                }

                if (hasData) {
                    // For example, totalPages 3 with pageIndex 3 shows the footer. A single page
                    // (totalPages 1, pageIndex 1) shows it only when it holds more than 6
                    // products, so 4 items give false and 8 give true. The bean is non-null here
                    // because hasData is true.
                    if (searchProductListBean.data.totalPages <= pagetIndex && (pagetIndex > 1 || searchProductListBean.data.productListData.size() > 6)) {
                        if (cView != null) {
                            //已到最后一页,且pagetIndex大于1 或者商品列表数量大于6时,显示脚布局
                            cView.onRecShowFootViewListener(true);
                        }
                    } else {
                        if (cView != null) {
                            cView.onRecShowFootViewListener(false);
                        }
                    }
                } else {
                    if (cView != null) {
                        cView.onRecShowFootViewListener(false);
                    }
                }
            }
        }, new RequestDataTool.FailRequestData() {
            @Override
            public void failUrl(String url) {
                // On failure the view gets the list callback with false and a null bean, but no
                // footer callback.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                if (cView != null) {
                    cView.onNoneCartGetRecommendProductlistListener(false, pagetIndex, null);
                }
            }
        });
    }

    /**
     * 批量收藏
     */
    public void onMultipleCollection(final Activity activity, final CommonShopCartData commonShopCartData, String itemIds) {
        // itemIds is passed straight to the request; the commonShopCartData selection is read only
        // after a successful reply.
        AllRequestUtils.onMultipleCollection(activity, itemIds, "1", new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isFirstRequest, Object json) {
                try {
                    // The reply must be a JSON string with an integer code and a string message. A
                    // non-String reply, a parse error or a missing key is caught and only printed,
                    // so no dialog appears. Code 0 shows the message as success and notifies the
                    // view; any other code shows it as info.
                    JSONObject jsonObject = new JSONObject((String) json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 0) {
                        DiaLogUtils.showSuccess(activity, message);
                        if (cView != null) {
                            cView.onCollectionSuccessListener();
                        }
                        String itemsId = "";
                        // commonShopCartData and its list must be non-null here, otherwise the
                        // exception is caught below after the success dialog and callback have
                        // already run. Selected rows' itemIds are joined with commas, so 12 and 34
                        // give "12,34"; if none is selected, the noProducts toast follows the
                        // success dialog.
                        for (int i = 0; i < commonShopCartData.list.size(); i++) {
                            if (commonShopCartData.list.get(i).shopSales != null && commonShopCartData.list.get(i).shopSales.isSelect == 1) {
                                if (TextUtils.isEmpty(itemsId)) {
                                    itemsId = "" + commonShopCartData.list.get(i).shopSales.itemId;
                                } else {
                                    itemsId = itemsId + "," + commonShopCartData.list.get(i).shopSales.itemId;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(itemsId)) {
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "noProducts"));
                        }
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

    /**
     * 单个收藏
     */
    public void onSingleCollection(final Activity activity, String itemIds, String itemId) {
        // Uses the same multiple-collection request as onMultipleCollection with itemIds and
        // handles code and message the same way, but reads no cart selection.
        AllRequestUtils.onMultipleCollection(activity, itemIds, "1", new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isFirstRequest, Object json) {
                try {
                    JSONObject jsonObject = new JSONObject((String) json);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    if (code == 0) {
                        DiaLogUtils.showSuccess(activity, message);
                        if (cView != null) {
                            cView.onCollectionSuccessListener();
                        }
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
}
