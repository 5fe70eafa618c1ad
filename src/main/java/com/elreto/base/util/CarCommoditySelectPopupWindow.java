/*
 * Shows a full-screen bottom sheet in which the user picks a product variant. It embeds a
 * CarCommoditySelectViewV2 built from a CarCommodityPropertyUtils and registers itself as that
 * view's OnPropertySelectListener. The view then pushes inventory, the selected-property text,
 * price, picture and whether the variant can be sold into the callbacks here. Those callbacks set
 * the fields isCarSell, shopAttribute and imgPathArr, which the confirm click reads. Confirming
 * sends the property text and child id to the outer listener and dismisses the sheet. Dismissal
 * restores the page, resyncs the utils object if the chosen id changed, and then calls
 * onPropertySelected.
 */
package com.elreto.base.util;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.product.PropertyBean;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.view.product.ProductPropertySelectPopupWindowListener;
import com.elreto.base.view.propertyselect.OnPropertySelectListener;

public class CarCommoditySelectPopupWindow extends PopupWindow implements View.OnClickListener, OnPropertySelectListener {

    /**
     * Selling-state codes that onShowIsSell stores as tags on both bottom buttons; the no-stock
     * code is 34 + 17 = 51.
     */
    public static final int CODE_SELL_SELL = 17;// 可销售
    public static final int CODE_SELL_NO_SELL = 34;// 不可销售
    public static final int CODE_SELL_NO_SELL_NO_INVENTORY = CODE_SELL_NO_SELL + 17;// 不可销售。并且无库存

    private final View line;
    private final RelativeLayout bottom_relative;
    private final ImageView pp_propertyImage;
    private final TextView priceTv;
    /**
     * 库存
     */
    private final TextView inventoryTv;
    private final LinearLayout mPropertyAutoLayout;
    private final TextView ppPropertyTv;
    private final ViewGroup pp_property_bottom_layout;
    private final TextView addCart;
    private final TextView buyNow;

    /**
     * The page view that is shrunk by an animation while the sheet is shown and enlarged again on
     * dismiss.
     */
    private View rootUi;
    private Activity activity; // 当前页面
    private CarCommoditySelectViewV2 propertySelectView;
    private CarCommodityPropertyUtils productDetailPropertyUtils;
    private ProductPropertySelectPopupWindowListener listener;
    /**
     * Holds the single picture URL from onShowProductPic for the image-click callback; it is null
     * until a non-empty URL arrives.
     */
    private String[] imgPathArr;
    private boolean isCarSell;
    /**
     * Holds the last text from onShowSelectProperty and is sent with the child id on confirm.
     */
    private String shopAttribute;

    /**
     * The views must be looked up before setProperty and showImg run, because both write into
     * them. showImg reads productDetailPropertyUtils directly, so that argument cannot be null.
     */
    public CarCommoditySelectPopupWindow(Activity activity, View rootUi, CarCommodityPropertyUtils productDetailPropertyUtils, ProductPropertySelectPopupWindowListener listener) {
        super(activity);
        this.activity = activity;
        this.rootUi = rootUi;
        this.productDetailPropertyUtils = productDetailPropertyUtils;
        this.listener = listener;

        //初始化视图
        View mView = View.inflate(activity, R.layout.pp_window_car_commodity_property_v2, null);
        bottom_relative = mView.findViewById(R.id.bottom_relative);
        line = mView.findViewById(R.id.line);
        pp_property_bottom_layout = mView.findViewById(R.id.car_property_bottom_layout);
        pp_propertyImage = mView.findViewById(R.id.pp_property_image);
        pp_propertyImage.setOnClickListener(this);

        priceTv = mView.findViewById(R.id.pp_property_price);
        priceTv.setTextColor(Color.BLACK);
        inventoryTv = mView.findViewById(R.id.pp_property_inventory);
        ppPropertyTv = mView.findViewById(R.id.pp_property_select_property);
        showImg();
        //给视图赋值
        //初始化控件
        if (TextUtils.equals("766", "85")) {
            priceTv.setTextSize(18);
        } else {
            priceTv.setTextSize(16);
        }

        TextView quantityPurchaseTv = mView.findViewById(R.id.quantity_purchase_tv);

        addCart = mView.findViewById(R.id.pp_property_bottom_btn_add_cart);
        // This button is labelled with the "confirm" string, and it is the button that the
        // add-cart branch of onClick handles.
        addCart.setText(LanguageDaoUtils.getStrByFlag(activity, "confirm"));
        buyNow = mView.findViewById(R.id.pp_property_bottom_btn_buy_now);
        buyNow.setText(LanguageDaoUtils.getStrByFlag(activity, "BuyNow"));
        buyNow.setOnClickListener(this);
        addCart.setOnClickListener(this);
        buyNow.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor2()));
        addCart.setBackgroundColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        addCart.setTextColor(AppInfoUtils.getButtonTextColor());
        buyNow.setTextColor(AppInfoUtils.getButtonTextColor());
        //灰色阴影
        mView.findViewById(R.id.pp_bg_view).setOnClickListener(this);
        mPropertyAutoLayout = mView.findViewById(R.id.pp_property_auto_layout);
        setProperty();
        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the activity window to half opacity as soon as the sheet is built, before it is
        // shown.
        backgroundAlpha(activity, 0.5f);
        this.setOnDismissListener(new poponDismissListener());
        this.update();

    }


    /**
     * 更新商品属性数据
     *
     * @param productDetailPropertyUtils
     */
    public void setProductDetailPropertyUtils(CarCommodityPropertyUtils productDetailPropertyUtils) {

        // Replaces the data and rebuilds both the header image and the property view. Any
        // selection held in the old view is dropped.
        this.productDetailPropertyUtils = productDetailPropertyUtils;
        showImg();
        setProperty();
    }

    /**
     * 获取图片地址，并显示
     */
    private void showImg() {
        // Loads the image with two size suffixes appended to the base URL: the larger one as the
        // main image and the smaller one as a thumbnail shown first. gray_bg is shown on error or
        // when there is no URL. Loading is skipped while the activity is finishing.
        if (!TextUtils.isEmpty(productDetailPropertyUtils.ImageUrl)) {
            if (activity != null && !activity.isFinishing()) {
                RequestOptions requestOptions1 = RequestOptions
                        .errorOf(R.drawable.gray_bg)
                        .fitCenter();
                Glide.with(activity)
                        .load(productDetailPropertyUtils.ImageUrl + "_200x200.ashx")
                        .apply(requestOptions1)
                        .thumbnail(Glide.with(activity)
                                .load(productDetailPropertyUtils.ImageUrl + "_40x40.ashx"))
                        .into(pp_propertyImage);
            }
        } else {
            pp_propertyImage.setImageResource(R.drawable.gray_bg);
        }
    }


    /**
     * 设置属性选择框
     */
    private void setProperty() {
        // A new selection view is created on each call, and this popup is passed as its listener
        // so that all selection callbacks land here.
        mPropertyAutoLayout.removeAllViews();
        propertySelectView = new CarCommoditySelectViewV2(activity);
        propertySelectView.setPropertyData(productDetailPropertyUtils, this);
        mPropertyAutoLayout.addView(propertySelectView);
        ABLELogUtils.e("m_tag_property", "显示属性数据为:" + GsonUtil.obj2Json(productDetailPropertyUtils));
    }

    @Override
    public void onClick(View view) {
        // The image branch sends imgPathArr, which may be null. The confirm branch does nothing
        // unless the last onShowIsSell reported the variant sellable. It then keeps the sheet open
        // with a toast while no child id is chosen. Otherwise it forwards shopAttribute and the id
        // and dismisses, which runs poponDismissListener.
        int viewId = view.getId();
        if (viewId == R.id.pp_property_image) {//商品图片
            if (listener != null) {
                listener.onClickPicPopupWindow((ImageView) view, imgPathArr);
            }
        } else if (viewId == R.id.pp_bg_view) {//灰色背景
            disPopupWindow();
        } else if (viewId == R.id.pp_property_bottom_btn_add_cart) {
            if (isCarSell) {
                if (TextUtils.isEmpty(propertySelectView.getPosChildProductId())) {
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "SelectProperties"));
                    return;
                }
                listener.onShopAttribute(shopAttribute, propertySelectView.getPosChildProductId());
                disPopupWindow();
            }
        }
    }


    /**
     * Joins the group names with "/", with no separator after the last one, so groups Color and
     * Size give "Color/Size".
     */
    private String getValue(PropertyBean productPropertyBean) {
        String str = "";
        if (productPropertyBean != null && productPropertyBean.data != null && productPropertyBean.data.baseProperty.size() > 0) {
            for (int i = 0; i < productPropertyBean.data.baseProperty.size(); i++) {
                if (i == productPropertyBean.data.baseProperty.size() - 1) {
                    str += productPropertyBean.data.baseProperty.get(i).propertyName;
                } else {
                    str += productPropertyBean.data.baseProperty.get(i).propertyName + "/";
                }
            }
        }
        return str;
    }

    /**
     * 设置背景虚化
     *
     * @param activity activity
     * @param bgAlpha  虚化值
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changes the opacity of the whole activity window through its layout attributes. 1f
        // restores the window fully.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 显示属性选择框
     */
    public void showPopupWindow() {
        // Opacity is reset to 1 before anything else, so it is restored even when rootUi is null
        // and nothing is shown.
        backgroundAlpha(activity, 1f);
        if (rootUi == null)
            return;
        if (!isShowing()) {
            // The shrink animation lasts 800 ms, and fillAfter keeps the page shrunk until the
            // dismiss listener plays the enlarge animation.
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_small);
            animation.setDuration(800);
            animation.setFillAfter(true);
            try {
                rootUi.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.setAnimationStyle(R.style.property_PopupAnimation);
            if (activity != null && !activity.isFinishing()) {

                // Gravity.FILL with the MATCH_PARENT size set in the constructor lets the sheet
                // cover the whole screen. It is not shown while the activity is finishing.
                this.showAtLocation(rootUi, Gravity.FILL, 0, 0);
            }
        }
    }

    /**
     * 隐藏属性选择框
     */
    public void disPopupWindow() {
        // The isShowing check keeps repeated calls, such as a background tap after confirm, from
        // dismissing twice.
        if (isShowing()) {
            this.dismiss();
        }
    }


    /**
     * 显示库存
     *
     * @param inventory 库存
     */
    @Override
    public void onShowInventory(String inventory) {
        // Resets the colour to black because onShowIsSell may have turned it red for a shortage.
        inventoryTv.setTextColor(Color.BLACK);
        inventoryTv.setText(inventory);
    }

    /**
     * 显示已选择的属性
     *
     * @param propertyStr 属性
     */
    @Override
    public void onShowSelectProperty(String propertyStr) {
        ABLELogUtils.e("m_tag_onShopAttribute", "onShowSelectProperty接收到的属性为:" + propertyStr);
        ppPropertyTv.setText(propertyStr);
        // Stored for the confirm click, which forwards this text as it was last received.
        shopAttribute = propertyStr;
    }

    /**
     * 显示价格范围
     *
     * @param minPrice 最小值
     * @param maxPrice 最大值
     */
    @Override
    public void onShowPriceRange(String minPrice, String maxPrice) {
        // Only the minimum is shown; maxPrice is not displayed.
        priceTv.setText(minPrice);
    }

    /**
     * 显示商品图片
     *
     * @param picUrl 商品图片
     */
    @Override
    public void onShowProductPic(String picUrl) {

        // A non-empty URL is loaded with a 30%-size thumbnail and becomes the one-element image
        // array for clicks. An empty URL clears that array and falls back to the product image,
        // using the same steps as showImg.
        if (!TextUtils.isEmpty(picUrl)) {
            RequestOptions requestOptions1 = RequestOptions
                    .errorOf(R.drawable.gray_bg)
                    .fitCenter();
            Glide.with(activity).load(picUrl)
                    .apply(requestOptions1)
                    .thumbnail(.3F)
                    .into(pp_propertyImage);
            imgPathArr = new String[]{picUrl};
        } else {
            imgPathArr = null;
            if (!TextUtils.isEmpty(productDetailPropertyUtils.ImageUrl)) {
                if (activity != null && !activity.isFinishing()) {
                    RequestOptions requestOptions1 = RequestOptions
                            .errorOf(R.drawable.gray_bg)
                            .fitCenter();
                    Glide.with(activity)
                            .load(productDetailPropertyUtils.ImageUrl + "_200x200.ashx")
                            .apply(requestOptions1)
                            .thumbnail(Glide.with(activity)
                                    .load(productDetailPropertyUtils.ImageUrl + "_40x40.ashx"))
                            .into(pp_propertyImage);
                }
            } else {
                pp_propertyImage.setImageResource(R.drawable.gray_bg);
            }
        }
    }


    @Override
    public void onShowIsSell(boolean isSell, int invenTory) {
        // isCarSell is stored before any UI change so that the confirm click follows the latest
        // report. The two literals differ, so the else branch is the one that runs.
        isCarSell = isSell;
        if (TextUtils.equals("641", "766")) {
            pp_property_bottom_layout.setVisibility(View.GONE);
            bottom_relative.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            // A sellable variant gets coloured buttons and a visible bottom bar. Otherwise the
            // buttons turn grey and the bar and line are hidden.
            if (isCarSell) {//可以销售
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
            if (isCarSell) {
                buyNow.setTag(CODE_SELL_SELL);
                addCart.setTag(CODE_SELL_SELL);
            } else {
                // Non-sellable variants are split by stock. For example, inventory 0 gives tag 51
                // and a red shortage text, while inventory 3 gives tag 34 and leaves the inventory
                // text as it was.
                if (invenTory < 1) {
                    buyNow.setTag(CODE_SELL_NO_SELL_NO_INVENTORY);
                    addCart.setTag(CODE_SELL_NO_SELL_NO_INVENTORY);
                    inventoryTv.setTextColor(Color.RED);
                    inventoryTv.setText(LanguageDaoUtils.getStrByFlag(activity, "InventoryShortage"));

                } else {
                    buyNow.setTag(CODE_SELL_NO_SELL);
                    addCart.setTag(CODE_SELL_NO_SELL);
                }
            }
        }
    }

    /**
     * Runs on every dismissal, whether it comes from confirm, a background tap or an outside
     * touch. It restores opacity and plays a 400 ms enlarge animation on the page.
     */
    private class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {

            backgroundAlpha(activity, 1f);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.root_view_scan_big);
            animation.setDuration(400);
            animation.setFillAfter(true);
            try {
                rootUi.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //跟之前选的不一样的话，更新数据
            if (!TextUtils.equals(productDetailPropertyUtils.pOSChildProductId, propertySelectView.getPosChildProductId())) {
                productDetailPropertyUtils.setSelectPropertyArr();
                propertySelectView.initView();
            }
            listener.onPropertySelected();
        }

    }
}
