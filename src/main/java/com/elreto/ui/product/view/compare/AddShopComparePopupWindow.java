/*
 * Shows a full-screen popup with at least four comparison slots, one per product, and lets the
 * user close it, clear every slot, remove one product or add products. The constructor builds the
 * view, fills four empty slots and then asks the server for the name, image and price of each id
 * in productList. The row list is shared with ShopCompareAdapter: each change is made to that list
 * and then the adapter is told to redraw. Each change to the stored compare list is passed on
 * through OnRefreshCompareProductList. showPopupWindow shrinks the root view while the popup
 * opens, and the dismiss listener enlarges it again.
 */
package com.elreto.ui.product.view.compare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elreto.base.model.ProductCompareData;
import com.elreto.base.util.AllRequestUtils2;
import com.elreto.base.util.AppUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.product.R;

import java.util.ArrayList;
import java.util.List;

public class AddShopComparePopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private OnRefreshCompareProductList onRefreshProductList;
    private View rootUi;
    private RecyclerView pp_product_view;

    /**
     * Ids of the products to compare. After a delete or add, this is replaced with what
     * AppUtils.getCompareShopListData() returns.
     */
    private List<String> productList;
    /**
     * The list object the adapter draws from, so changing it and calling notifyDataSetChanged
     * updates the screen. A null entry is drawn as an empty slot with an add button.
     */
    private List<ProductCompareData.ProductCouponData.ProductDetailData>
            showProductList = new ArrayList<>();
    private ShopCompareAdapter shopCompareAdapter;

    @SuppressLint("InflateParams")
    public AddShopComparePopupWindow(Activity activity, View rootUi, List<String> productList,
                                     View.OnClickListener onClickListener,
                                     OnRefreshCompareProductList onRefreshProductList){
        super(activity);
        this.activity=activity;
        this.rootUi=rootUi;
        this.productList=productList;
        this.onRefreshProductList=onRefreshProductList;

        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("InflateParams") View view=inflater.inflate(R.layout.popup_add_compare,null,false);
        pp_product_view = (RecyclerView) view.findViewById(R.id.pp_product_view);

        // The compare button uses the caller's listener, not this class's onClick, so the caller
        // decides what happens on compare.
        view.findViewById(R.id.tv_compare).setOnClickListener(onClickListener);
        ((TextView) view.findViewById(R.id.tv_compare)).setText(LanguageDaoUtils.getStrByFlag("Comparison"));

        //从外部加载视图
        setContentView(view);
        //如果不设置PopupWindow的窗口的大小会显示不出来
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        //设置PopupWindow是否能响应外部点击事件
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is needed for outside touches and the back key to dismiss a
        // PopupWindow on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        //设置PopupWindow范围背景为半透明
        backgroundAlpha(activity, 0.5f);
        //设置消息PopupWindow显示与隐藏背景的监听
        setOnDismissListener(new poponDismissListener());
        update();

        // The root fills the whole screen, so a tap anywhere outside the inner panel reaches this
        // view and closes the popup.
        view.findViewById(R.id.root).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_all_delete).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_all_delete)).setText(LanguageDaoUtils.getStrByFlag("AllDelete"));

        pp_product_view.setLayoutManager(new LinearLayoutManager(activity));

        //补齐4个空位，显示为添加按钮
        for (int i = 0; i < 4; i++) {
            showProductList.add(null);
        }
        shopCompareAdapter = new ShopCompareAdapter(activity, showProductList, this);
        pp_product_view.setAdapter(shopCompareAdapter);

        getData();
    }

    @SuppressWarnings("Convert2Lambda")
    private void getData() {

        AllRequestUtils2 allRequestUtils2 = new AllRequestUtils2();
        allRequestUtils2.getFetchChildProductNameAndImgAndPrice(activity, productList,
                new AllRequestUtils2.RequestCallBack<ProductCompareData>() {
                    @Override
                    public void successListener(boolean isSuccess, ProductCompareData bean) {
                        // If the reply, its data or its list is missing, the four empty slots stay
                        // as they are.
                        if (bean == null) {
                            return;
                        }
                        if (bean.data == null) {
                            return;
                        }
                        if (bean.data.list == null) {
                            return;
                        }

                        // Clears the list and refills it with the fetched rows, then pads it to
                        // four. Three products give three rows and one empty slot. Five products
                        // give five rows and no padding.
                        showProductList.clear();
                        showProductList.addAll(bean.data.list);

                        int position = showProductList.size();

                        for (int i = position; i < 4; i++) {
                            showProductList.add(null);
                        }

                        shopCompareAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failListener() {

                    }
                });
    }

    //popupWindow消失监听方法
    private class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Puts the activity window back to full opacity.
            backgroundAlpha(activity, 1.0f);

            // Undoes the shrink animation started in showPopupWindow.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_big);//放大显示
            animation.setDuration(400);
            animation.setFillAfter(true);//防止动画播放完后，组件恢复动画前状态
            try {
                rootUi.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param activity
     *            Activity
     * @param bgAlpha
     *            float
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window behind the popup.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // tv_delete and tv_add_shop live in adapter rows. They reach this method because
        // ShopCompareAdapter was given this object as its click listener.
        if (v.getId() == R.id.root || v.getId() == R.id.iv_close) {
            //关闭
            disPopupWindow();
        } else if (v.getId() == R.id.tv_all_delete) {
            //删除所有
            AppUtils.deleteAllCompareShopList();

            // The outside listener is told about the change before the popup closes.
            onRefreshProductList.onRefreshProductList();

            disPopupWindow();
        } else if (v.getId() == R.id.tv_delete) {
            //删除
            String posChildProductId = (String) v.getTag();

            AppUtils.deleteCompareShopData(activity, posChildProductId);

            productList = AppUtils.getCompareShopListData();

            // While products remain, only the matching row is removed here and nothing is fetched
            // again. The break ends the loop right after the removal, so the iterator is not used
            // after the list has changed. Removing one of four rows leaves three rows plus one
            // empty slot.
            if (productList.size() != 0) {
                for (ProductCompareData.ProductCouponData.ProductDetailData productDetailData :
                        showProductList) {
                    if (productDetailData.posChildProductId.equals(posChildProductId)) {
                        showProductList.remove(productDetailData);
                        break;
                    }
                }

                int position = showProductList.size();

                for (int i = position; i < 4; i++) {
                    showProductList.add(null);
                }
            } else {
                showProductList.clear();
                for (int i = 0; i < 4; i++) {
                    showProductList.add(null);
                }
            }
            shopCompareAdapter.notifyDataSetChanged();

            onRefreshProductList.onRefreshProductList();
        } else if (v.getId() == R.id.tv_add_shop) {
            //添加shop
            if (AppUtils.getCompareShopListData().size() == 0) {
                return;
            }

            // When the product list popup reports a change, the stored ids are read again. If none
            // are left, the slots are reset to empty. Otherwise the details are fetched again.
            // Either way, the change is passed on to this popup's own listener.
            new ShopListPopupWindow(activity, new OnRefreshCompareProductList() {
                @Override
                public void onRefreshProductList() {
                    productList = AppUtils.getCompareShopListData();

                    if (productList.size() == 0) {
                        showProductList.clear();
                        for (int i = 0; i < 4; i++) {
                            showProductList.add(null);
                        }
                        shopCompareAdapter.notifyDataSetChanged();
                    } else {
                        getData();
                    }
                    onRefreshProductList.onRefreshProductList();
                }
            }).showPopupWindow();
        }
    }

    public void showPopupWindow() {
        // Resets the window alpha that the constructor set to half, so the activity is not dimmed
        // while the popup is shown.
        backgroundAlpha(activity, 1.0f);
        if (rootUi == null) {
            return;
        }
        //根视图缩小动画
        if (!(isShowing())) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_small);
            animation.setDuration(800);
            animation.setFillAfter(true);// 防止动画播放完后，组件恢复动画前状态
            try {
                rootUi.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置PopupWindow显示和消失的动画
            setAnimationStyle(R.style.property_PopupAnimation);
            //以上下文对象中主窗体为锚点来显示PopupWindow
            if (activity != null) {
                if (!activity.isFinishing()) {
                    // With MATCH_PARENT size, Gravity.FILL at offset 0,0 makes the popup cover the
                    // screen. The isFinishing check stops a window from being added to an activity
                    // that is closing.
                    showAtLocation(rootUi, Gravity.FILL, 0, 0);
                }
            }
        }
    }

    public void disPopupWindow() {
        //隐藏弹窗
        if (isShowing()) {
            dismiss();
        }
    }
}
