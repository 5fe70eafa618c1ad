/*
 * Drives a bundle detail screen. It loads the detail behind a progress dialog and, for buy-now and
 * add-to-cart, finds the child product whose sales properties match every selected property. It
 * also toggles a collection entry and offers a static double-click guard. Requests go through
 * AllRequestUtils2 or AllRequestUtils callbacks, and outcomes are reported to SuitDetailView.
 * Buy-now and add-to-cart both require a logged-in member, read from MemberInfoUtilsV5 rather than
 * from the memberId argument.
 */
package com.elreto.ui.product.mvp.suitdetail;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.elreto.base.eventbus.LoginEvent;
import com.elreto.base.eventbus.NewsTipEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.ProductCouponBean;
import com.elreto.base.model.SuitDetailBean;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.ProductDetailBean;
import com.elreto.base.model.product.ProductRemovalServiceBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AllRequestUtils;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.product.CouponCombinationView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/****
 * 套餐详情
 */

public class SuitDetailPresenter {
    /**
     * Every use in this class is null-checked, including inside asynchronous callbacks that may
     * run after the screen changes.
     */
    private SuitDetailView pView;

    public SuitDetailPresenter(SuitDetailView pView) {
        this.pView = pView;
    }

    /**
     * 获取套餐详情
     */
    public void onGetProductData(Activity activity, String id) {
        // The progress dialog is shown before the request and dismissed in both the success and
        // fail callbacks, so every outcome closes it.
        DiaLogUtils.showProgress(activity, false);

        AllRequestUtils2 utils2 = new AllRequestUtils2();
        utils2.onGetSuitDetail(activity, id, new AllRequestUtils2.RequestCallBack<SuitDetailBean>() {

            @Override
            public void successListener(boolean isReturn, SuitDetailBean data) {
                DiaLogUtils.dismissProgress();
                // A response with isReturn false is handled the same way as a network failure: the
                // view gets the error callback.
                if (isReturn) {
                    if (pView != null)
                        pView.onSuitDetailBeanListener(data);
                } else {
                    if (pView != null) pView.onSuitDetailBeanErrorListener();
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();

                if (pView != null) pView.onSuitDetailBeanErrorListener();
            }
        });

    }


    /**
     * 跳转到结算页面
     * 判断是否选择了属性，然后取出当前属性组合对应的POSChildProductId
     *
     * @param isBuyClick 是否点击了buy now，true =点击了buy now，false=点击了购买按钮
     * @param activity
     * @param memberId
     * @param proNum
     * @param detailsBeanChilds
     */
    public void onBuyNow(boolean isBuyClick, Activity activity, String memberId, int proNum, PropertyBean.ChildsBean[] detailsBeanChilds,
                         ProductDetailBean productDetailBean, PropertyBean propertyBean, ProductChildBean productChildBean,
                         CouponCombinationView pCouponCombinationView, ProductCouponBean productCoupon,
                         List<ProductRemovalServiceBean> upgradeServicePriceList) {
        // The login check comes first, so without a stored member id the view only gets onToLogin
        // and no selection checks run.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(activity))) {
            if (pView != null) {
                pView.onToLogin();
            }
            return;
        }

        String POSChildProductId;

        // A buy click requires a child that matches the full selection; otherwise the first child
        // is used without checking properties.
        if (isBuyClick) {
            // A null selection array ends the call silently, with no toast.
            if (null == detailsBeanChilds) {
                return;
            }

            // 找出与所选属性全部匹配的子商品
            int chooseIndex = -1;
            // For each child, this counts the pairs where a selected property id equals one of the
            // child's PropertyDetailIds, and the child matches when the count equals the number of
            // selections. Example: selections [red, L] against a child with [red, L] give 2 == 2,
            // a match; a child with [red, M] gives 1.
            if (productChildBean != null && productChildBean.data != null && productChildBean.data.size() > 0) {
                for (int i = 0; i < productChildBean.data.size(); i++) {
                    int sameCount = 0;
                    if (productChildBean.data.get(i).SalesPropertys != null && productChildBean.data.get(i).SalesPropertys.size() > 0) {
                        for (int j = 0; j < productChildBean.data.get(i).SalesPropertys.size(); j++) {
                            for (int k = 0; k < detailsBeanChilds.length; k++) {
                                // A null slot means a property group has no selection; it shows a
                                // toast and aborts. This is only reached when the current child
                                // has properties, so children with none skip the check.
                                if (detailsBeanChilds[k] == null) {
                                    // 主题色85时不提示
                                    if (!TextUtils.equals("766", "85")) {
                                        ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "SelectProperties"));
                                    }
                                    return;
                                }
                                if (TextUtils.equals(detailsBeanChilds[k].id, productChildBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                                    sameCount++;
                                }
                            }
                        }
                    }
                    // With an empty selection array both sides are 0, so the first child is
                    // chosen.
                    if (sameCount == detailsBeanChilds.length) {
                        chooseIndex = i;
                        break;
                    }
                }
            }

            if (chooseIndex > -1) {
                POSChildProductId = productChildBean.data.get(chooseIndex).POSChildProductId;
            } else {
                // No child matches the selection, so a toast is shown and there is no navigation.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "EmptyCart"));
                return;
            }
        } else {
            if (productChildBean != null && productChildBean.data != null && productChildBean.data.size() > 0) {
                POSChildProductId = productChildBean.data.get(0).POSChildProductId;
            } else {
                // With no children, navigation still proceeds using an empty product id.
                POSChildProductId = "";
            }
        }

        if (pView != null) {
            // productDetailBean and its data are dereferenced without a check, so callers must
            // supply both non-null.
            pView.onStartToBuyNowShippingListener(POSChildProductId, proNum, productDetailBean.data.eshopProductId,upgradeServicePriceList);
        }
    }


    /**
     * 加入购物车
     *
     * @param activity
     * @param memberId
     * @param proNum
     * @param detailsBeanChilds
     * @param productChildBean
     */
    public void onAddShopCart(boolean isBuyClick, Activity activity, String memberId, int proNum, PropertyBean.ChildsBean[] detailsBeanChilds,
                              ProductChildBean productChildBean, CouponCombinationView pCouponCombinationView, ProductCouponBean productCoupon,
                              ProductRemovalServiceBean upgradeServicePriceList) {

        // A missing bean or list ends the call silently, before the login check.
        if (null == productChildBean) {
            return;
        }

        if (null == productChildBean.data) {
            return;
        }

        // Stays -1 when no child is chosen, which leads to the EmptyCart toast below.
        int chooseIndex = -1;
        if (isBuyClick) {
            // 找出与所选属性全部匹配的子商品
            for (int i = 0; i < productChildBean.data.size(); i++) {
                int sameCount = 0;
                // Unlike onBuyNow, SalesPropertys is not null-checked here, so on a buy click each
                // child needs a non-null list and detailsBeanChilds must be non-null.
                for (int j = 0; j < productChildBean.data.get(i).SalesPropertys.size(); j++) {
                    for (int k = 0; k < detailsBeanChilds.length; k++) {
                        if (detailsBeanChilds[k] == null) {
                            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "SelectProperties"));
                            return;
                        }
                        if (TextUtils.equals(detailsBeanChilds[k].id, productChildBean.data.get(i).SalesPropertys.get(j).PropertyDetailId)) {
                            sameCount++;
                        }
                    }
                }
                if (sameCount == detailsBeanChilds.length) {
                    chooseIndex = i;
                    break;
                }
            }

        } else {
            // Without a buy click, the first child is taken, or none when data is empty.
            chooseIndex = productChildBean.data.size() > 0 ? 0 : -1;
        }

        // The login check runs after selection, so an incomplete selection shows its toast before
        // any login prompt.
        if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(activity))) {
            if (pView != null) {
                pView.onToLogin();
            }
            return;
        }

        if (chooseIndex > -1) {
            // The body uses the memberId argument, with the quantity sent as text (for example 3
            // becomes "3").
            String POSChildProductId = productChildBean.data.get(chooseIndex).POSChildProductId;
            AllRequestUtils2 allRequest = new AllRequestUtils2();
            //加入购物车
            allRequest.addShopCart(activity, new AddShopCartBody(memberId, POSChildProductId, "" + proNum,
                    null), new AllRequestUtils2.RequestCallBack<String>() {
                @Override
                public void successListener(boolean isReturn, String data) {
                    // When isReturn is false, nothing is shown to the user.
                    if (isReturn) { //加入成功
                        // 主题色85时加入成功后关闭页面
                        if (TextUtils.equals("766", "85")) {
                            DiaLogUtils.showSuccess(activity, LanguageDaoUtils.getStrByFlag(activity, "AddToCartSuccessful"));
                            EventBus.getDefault().post(new NewsTipEvent());
                            EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(activity)));

                            // Waits 1200 ms off the UI thread, then finishes on the UI thread, so
                            // the success dialog is visible before the screen closes.
                            new Thread() {
                                @Override
                                public void run() {
                                    SystemClock.sleep(1200);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pView != null) pView.onFinishThis85Listener();
                                        }
                                    });

                                }
                            }.start();
                        } else {
                            DiaLogUtils.showSuccess(activity, LanguageDaoUtils.getStrByFlag(activity, "AddToCartSuccessful"));
                            // Subscribers receive a news-tip event and a login event carrying the
                            // current member id after a successful add.
                            EventBus.getDefault().post(new NewsTipEvent());
                            EventBus.getDefault().post(new LoginEvent(MemberInfoUtilsV5.getMemberId(activity)));
                        }
                    }
                }

                @Override
                public void failListener() {

                }
            });
        } else {
            // Reached on a buy click when no child matches the selection, or when the child list
            // is empty.
            ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "EmptyCart"));
        }
    }


    /**
     * 收藏
     *
     * @param activity
     * @param id
     * @param flag     1, -1
     */

    public void onCollection(Activity activity, final String id, final String flag) {
        List<MultipleCollectionSalesModel> list = new ArrayList<>();

        // The single id is wrapped in a list so Gson serializes it as a one-element JSON array.
        list.add(new MultipleCollectionSalesModel(id));
        //添加收藏
        AllRequestUtils.onMultipleCollection(activity, new Gson().toJson(list), flag, new AllRequestUtils.RequestCallBack() {
            @Override
            public void successListener(boolean isReturn, Object data) {
                try {
                    // The data must be a JSON string with "code" and "message". A cast or parse
                    // failure, or a non-numeric flag in parseInt, lands in the catch, and the view
                    // is not notified.
                    JSONObject jsonObject = new JSONObject((String) data);
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");

                    if (code == 0) {
                        // 收藏成功
                        if (pView != null) pView.onCollectionListener(id, Integer.parseInt(flag));
                    } else {
                        // A non-zero code shows the server's message instead of notifying the
                        // view.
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
     * 不合法的点击，间隔时间
     */
    private static final int SPACE_TIME = 500;
    /**
     * Static, so it is shared by all instances. The synchronized static method serializes reads
     * and writes to it.
     */
    private static long lastClickTime;

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick;
        // Example: clicks at 1000 ms and 1400 ms differ by 400, which is at most 500, so the
        // second returns true; a click at 2000 ms differs by 600 and returns false. Starting from
        // 0, the first call returns false.
        if (currentTime - lastClickTime <= SPACE_TIME) {
            isDoubleClick = true;
        } else {
            isDoubleClick = false;
        }
        // Updated even when a double click is detected, so a steady run of rapid clicks keeps
        // returning true.
        lastClickTime = currentTime;
        return isDoubleClick;
    }
}
