/*
 * Shows a full-screen popup where the user picks product properties and a buy quantity, then
 * chooses buy-now or add-to-cart. The constructor inflates the layout, fills the image, price and
 * quantity fields, and embeds a ProductPropertySelectViewV2 that reports back through the
 * OnPropertySelectListener callbacks. Those callbacks update the labels and tag both action
 * buttons with a sell-state code, and onClick reads that code to decide whether to forward the
 * click to the ProductPropertySelectPopupWindowListener. Selection, buy count and the chosen child
 * product id live in the shared ProductDetailPropertyUtils. showPopupWindow shrinks rootUi, and
 * the dismiss listener enlarges it again, syncs selection and quantity back into the utils, and
 * then notifies the listener.
 */
package com.elreto.base.view.product;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.model.product.ProductChildBean;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.ProductDetailPropertyUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.propertyselect.OnPropertySelectListener;
import com.elreto.base.view.propertyselect.ProductPropertySelectViewV2;

public class ProductPropertySelectPopupWindow extends PopupWindow implements View.OnClickListener, OnPropertySelectListener {
    /**
     * Sell-state codes that onShowIsSell stores as view tags on buyNow and addCart and that
     * onClick reads back; they only need to differ from each other and from the default 0.
     */
    public static final int CODE_SELL_SELL = 17;               //在售
    public static final int CODE_SELL_NO_SELL = 34;            //不在售
    public static final int CODE_SELL_NO_SELL_NO_INVENTORY = 51;//不在售,无库存

    /**
     * Stays null until onShowProductPic receives a non-empty picture URL, then holds that single
     * URL; this is what an image tap passes to the listener.
     */
    private String[] imgPathArr;

    private ProductPropertySelectPopupWindowListener listener;
    private Activity activity;
    /**
     * Anchor for showAtLocation and target of the shrink and enlarge animations; showPopupWindow
     * does nothing when it is null.
     */
    private View rootUi;                //根view

    private final RelativeLayout bottom_relative;
    private final View line;

    private final ViewGroup pp_property_bottom_layout;

    private final ImageView pp_propertyImage;

    private final TextView priceTv, inventoryTv, ppPropertyTv;
    private final EditText ppBuyNumEdit;
    private final ImageButton ppBtnMinus, ppBtnPlus;
    private final TextView buyNow, addCart;
    private final ProductPropertySelectViewV2 propertySelectView;

    /**
     * Shared selection state: productDetailBean supplies images and quantity limits, while
     * selectPropertyArr, buyNum and pOSChildProductId are read and written by this window.
     */
    private ProductDetailPropertyUtils productDetailPropertyUtils;


    public ProductPropertySelectPopupWindow(Activity activity, View rootUi, ProductDetailPropertyUtils productDetailPropertyUtils, ProductPropertySelectPopupWindowListener listener) {
        super(activity);
        this.activity = activity;
        this.rootUi = rootUi;
        this.productDetailPropertyUtils = productDetailPropertyUtils;
        this.listener = listener;

        View view = View.inflate(activity, R.layout.pp_window_product_detail_property_v2, null);

        bottom_relative = view.findViewById(R.id.bottom_relative);
        line = view.findViewById(R.id.line);
        pp_property_bottom_layout = (ViewGroup)view.findViewById(R.id.pp_property_bottom_layout);

        pp_propertyImage = (ImageView) view.findViewById(R.id.pp_property_image);
        pp_propertyImage.setOnClickListener(this);

        // Uses the first product image with a size suffix appended, and loads a smaller-suffix
        // version as a thumbnail so something shows while the larger one arrives.
        if (productDetailPropertyUtils.productDetailBean != null && productDetailPropertyUtils.productDetailBean.data != null && productDetailPropertyUtils.productDetailBean.data.imgPathList != null && productDetailPropertyUtils.productDetailBean.data.imgPathList.length > 0) {

            // Glide refuses to start a load for a destroyed activity, so no load is attempted
            // while the activity is finishing.
            if(activity != null && !activity.isFinishing()) {
                RequestOptions options = RequestOptions.errorOf(R.drawable.gray_bg).fitCenter();

                Glide.with(activity)
                        .load(productDetailPropertyUtils.productDetailBean.data.imgPathList[0] + "_200x200.ashx")
                        .apply(options)
                        .thumbnail(Glide.with(activity).load(productDetailPropertyUtils.productDetailBean.data.imgPathList[0] + "_40x40.ashx"))
                        .into(pp_propertyImage);
            }
        }else{
            pp_propertyImage.setImageResource(R.drawable.gray_bg);
        }
        priceTv = (TextView) view.findViewById(R.id.pp_property_price);
        priceTv.setTextColor(Color.BLACK);
        //定制项目需要放大字体
        if (TextUtils.equals("766", "85")) {
            priceTv.setTextSize(18);
        } else{
            priceTv.setTextSize(16);
        }
        inventoryTv = (TextView) view.findViewById(R.id.pp_property_inventory);
        ppPropertyTv = (TextView) view.findViewById(R.id.pp_property_select_property);
        TextView pp_buy_num = view.findViewById(R.id.buy_num);
        TextView quantity_purchase_tv = view.findViewById(R.id.quantity_purchase_tv);
        // Shows the purchase-limit text in parentheses only when it is non-empty, e.g. "Max 5"
        // becomes "(Max 5)".
        if(!TextUtils.isEmpty(productDetailPropertyUtils.productDetailBean.data.quantityPurchase)) {
            quantity_purchase_tv.setText("(" + productDetailPropertyUtils.productDetailBean.data.quantityPurchase + ")");
        }
        pp_buy_num.setText(LanguageDaoUtils.getStrByFlag(activity,"PurchaseQuantity"));
        ppBtnMinus = (ImageButton) view.findViewById(R.id.pp_property_buy_num_btn_minus);
        // The minus icon starts in its "press" variant because the count starts at the minimum;
        // minusNum and plusNum switch between the variants as the count reaches or leaves a limit.
        Glide.with(activity)
                .load(R.drawable.detail_sku_sn_minus_press)
                .thumbnail(0.3f)
                .into(ppBtnMinus);
        ppBtnMinus.setBackgroundColor(Color.TRANSPARENT);

        ppBtnPlus = (ImageButton) view.findViewById(R.id.pp_property_buy_num_btn_plus);
        Glide.with(activity)
                .load(R.drawable.detail_sku_sn_plus_normal)
                .thumbnail(0.3f)
                .into(ppBtnPlus);
        ppBtnPlus.setBackgroundColor(Color.TRANSPARENT);

        ppBuyNumEdit = (EditText) view.findViewById(R.id.pp_property_buy_num_edit);
        ppBuyNumEdit.setBackgroundColor(Color.WHITE);
        // The starting count follows the same rule as the lower limit in minusNum and plusNum:
        // quantityMin when positive, otherwise 1.
        if (productDetailPropertyUtils.productDetailBean.data.quantityMin > 0) {
            ppBuyNumEdit.setText(""+productDetailPropertyUtils.productDetailBean.data.quantityMin);
        } else{
            ppBuyNumEdit.setText("1");
        }
        ppBtnMinus.setOnClickListener(this);
        ppBtnPlus.setOnClickListener(this);

        addCart = (TextView) view.findViewById(R.id.pp_property_bottom_btn_add_cart);
        addCart.setText(LanguageDaoUtils.getStrByFlag(activity,"addCart"));
        buyNow = (TextView) view.findViewById(R.id.pp_property_bottom_btn_buy_now);
        buyNow.setText(LanguageDaoUtils.getStrByFlag(activity,"BuyNow"));
        buyNow.setOnClickListener(this);
        addCart.setOnClickListener(this);

        // Button colors come from app settings as strings; Color.parseColor throws
        // IllegalArgumentException on a malformed color string.
        buyNow.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor2()));
        addCart.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));

        addCart.setTextColor(AppInfoUtils.getButtonTextColor());
        buyNow.setTextColor(AppInfoUtils.getButtonTextColor());

        // The background area outside the content dismisses the popup, which runs
        // poponDismissListener.
        view.findViewById(R.id.pp_bg_view).setOnClickListener(this);

        LinearLayout autoLayout = (LinearLayout) view.findViewById(R.id.pp_property_auto_layout);
        // Clears whatever the layout placed in the container, so the select view is its only
        // child.
        autoLayout.removeAllViews();
        propertySelectView = new ProductPropertySelectViewV2(activity);
        // This window is passed as the OnPropertySelectListener, so the view's inventory, price,
        // picture and sell-state reports arrive in the onShow* methods below.
        propertySelectView.setPropertyData(productDetailPropertyUtils, this);
        autoLayout.addView(propertySelectView);

        this.setContentView(view);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the quantity EditText can take keyboard input inside the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // On older Android versions a PopupWindow needs a non-null background for outside touches
        // and the back key to dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());// 设置背景
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // With ADJUST_RESIZE the popup is resized when the keyboard opens, rather than being
        // covered by it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Dims the whole activity window at construction; showPopupWindow and the dismiss listener
        // both set the alpha back to 1.0.
        backgroundAlpha(activity, 0.5f);
        this.setOnDismissListener(new poponDismissListener());

        update();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each of the listed views was registered with this
        // as its click listener.
        int id = v.getId();
        if (id == R.id.pp_property_image) {
            // imgPathArr may be null here when no property picture has been reported.
            if (listener != null)
                listener.onClickPicPopupWindow((ImageView) v, imgPathArr);
        } else if (id == R.id.pp_property_buy_num_btn_minus) {
            minusNum();
        } else if (id == R.id.pp_property_buy_num_btn_plus) {
            plusNum();
        } else if (id == R.id.pp_property_bottom_btn_buy_now) {
            // If onShowIsSell has not yet tagged the button, getTag returns null and the int cast
            // throws; the catch leaves tag at 0, which matches no case, so the click is ignored.
            int tag = 0;
            try {
                tag = (int) v.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (tag) {
                case CODE_SELL_SELL:
                    if (listener != null && propertySelectView != null) {

                        // Falls back to 1 when the field is empty, non-numeric or too large for an
                        // int.
                        int buyNum = 1;
                        try {
                            buyNum = Integer.parseInt(ppBuyNumEdit.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //没选属性
                        for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
                            // Every slot in selectPropertyArr must hold a child with a non-empty
                            // id; the first gap shows a toast and returns without notifying the
                            // listener, while an empty array passes straight through.
                            if (productDetailPropertyUtils.selectPropertyArr[i] == null || TextUtils.isEmpty(productDetailPropertyUtils.selectPropertyArr[i].id)) {
                                //定制项目提示需选择的属性名
                                if (TextUtils.equals("766", "85")) {
                                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") + getValue(productDetailPropertyUtils.propertyBean));
                                } else{
                                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"SelectProperties"));
                                }
                                return;
                            }
                        }

                        // The buy-now callback takes no arguments, so the quantity is handed over
                        // through productDetailPropertyUtils.buyNum before it fires.
                        productDetailPropertyUtils.buyNum = buyNum;
                        listener.onClickBuyNowInPropertySelectPopupWindow();
                    }
                    break;
                case CODE_SELL_NO_SELL:
                    //不在售,不可点击状态
                    break;
                // The item is neither on sale nor in stock, so the click only shows the shortage
                // message; the not-on-sale case above does nothing at all.
                case CODE_SELL_NO_SELL_NO_INVENTORY:
                    //不在售且无库存
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"InventoryShortage"));
                    break;
            }
        } else if (id == R.id.pp_property_bottom_btn_add_cart) {
            int tag1 = 0;
            try {
                tag1 = (int) v.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (tag1) {
                case CODE_SELL_SELL:
                    // Unlike buy-now, the selection and quantity are passed to the listener as
                    // arguments, and buyNum in the utils is left unchanged.
                    if (listener != null) {
                        int buyNum = 1;
                        try {
                            buyNum = Integer.parseInt(ppBuyNumEdit.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //没选属性
                        for (int i = 0; i < productDetailPropertyUtils.selectPropertyArr.length; i++) {
                            if (productDetailPropertyUtils.selectPropertyArr[i] == null || TextUtils.isEmpty(productDetailPropertyUtils.selectPropertyArr[i].id)) {
                                //定制项目提示需选择的属性名
                                if (TextUtils.equals("766", "85")) {
                                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose") + getValue(productDetailPropertyUtils.propertyBean));
                                } else{
                                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"SelectProperties"));
                                }
                                return;
                            }
                        }

                        listener.onClickAddCartInPropertySelectPopupWindow(productDetailPropertyUtils.selectPropertyArr, buyNum);
                    }
                    break;
                case CODE_SELL_NO_SELL:
                    //不在售,不可点击状态
                    break;
                case CODE_SELL_NO_SELL_NO_INVENTORY:
                    //不在售且无库存
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"InventoryShortage"));
                    break;
            }
        } else if (id == R.id.pp_bg_view) {
            // Only closes the popup; syncing selection and quantity happens in the dismiss
            // listener.
            disPopupWindow();
        }
    }

    /**
     * Joins the propertyName of every base property with "/", e.g. Color and Size give
     * "Color/Size"; it returns "" when the bean, its data or the list is null or empty.
     */
    private String getValue(PropertyBean propertyBean) {
        String value = "";
        if (propertyBean != null && propertyBean.data != null && propertyBean.data.baseProperty.size() > 0) {
            for (int i = 0; i < propertyBean.data.baseProperty.size(); i++) {
                if (i == propertyBean.data.baseProperty.size() - 1) {
                    value += propertyBean.data.baseProperty.get(i).propertyName;
                } else {
                    value += propertyBean.data.baseProperty.get(i).propertyName + "/";
                }
            }
        }
        return value;
    }

    /**
     * Lowers the count by one, but only while it is above the minimum (quantityMin when positive,
     * else 1); an empty field counts as 1. For example, with min 2 and count 3 it becomes 2, and
     * the minus icon switches to its press variant because the minimum has been reached.
     */
    private void minusNum() {
        int buyNum = TextUtils.isEmpty(ppBuyNumEdit.getText()) ? 1 : Integer.parseInt("" + ppBuyNumEdit.getText().toString());
        int min = 1;
        if (productDetailPropertyUtils.productDetailBean.data.quantityMin > 0) {
            min = productDetailPropertyUtils.productDetailBean.data.quantityMin;
        }

        int max = -1;
        if (productDetailPropertyUtils.productDetailBean.data.quantityMax > 0) {
            max = productDetailPropertyUtils.productDetailBean.data.quantityMax;
        }
        if (buyNum > min) {
            int newState = buyNum - 1;
            ppBuyNumEdit.setText("" + newState);
            productDetailPropertyUtils.buyNum = newState;
            if (buyNum == min + 1) {
                Glide.with(activity)
                        .load(R.drawable.detail_sku_sn_minus_press)
                        .thumbnail(0.3f)
                        .into(ppBtnMinus);
            }
            // When the count was at a positive maximum, stepping down leaves that limit, so the
            // plus icon returns to its normal variant.
            if (max > 0) {
                if (buyNum == max) {
                    Glide.with(activity)
                            .load(R.drawable.detail_sku_sn_plus_normal)
                            .thumbnail(0.3f)
                            .into(ppBtnPlus);
                }
            }
        }
    }


    /**
     * Raises the count by one within limits that depend on the app's canbuyzero setting. When it
     * is 0, the count is capped by stock, and also by quantityMax when one is set; otherwise only
     * a positive quantityMax caps it. The stock-capped branches write only the field, leaving
     * utils.buyNum to be synced by the dismiss listener and the click handlers.
     */
    private void plusNum() {
        int buyNum = TextUtils.isEmpty(ppBuyNumEdit.getText()) ? 1 : Integer.parseInt("" + ppBuyNumEdit.getText().toString());
        int max = -1;
        if (productDetailPropertyUtils.productDetailBean.data.quantityMax > 0) {
            max = productDetailPropertyUtils.productDetailBean.data.quantityMax;
        }
        int min = 1;
        if (productDetailPropertyUtils.productDetailBean.data.quantityMin > 0) {
            min = productDetailPropertyUtils.productDetailBean.data.quantityMin;
        }
        if (AppInfoUtils.getAppInfo(activity).data.canbuyzero == 0) {

            //后台不允许0库存购买商品
            if (max <= 0) {
                //没有设置限购

                //获取商品库存
                int inventory = 0;
                // There is no break, so if several children share the selected id, the last match
                // supplies the inventory.
                for (ProductChildBean.ProductChildData childData : productDetailPropertyUtils.childBean.data) {
                    if (TextUtils.equals(productDetailPropertyUtils.pOSChildProductId, childData.POSChildProductId)) {
                        inventory = childData.Inventory;
                    }
                }

                buyNum++;
                // Clamps at stock: with inventory 5 and count 4, the increment gives 5, which is
                // not below 5, so the field shows 5 and the plus icon switches to its press
                // variant.
                if (buyNum >= inventory) {
                    ppBuyNumEdit.setText(String.valueOf(inventory));
                    Glide.with(activity)
                            .load(R.drawable.detail_sku_sn_plus_press)
                            .thumbnail(0.3f)
                            .into(ppBtnPlus);
                } else {
                    ppBuyNumEdit.setText("" + buyNum);
                }
            } else {
                //设置了限购
                buyNum++;
                // The cap is the smaller of the parsed inventoryQuantity and the limit: with stock
                // "3", max 5 and count 3, 4 exceeds 3, so the field stays at 3.
                if (buyNum > min(Integer.parseInt(productDetailPropertyUtils.productDetailBean.data.inventoryQuantity), max)) {//比较库存与限购数量,获取最小数
                    ppBuyNumEdit.setText(String.valueOf(min(Integer.parseInt(productDetailPropertyUtils.productDetailBean.data.inventoryQuantity), productDetailPropertyUtils.productDetailBean.data.quantityMax)));
                }
                else{
                    ppBuyNumEdit.setText("" + buyNum);
                }


            }
        } else {
            //后台允许0库存购买商品
            if (max > 0) {

                // Increments only while below max, otherwise shows the purchase-limit text as a
                // toast; e.g. with max 3, a count of 2 becomes 3 and the following check marks the
                // plus icon as at its limit.
                if (buyNum < max) {
                    int newState = buyNum + 1;
                    ppBuyNumEdit.setText("" + newState);
                    productDetailPropertyUtils.buyNum = newState;
                    // Leaving the minimum re-enables the look of the minus button.
                    if (buyNum == min) {
                        Glide.with(activity)
                                .load(R.drawable.detail_sku_sn_minus_normal)
                                .thumbnail(0.3f)
                                .into(ppBtnMinus);
                    }
                } else {
                    ABLEToastUtils.showToast(activity, productDetailPropertyUtils.productDetailBean.data.quantityPurchase);
                }
                if (buyNum == max - 1) {
                    Glide.with(activity)
                            .load(R.drawable.detail_sku_sn_plus_press)
                            .thumbnail(0.3f)
                            .into(ppBtnPlus);
                }
            } else {
                // With no positive limit and zero-stock buying allowed, the count grows without
                // any cap.
                int newState = buyNum + 1;
                ppBuyNumEdit.setText("" + newState);
                productDetailPropertyUtils.buyNum = newState;
                if (buyNum == min) {
                    Glide.with(activity)
                            .load(R.drawable.detail_sku_sn_minus_normal)
                            .thumbnail(0.3f)
                            .into(ppBtnMinus);
                }
            }
        }
    }


    /**
     * The alpha applies to the whole activity window behind the popup, content included.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow() {
        // Clears the dimming applied by the constructor before the popup is shown.
        backgroundAlpha(activity, 1.0f);
        if (rootUi == null)
            return;
        // The guard keeps a second call from restarting the shrink animation or showing the window
        // twice.
        if (!this.isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_small);
            animation.setDuration(800);
            // fillAfter keeps rootUi in its shrunk state until the dismiss listener runs the
            // enlarge animation.
            animation.setFillAfter(true);
            try {
                rootUi.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.setAnimationStyle(R.style.property_PopupAnimation);

            // Showing a window over a finishing activity can throw BadTokenException, so the popup
            // is not shown in that case.
            if(activity != null&&!activity.isFinishing())
            this.showAtLocation(rootUi, Gravity.FILL, 0, 0);

        }
    }

    /**
     * 关闭popupWindow
     */
    public void disPopupWindow() {
        // Dismissing only when showing keeps the dismiss listener from running without a matching
        // show.
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * Runs on every dismissal, whether from the background tap, an outside touch or the back key.
     * It restores the activity window, then pushes the popup's state into the shared utils before
     * telling the listener.
     */
    private class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            // 隐藏popupWindow背景变亮
            backgroundAlpha(activity, 1.0f);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_big);
            animation.setDuration(400);
            animation.setFillAfter(true);
            try {
                rootUi.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //选择属性的时候将数据回传到productDetailPropertyUtils里面
            if (!TextUtils.equals(productDetailPropertyUtils.pOSChildProductId, propertySelectView.getPosChildProductId())) {
                productDetailPropertyUtils.setSelectPropertyArr();
                propertySelectView.initView();
            }

            try {
                // A non-numeric field leaves the previous buyNum in place.
                productDetailPropertyUtils.buyNum = Integer.parseInt(ppBuyNumEdit.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is notified last, so it sees the synced selection and buy count.
            listener.onPropertySelected();
        }
    }

    @Override
    public void onShowInventory(String inventory) {
        // Resets the color because onShowIsSell turns this label red for a shortage.
        inventoryTv.setTextColor(Color.BLACK);
        inventoryTv.setText(inventory);
    }

    @Override
    public void onShowSelectProperty(String selectPropertyStr) {
        ppPropertyTv.setText(selectPropertyStr);
    }

    @Override
    public void onShowPriceRange(String minPrice, String maxPrice) {
        // The label shows only minPrice, and the listener hears about the range only when both
        // ends are non-empty.
        priceTv.setText(minPrice);
        if(!TextUtils.isEmpty(minPrice) && !TextUtils.isEmpty(maxPrice)){
            listener.onProperPrice(minPrice, maxPrice);
        }
    }

    @Override
    public void onShowProductPic(String picUrl) {
        // A non-empty URL becomes the displayed image and the only tappable path; an empty one
        // clears imgPathArr and falls back to the first product image, as the constructor does.
        if (!TextUtils.isEmpty(picUrl)) {
            RequestOptions options = RequestOptions.errorOf(R.drawable.gray_bg).fitCenter();
            Glide.with(activity)
                    .load(picUrl)
                    .apply(options)
                    .thumbnail(0.3f)
                    .into(pp_propertyImage);
            imgPathArr = new String[1];
            imgPathArr[0]=picUrl;
        } else {
            //使用第一张图片
            imgPathArr = null;

            if (productDetailPropertyUtils.productDetailBean.data.imgPathList != null && productDetailPropertyUtils.productDetailBean.data.imgPathList.length > 0) {
                if (activity != null&&!activity.isFinishing()) {
                    RequestOptions options = RequestOptions.errorOf(R.drawable.gray_bg).fitCenter();

                    Glide.with(activity)
                            .load(productDetailPropertyUtils.productDetailBean.data.imgPathList[0] + "_200x200.ashx")
                            .apply(options)
                            .thumbnail(Glide.with(activity).load(productDetailPropertyUtils.productDetailBean.data.imgPathList[0] + "_40x40.ashx"))
                            .into(pp_propertyImage);
                }
            }
            else{
                pp_propertyImage.setImageResource(R.drawable.gray_bg);
             }
        }
    }

    @Override
    public void onShowIsSell(boolean isSell, int state) {
        //定制项目隐藏底部按钮
        if(TextUtils.equals("641", "766")){
            pp_property_bottom_layout.setVisibility(View.GONE);
            bottom_relative.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else {
            if (isSell) {
                buyNow.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor2()));
                addCart.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
                addCart.setTextColor(Color.WHITE);
                buyNow.setTextColor(Color.WHITE);
                bottom_relative.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
            } else {
                addCart.setBackgroundColor(Color.parseColor("#aa999999"));
                buyNow.setBackgroundColor(Color.parseColor("#999999"));

                bottom_relative.setVisibility(View.GONE);
                line.setVisibility(View.GONE);

            }

            if (isSell) {
                buyNow.setTag(CODE_SELL_SELL);
                addCart.setTag(CODE_SELL_SELL);
            } else {
                if (state < 1) {//不在售,无库存
                    buyNow.setTag(CODE_SELL_NO_SELL_NO_INVENTORY);
                    addCart.setTag(CODE_SELL_NO_SELL_NO_INVENTORY);
                    inventoryTv.setTextColor(Color.RED);
                    inventoryTv.setText(LanguageDaoUtils.getStrByFlag(activity,"InventoryShortage"));
                } else {//不在售,有库存
                    buyNow.setTag(CODE_SELL_NO_SELL);
                    addCart.setTag(CODE_SELL_NO_SELL);
                }
            }
        }
    }

    /**
     * Returns the smaller of the two values, or a when they are equal.
     */
    public static int min(int a, int b) {
        if (a > b) {
            return b;
        } else {
            return a;
        }
    }
}
