/*
 * Shows a full-window popup that lists removal services for a cart product and has a confirm
 * button that reports to a listener. The constructor inflates the layout, sets localized labels
 * and button colours, wires the clicks and configures the window. The caller must then call
 * showPopupWindow, which plays an animation on rootUi and shows the popup over it. Closing always
 * goes through disPopupWindow; that triggers poponDismissListener, which restores the window alpha
 * and plays the opposite animation. Tapping the outer layout also posts a PostRemovalEvent with
 * the cached removal data through EventBus.
 */
package com.elreto.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.adapter.CarDialogRemovalAdapter;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.PostRemovalEvent;
import com.elreto.base.model.cart.CommonShopCartData;
import com.elreto.base.model.cart.ShopCartV5Bean;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.base.util.sp.SavePreference;
import com.elreto.base.view.product.CarRemovalSelectPopupWindowListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarRemovalSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity; its window alpha is changed, and the popup is only shown while it is not
     * finishing.
     */
    private Activity activity;
    /**
     * View the popup is anchored to and animated on; showPopupWindow does nothing when it is null.
     */
    private View rootUi;
    private CarRemovalSelectPopupWindowListener listener;
    private List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> removalServicesBeans;
    /**
     * Product quantity, passed unchanged to the adapter.
     */
    private int quantity;
    private String eshopProductId;
    private List<CommonShopCartData.CartItem> commonShopCartData;
    private CarDialogRemovalAdapter carRemovalAdapter;

    public CarRemovalSelectPopupWindow(Activity context, View rootUi, List<ShopCartV5Bean.ShopCartCommonSales.RemovalServicesBean> removalServicesBeans, int quantity, String eshopProductId, List<CommonShopCartData.CartItem> commonShopCartData, CarRemovalSelectPopupWindowListener listener) {
        super(context);
        this.activity = context;
        this.rootUi = rootUi;
        this.removalServicesBeans = removalServicesBeans;
        this.quantity = quantity;
        this.eshopProductId = eshopProductId;
        this.commonShopCartData = commonShopCartData;
        this.listener = listener;

        View contentView = View.inflate(context, R.layout.dialog_removal_layout, null);
        LinearLayout linDialogRemoval = contentView.findViewById(R.id.lin_dialog_removal);
        TextView removalBgView = contentView.findViewById(R.id.removal_bg_view);

        TextView tvRemovalSure = contentView.findViewById(R.id.tv_removal_sure);
        tvRemovalSure.setText(LanguageDaoUtils.getStrByFlag("confirm"));
        tvRemovalSure.setTextColor(AppInfoUtils.getButtonTextColor());
        tvRemovalSure.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor2()));

        TextView tvDialogTheOld = contentView.findViewById(R.id.tv_dialog_the_old);
        tvDialogTheOld.setText(LanguageDaoUtils.getStrByFlag("RemovalService"));

        linDialogRemoval.setOnClickListener(this);
        tvRemovalSure.setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // The adapter is built only for a non-null, non-empty list; otherwise the RecyclerView has
        // no adapter and shows no rows.
        if (!(removalServicesBeans == null || removalServicesBeans.size() <= 0)) {
            ABLELogUtils.d("m_tag_home_quantity", "弹窗适配器-接收数量为:" + quantity);
            carRemovalAdapter = new CarDialogRemovalAdapter(context, removalServicesBeans, quantity);
            recyclerView.setAdapter(carRemovalAdapter);
        }

        // Tapping the background view only closes the popup.
        removalBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shopData = SavePreference.getJsonCacheStr(context, "shopData");
                ABLELogUtils.d("m_tag_home_shop", "取得保存数据为:" + GsonUtil.obj2Json(shopData));
                String removalData = BaseCacheUtil.getString(context, "removalData");
                ABLELogUtils.d("m_tag_home_shop", "BaseCacheUtil-取得保存数据为:" + GsonUtil.obj2Json(shopData));
                disPopupWindow();
            }
        });
        // This listener takes the place of the one set on this layout a few lines above, so a tap
        // here reads the cached "removalData" string and posts it in a PostRemovalEvent before
        // closing.
        linDialogRemoval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shopData = SavePreference.getJsonCacheStr(context, "shopData");
                ABLELogUtils.d("m_tag_home_shop", "BaseCacheUtil-取得保存数据为:1" + BaseCacheUtil.getString(context, "removalData"));
                String removalData = BaseCacheUtil.getString(context, "removalData");
                EventBus.getDefault().post(new PostRemovalEvent(context, removalData));
                disPopupWindow();
            }
        });

        // 设置外部可点击
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setContentView(contentView);
        // A non-null background lets touches outside the content reach the popup, so
        // setOutsideTouchable can close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dims the whole activity window to half opacity while the popup is being built.
        backgroundAlpha(context, 0.5f);
        this.setOnDismissListener(new poponDismissListener());
        update();
    }

    /**
     * A tap on confirm calls the listener and then closes; if no listener was given, confirm
     * leaves the popup open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_removal_sure) {
            if (listener != null) {
                listener.onClickSureSelectPopupWindow();
                disPopupWindow();
            }
        } else if (id == R.id.lin_dialog_removal) {
            disPopupWindow();
        }
    }

    /**
     * Changes the alpha of the activity's entire window: 0.5f dims it and 1f restores full
     * opacity.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    public void showPopupWindow() {
        // Resets the host window to full opacity before showing.
        backgroundAlpha(activity, 1f);
        if (rootUi == null) return;
        // Stops a second call from replaying the animation or showing the popup twice.
        if (!this.isShowing()) {
            Animation anim1 = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_small);
            anim1.setDuration(800);
            // fillAfter keeps rootUi in the animation's final state until the dismiss listener
            // plays root_view_scan_big.
            anim1.setFillAfter(true);
            try {
                rootUi.startAnimation(anim1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.setAnimationStyle(R.style.property_PopupAnimation);
            // Showing a window for a finishing activity fails for lack of a valid window token, so
            // the popup is skipped then.
            if (activity != null && !activity.isFinishing()) {
                this.showAtLocation(rootUi, Gravity.FILL, 0, 0);
            }

        }
    }

    /**
     * Checking isShowing makes repeated calls harmless; each real dismiss runs
     * poponDismissListener once.
     */
    public void disPopupWindow() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * Undoes what showPopupWindow did: it restores the alpha and plays root_view_scan_big on
     * rootUi. That animation takes 400 ms, while the show animation takes 800 ms.
     */
    private class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(activity, 1f);
            Animation anim1 = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_big);
            anim1.setDuration(400);
            anim1.setFillAfter(true);
            try {
                // Animation errors are only printed, so dismissal still completes.
                rootUi.startAnimation(anim1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
