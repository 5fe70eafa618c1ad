/*
 * Binds product entries to cards in a horizontal home-page list. Each card shows the image, name,
 * prices, tags, a favourite icon and a set of action areas (WhatsApp, view, cart, arrival notice).
 * convert runs for every bound row: it sizes the card to fit about 2.5 per screen width, chooses
 * which action views are visible from the product's fields and the app settings, then wires the
 * click handlers. Clicks either call the HomeSubLayoutViewOnClickListener or post EventBus events
 * (login, add to cart, favourite) for a subscriber to handle. One mLastClickTime field throttles
 * both card and cart taps for every row.
 */
package com.elreto.ui.main.fragment.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.HomeAddCarItemkEvent;
import com.elreto.base.eventbus.HomeCollectItemkEvent;
import com.elreto.base.eventbus.HomeLoginEvent;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeHorizontalAdapter extends BaseQuickAdapter<ProductListData, BaseViewHolder> {

    /**
     * This is the same list reference passed to the base adapter; getCount reads its size.
     */
    private List<ProductListData> mDatas;
    public Context mContext;
    private HomeSubLayoutViewOnClickListener listener;// 点击监听事件

    public HomeHorizontalAdapter(Context context, List<ProductListData> mDatas, HomeSubLayoutViewOnClickListener listener) {
        super(R.layout.item_home_product_horizontal_view, mDatas);
        this.mContext = context;
        this.mDatas = mDatas;
        this.listener = listener;
    }

    /**
     * Returns the number of two-item groups, rounding up: 5 items give (5 - 1) / 2 + 1 = 3, and 4
     * items give 2. An empty list needs the early return, because Java's (-1) / 2 + 1 would give
     * 1.
     */
    public int getCount() {
        if (mDatas.size() <= 0) {
            return 0;
        }
        return (mDatas.size() - 1) / 2 + 1;
    }

    /**
     * Holds the time in milliseconds of the last accepted card or cart tap, shared across all rows
     * and both handlers.
     */
    private long mLastClickTime = 0;
    /**
     * Sets the minimum gap in milliseconds between accepted taps; with taps at 5000 and 5600, the
     * second is dropped because 600 < 1000.
     */
    public static final int TIME_INTERVAL = 1000;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductListData productListData) {
        baseViewHolder.getOldPosition();

        // The card width is the screen width divided by 2.5, truncated to an int, so a
        // 1080-pixel-wide screen gives cards 432 pixels wide.
        double width2_5 = mContext.getResources().getDisplayMetrics().widthPixels / 2.5;

        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams((int) width2_5, ViewGroup.LayoutParams.WRAP_CONTENT);

        CardView cardView1 = baseViewHolder.getView(R.id.card_view_layout1);
        cardView1.setLayoutParams(p);

        RelativeLayout leftLayout = baseViewHolder.getView(R.id.image_layout1);

        ImageView leftImg = baseViewHolder.getView(R.id.item_image1);
        TextView leftName = baseViewHolder.getView(R.id.item_name1);
        TextView leftProductCodeTv = baseViewHolder.getView(R.id.item_no);
        TextView leftOldPrice = baseViewHolder.getView(R.id.item_old_price1);
        TextView leftPrice = baseViewHolder.getView(R.id.item_price1);
        TextView tvHomeArrivalnotice = baseViewHolder.getView(R.id.tv_home_arrivalnotice);
        LinearLayout linWhatsapp = baseViewHolder.getView(R.id.lin_whatsapp);//whatsapp布局
        // The code label shows the translated "NoPre" prefix followed by productNo, and it is
        // hidden whenever productNo is empty.
        if (!TextUtils.isEmpty(productListData.productNo)) {
            leftProductCodeTv.setText(LanguageDaoUtils.getStrByFlag(mContext, "NoPre") + productListData.productNo);
            if (TextUtils.equals("673", "766")) {
                leftProductCodeTv.setVisibility(View.VISIBLE);
            } else {
                leftProductCodeTv.setVisibility(View.GONE);
            }
        } else {
            leftProductCodeTv.setVisibility(View.GONE);
        }
        LinearLayout lin766 = baseViewHolder.getView(R.id.lin_766);
        LinearLayout linLook = baseViewHolder.getView(R.id.lin_look);//查看布局
        ImageView img_right = baseViewHolder.getView(R.id.img_right);//箭头
        TextView tv_whatsapp = baseViewHolder.getView(R.id.tv_whatsapp);//whatsapp
        TextView tv_look = baseViewHolder.getView(R.id.tv_look);//查看
        LinearLayout linCar = baseViewHolder.getView(R.id.lin_car);//购物车布局
        ImageView iv_love = baseViewHolder.getView(R.id.iv_love);//收藏
        ImageView img_home_car = baseViewHolder.getView(R.id.img_home_car);//购物车
        RecyclerView rv_tag = baseViewHolder.getView(R.id.rv_tag);//标签
        // A new LinearLayoutManager and TagAdapter are set on every bind, so a recycled row never
        // keeps the previous product's tags.
        rv_tag.setLayoutManager(new LinearLayoutManager(mContext));
        rv_tag.setAdapter(new TagAdapter(mContext, productListData.tagList));

        ABLELogUtils.e("m_tag_home_collect", "首页商品收藏数据为:" + productListData.like);
        // Only like == 1 shows the filled favourite icon; any other value shows the empty one.
        if (productListData.like == 1) {
            iv_love.setImageResource(R.drawable.select_like);
        } else {
            iv_love.setImageResource(R.drawable.no_love);
        }
        leftImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The 40x40-suffixed request is used as a Glide thumbnail until the 400x400-suffixed image
        // loads.
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(productListData.imgPath + "_40x40.ashx");
        Glide.with(mContext).load(productListData.imgPath + "_400x400.ashx").thumbnail(builder).into(leftImg);

        leftName.setText(productListData.productName);

        leftPrice.setText(productListData.showPrice);
        if (TextUtils.equals("766", "766")) {//766
            iv_love.setVisibility(View.VISIBLE);
            lin766.setVisibility(View.VISIBLE);
            rv_tag.setVisibility(View.VISIBLE);
            // With a WhatsApp link, the WhatsApp button replaces the view button and arrow;
            // without one, the view button and arrow are shown with their backgrounds and the
            // WhatsApp views are hidden. Both paths set every view they touch, because a recycled
            // row keeps its earlier visibility.
            if (!TextUtils.isEmpty(productListData.whatsAppLink) && productListData.whatsAppLink.length() > 0) {//whatapp
                linWhatsapp.setVisibility(View.VISIBLE);
                tv_whatsapp.setVisibility(View.VISIBLE);
                tv_whatsapp.setText(LanguageDaoUtils.getStrByFlag(mContext, "AhaaWhatsApp"));
                tv_whatsapp.setTextColor(Color.WHITE);
                linLook.setVisibility(View.GONE);//查看
                img_right.setVisibility(View.GONE);//箭头
            } else {
                linLook.setVisibility(View.VISIBLE);//查看
                img_right.setVisibility(View.VISIBLE);//箭头
                linLook.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_look));
                linCar.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_car));
                tv_look.setText(LanguageDaoUtils.getStrByFlag(mContext, "ViewNow"));
                tv_whatsapp.setVisibility(View.GONE);//whatsapp
                linWhatsapp.setVisibility(View.GONE);//whatsapp布局
            }
            // The cart area is shown only when isSell == 1, whichever WhatsApp choice was made
            // above.
            if (productListData.isSell == 1) {//购物车
                linCar.setVisibility(View.VISIBLE);
            } else {
                linCar.setVisibility(View.GONE);
            }

        } else if (TextUtils.equals("673", "766")) {
            lin766.setVisibility(View.VISIBLE);
            iv_love.setVisibility(View.VISIBLE);
            LogoBeanV5 appInfobean = AppInfoUtils.getAppInfo(mContext);
            if (appInfobean != null && appInfobean.data != null) {
                // Actions are chosen in priority order. An arrival notice comes first, when the
                // app setting enables it and inventory is below 1. WhatsApp comes next, when a
                // link exists. Otherwise the view and cart buttons are used. Nothing in this
                // branch changes when the app info or its data is null.
                if (appInfobean.data.enableArrivalNotice == 1 && productListData.inventory < 1) {
                    tvHomeArrivalnotice.setVisibility(View.VISIBLE);//通知到货
                    tvHomeArrivalnotice.setText(LanguageDaoUtils.getStrByFlag(mContext, "ArrivalNotice"));
                    tvHomeArrivalnotice.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_white));
                    linWhatsapp.setVisibility(View.GONE);//whatapp
                    linLook.setVisibility(View.GONE);//查看
                    linCar.setVisibility(View.GONE);//购物车
                    img_right.setVisibility(View.GONE);//箭头
                } else if (!TextUtils.isEmpty(productListData.whatsAppLink)) {//显示whatsapp
                    linWhatsapp.setVisibility(View.VISIBLE);//whatapp
                    tvHomeArrivalnotice.setVisibility(View.GONE);//通知到货
                    linLook.setVisibility(View.GONE);//查看
                    linCar.setVisibility(View.GONE);//购物车
                    img_right.setVisibility(View.GONE);//箭头
                    tv_whatsapp.setTextColor(Color.BLACK);
                    tv_whatsapp.setText(LanguageDaoUtils.getStrByFlag(mContext, "AhaaWhatsApp"));
                } else { // 是否可购买
                    // Both flags must equal 1. Otherwise only the cart and view areas are hidden,
                    // and the WhatsApp and arrival-notice views keep whatever state they had.
                    boolean canOrder = appInfobean.data.showProductListCart == 1 & productListData.isSell == 1;
                    if (canOrder) {
                        linLook.setVisibility(View.VISIBLE);//查看
                        linLook.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_white));
                        img_home_car.setVisibility(View.VISIBLE);
                        linCar.setVisibility(View.VISIBLE);//购物车
                        linCar.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_white));
                        img_right.setVisibility(View.GONE);//箭头
                        tv_look.setText(LanguageDaoUtils.getStrByFlag(mContext, "BuyNow"));
                        linWhatsapp.setVisibility(View.GONE);//whatapp
                        tvHomeArrivalnotice.setVisibility(View.GONE);//通知到货
                    } else {
                        linCar.setVisibility(View.GONE);//购物车
                        linLook.setVisibility(View.GONE);//查看
                    }

                }
            }
        } else {//除掉673,766
            // Hides the tags, the action row and the favourite icon.
            rv_tag.setVisibility(View.GONE);
            lin766.setVisibility(View.GONE);
            iv_love.setVisibility(View.GONE);
        }
        //判断是否显示主题色
        if (TextUtils.equals("673", "766")
                || (TextUtils.equals("766", "766")
                && !TextUtils.isEmpty(productListData.showPrice)
                && !TextUtils.isEmpty(productListData.grayPrice))) {
            // ahha_money is used when the condition above holds, whose second part needs both
            // showPrice and grayPrice to be non-empty; otherwise the price uses gray_33.
            leftPrice.setTextColor(mContext.getResources().getColor(R.color.ahha_money));
        } else {
            leftPrice.setTextColor(mContext.getResources().getColor(R.color.gray_33));
        }

        // The struck-through old price appears only when grayPrice is non-empty and differs from
        // showPrice. INVISIBLE keeps the view's layout space, whereas GONE would not.
        if (TextUtils.isEmpty(productListData.grayPrice) || TextUtils.equals(productListData.grayPrice, productListData.showPrice)) {
            leftOldPrice.setVisibility(View.INVISIBLE);
            leftOldPrice.setText("");
        } else {
            leftOldPrice.setVisibility(View.VISIBLE);
            leftOldPrice.setText(productListData.grayPrice);
            leftOldPrice.setPaintFlags(leftOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        cardView1.setOnClickListener(v -> {
            // An empty or "0" product id makes the card ignore taps.
            if (TextUtils.isEmpty(productListData.eshopProductId) || TextUtils.equals("0", productListData.eshopProductId)) {
                return;
            }

            // 保存位图到本地
            ImageCacheUtils.setBitmapToLocal(mContext, baseViewHolder.getView(R.id.item_image1), productListData.eshopProductId);

            // The first tap opens the product. Any tap within 1000 ms of the last accepted card or
            // cart tap is dropped, although the image caching above still runs for it.
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastClickTime >= TIME_INTERVAL) {
                mLastClickTime = currentTime;
                listener.onItemClick(productListData.eshopProductId);
            }
        });
        //查看
        linLook.setOnClickListener(v -> {
            //查看 ---进购物车
            if (TextUtils.equals("673", "766")) {
                String usermId = MemberInfoUtilsV5.getMemberId(mContext);
                if (TextUtils.isEmpty(usermId)) {
                    EventBus.getDefault().post(new HomeLoginEvent());
                } else {
                    listener.onItemBuyNowClick(productListData.productId, productListData.eshopProductId);
                }
            } else {
                // Opens the product through onItemClick after the same id checks and image caching
                // as the card, but without the click throttle.
                if (TextUtils.isEmpty(productListData.eshopProductId) || TextUtils.equals("0", productListData.eshopProductId)) {
                    return;
                }

                // 保存位图到本地
                ImageCacheUtils.setBitmapToLocal(mContext, baseViewHolder.getView(R.id.item_image1), productListData.eshopProductId);
                listener.onItemClick(productListData.eshopProductId);
            }
        });
        //通知到货
        tvHomeArrivalnotice.setOnClickListener(v -> {
            // Forwards the product name, both ids and the image path unchanged; no login or id
            // check happens here.
            listener.onItemArrivalNoticeClick(productListData.productName, productListData.productId, productListData.eshopProductId, productListData.imgPath);
        });
        //购物车
        linCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp is updated before the id check, so a tap on a product with a
                // missing id still blocks card and cart taps for the next 1000 ms.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime >= TIME_INTERVAL) {
                    mLastClickTime = currentTime;

                    if (TextUtils.isEmpty(productListData.eshopProductId) || TextUtils.isEmpty(productListData.productId)) {
                        return;
                    }
                    // Signed-out users trigger HomeLoginEvent; signed-in users post
                    // HomeAddCarItemkEvent carrying the eshop and product ids.
                    String usermId = MemberInfoUtilsV5.getMemberId(mContext);
                    if (TextUtils.isEmpty(usermId)) {
                        EventBus.getDefault().post(new HomeLoginEvent());
                    } else {
                        EventBus.getDefault().post(new HomeAddCarItemkEvent(productListData.eshopProductId, productListData.productId));
                    }
                }
            }
        });
        linWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The link is opened with an ACTION_VIEW intent. When no installed app handles it,
                // the ActivityNotFoundException is logged and nothing else happens.
                if (!TextUtils.isEmpty(productListData.whatsAppLink)) {
                    Uri uri = Uri.parse(productListData.whatsAppLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ABLELogUtils.e("m_tag_home_whatsapp", "No app handles link: " + productListData.whatsAppLink);
                    }
                }
            }
        });

        //点击收藏
        iv_love.setOnClickListener(v -> {
            if (TextUtils.isEmpty(productListData.eshopProductId)) {
                return;
            }
            String isLike;
            // The event carries the target state as a string, the opposite of the current like
            // value; this handler does not update the icon itself.
            if (productListData.like == 1) {//取消收藏
                isLike = "" + "0";
            } else {//收藏
                isLike = "" + "1";
            }
            // Login is checked after the target state is computed; signed-out users get
            // HomeLoginEvent, and no favourite change is posted for them.
            String usermId = MemberInfoUtilsV5.getMemberId(mContext);
            if (TextUtils.isEmpty(usermId)) {
                EventBus.getDefault().post(new HomeLoginEvent());
            } else {
                EventBus.getDefault().post(new HomeCollectItemkEvent(productListData.eshopProductId, isLike));
            }

        });
    }
}
