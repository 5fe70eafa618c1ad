/*
 * Binds product entries into grid cells with an image, name, prices, tags, a like icon and action
 * buttons for viewing, buying, adding to cart, WhatsApp and arrival notices. Inside convert, which
 * buttons show is chosen by fixed string comparisons. In one branch it also depends on app
 * settings from AppInfoUtils and on the product's inventory and isSell fields. Detail, buy-now and
 * arrival-notice taps go to the OnClickProductListGrideListener given at construction. Cart and
 * like taps are posted as EventBus events. Buy-now, cart and like taps post a login event instead
 * when no member id is stored. A WhatsApp tap opens the product's link with a view intent.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.HomeAddCarItemkEvent;
import com.elreto.base.eventbus.HomeCollectItemkEvent;
import com.elreto.base.eventbus.HomeLoginEvent;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.params.ParamsUtils_C2;
import com.fingerth.commonadapter.baseadapter.CommonAdapter;
import com.fingerth.commonadapter.baseadapter.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 公用商品列表适配器
 */

public class HomeProductListGridAdapter extends CommonAdapter<ProductListData> {

    private Context mContext;
    /**
     * Receives item, buy-now and arrival-notice taps. It is called without a null check, so it
     * must be non-null.
     */
    private OnClickProductListGrideListener listGrideListener;

    public HomeProductListGridAdapter(Context context, List<ProductListData> mDatas, OnClickProductListGrideListener click) {
        super(context, mDatas, R.layout.item_product_grid_view_c2);
        this.mContext = context;
        this.listGrideListener = click;
    }

    @Override
    public void convert(ViewHolder holder, int position, ProductListData data) {
        LinearLayout viewGroup = (LinearLayout) holder.getView(R.id.view_group);
        RelativeLayout imageLayout = (RelativeLayout) holder.getView(R.id.image_layout);
        ImageView itemImage = (ImageView) holder.getView(R.id.item_image);
        TextView itemOldPrice = holder.getView(R.id.item_old_price);
        TextView itemPrice = holder.getView(R.id.item_price);
        // Sizes the image area from ParamsUtils_C2 on every bind.
        imageLayout.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));

        holder.setText(R.id.item_name, data.productName);
        TextView itemNo = holder.getView(R.id.item_no);
        TextView tvHomeArrivalNotice = holder.getView(R.id.tv_home_arrivalnotice);

        LinearLayout linWhatsapp = holder.getView(R.id.lin_whatsapp);
        LinearLayout lin766 = holder.getView(R.id.lin_766);
        LinearLayout linLook = holder.getView(R.id.lin_look);
        ImageView imgRight = holder.getView(R.id.img_right);
        TextView tvWhatsapp = holder.getView(R.id.tv_whatsapp);
        TextView tvLook = holder.getView(R.id.tv_look);
        LinearLayout linCar = holder.getView(R.id.lin_car);
        ImageView ivLove = holder.getView(R.id.iv_love);
        ImageView imgHomeCar = holder.getView(R.id.img_home_car);

        FrameLayout emTag = holder.getView(R.id.em_tag);
        RecyclerView rvTag = holder.getView(R.id.rv_tag);
        // Each bind gives the tag list a new vertical LinearLayoutManager and a TagAdapter over
        // data.tagList.
        rvTag.setLayoutManager(new LinearLayoutManager(mContext));
        rvTag.setAdapter(new TagAdapter(mContext, data.tagList));

        // The tag frame is only made visible here, when tags exist. Hiding it happens in the else
        // branch further down.
        if (data.tagList != null && data.tagList.size() > 0) {
            emTag.setVisibility(View.VISIBLE);
        }
        // A like value of 1 shows the filled icon. Any other value shows the empty one.
        if (data.like == 1) {
            ivLove.setImageResource(R.drawable.select_like);
        } else {
            ivLove.setImageResource(R.drawable.no_love);
        }

        // The number label reads a localized prefix followed by productNo. When productNo is empty
        // the label is hidden.
        if (!TextUtils.isEmpty(data.productNo)) {
            itemNo.setText(LanguageDaoUtils.getStrByFlag(context, "NoPre") + data.productNo);
            if (TextUtils.equals("673", "766")) {
                itemNo.setVisibility(View.VISIBLE);
            } else {
                itemNo.setVisibility(View.GONE);
            }
        } else {
            itemNo.setVisibility(View.GONE);
        }
        itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

        itemPrice.setText(data.showPrice);
        // In this branch the price uses the highlight color only when both showPrice and grayPrice
        // are non-empty. Otherwise it is black.
        if (TextUtils.equals("766", "766") || TextUtils.equals("673", "766")) {
            //价格颜色
            if (!TextUtils.isEmpty(data.showPrice) && !TextUtils.isEmpty(data.grayPrice)) {
                itemPrice.setTextColor(context.getResources().getColor(R.color.ahha_money));
            } else {
                itemPrice.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else if (TextUtils.equals("766", "766")) {
            // Within this branch, a whatsAppLink replaces the look and cart buttons with a
            // white-text WhatsApp button. Without a link, the look button reads ViewNow, and the
            // cart shows only when isSell is 1.
            ABLELogUtils.e("m_tag_look", "显示whatsapps");
            ivLove.setVisibility(View.VISIBLE);
            ///whatsapps
            lin766.setVisibility(View.VISIBLE);
            rvTag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.whatsAppLink) && data.whatsAppLink.length() > 0) {
                //显示whatsapps
                linWhatsapp.setVisibility(View.VISIBLE);
                tvWhatsapp.setVisibility(View.VISIBLE);
                tvWhatsapp.setText(LanguageDaoUtils.getStrByFlag(mContext, "AhaaWhatsApp"));
                tvWhatsapp.setTextColor(Color.WHITE);

                linLook.setVisibility(View.GONE);
                imgRight.setVisibility(View.GONE);

            } else {
                linLook.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.VISIBLE);
                linLook.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_look));
                linCar.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_car));
                tvLook.setText(LanguageDaoUtils.getStrByFlag(mContext, "ViewNow"));
                tvWhatsapp.setVisibility(View.GONE);
                linWhatsapp.setVisibility(View.GONE);

                if (data.isSell == 1) {
                    linCar.setVisibility(View.VISIBLE);
                } else {
                    linCar.setVisibility(View.GONE);
                }

            }
        }
        // The struck-through old price appears only when grayPrice is set and differs from
        // showPrice. The strike-through is added to the existing paint flags.
        if (!TextUtils.isEmpty(data.grayPrice) && !TextUtils.equals(data.grayPrice, data.showPrice)) {
            itemOldPrice.setVisibility(View.VISIBLE);
            itemOldPrice.setText(data.grayPrice);
            itemOldPrice.setPaintFlags(itemOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            itemOldPrice.setVisibility(View.INVISIBLE);
        }

        // Appends size suffixes to imgPath, loading the 400x400 image with the 40x40 one as its
        // thumbnail.
        Glide.with(context)
                .load(data.imgPath + "_400x400.ashx")
                .thumbnail(Glide.with(context).load(data.imgPath + "_40x40.ashx"))
                .into(itemImage);

        /*
         * 显示购买按钮
         * */
        if (TextUtils.equals("673", "766")) {
            // When this branch runs, the settings pick the buttons in priority order. First,
            // enableArrivalNotice 1 with inventory below 1 (for example 0) shows only the notice.
            // Next, a whatsAppLink shows only the WhatsApp button. Otherwise the look and cart
            // buttons show together. If the settings or their data are null, none of these button
            // visibilities change.
            lin766.setVisibility(View.VISIBLE);
            ivLove.setVisibility(View.VISIBLE);
            LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(mContext);
            //是否显示购买按钮
            if (logoBeanV5 != null && logoBeanV5.data != null) {
                if (logoBeanV5.data.enableArrivalNotice == 1 && data.inventory < 1) {
                    tvHomeArrivalNotice.setVisibility(View.VISIBLE);
                    tvHomeArrivalNotice.setText(LanguageDaoUtils.getStrByFlag(mContext, "ArrivalNotice"));
                    tvHomeArrivalNotice.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_white));
                    //隐藏allLin
                    linWhatsapp.setVisibility(View.GONE);
                    linLook.setVisibility(View.GONE);
                    linCar.setVisibility(View.GONE);
                    imgRight.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(data.whatsAppLink)) {
                    linWhatsapp.setVisibility(View.VISIBLE);
                    tvHomeArrivalNotice.setVisibility(View.GONE);
                    linLook.setVisibility(View.GONE);
                    linCar.setVisibility(View.GONE);
                    imgRight.setVisibility(View.GONE);
                    tvWhatsapp.setTextColor(Color.BLACK);
                    tvWhatsapp.setText(LanguageDaoUtils.getStrByFlag(mContext, "AhaaWhatsApp"));
                } else {
                    // Both conditions must hold: showProductListCart equal to 1 and isSell equal
                    // to 1. The non-short-circuit & gives the same result as && here, since both
                    // sides are plain comparisons.
                    boolean open = logoBeanV5.data.showProductListCart == 1;
                    //商品是否可售卖
                    if (open & data.isSell == 1) {
                        //显示按钮
                        linLook.setVisibility(View.VISIBLE);
                        linLook.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_white));
                        imgHomeCar.setVisibility(View.VISIBLE);
                        linCar.setVisibility(View.VISIBLE);
                        linCar.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_white));
                        imgRight.setVisibility(View.GONE);
                        tvLook.setText(LanguageDaoUtils.getStrByFlag(mContext, "BuyNow"));
                        linWhatsapp.setVisibility(View.GONE);
                        tvHomeArrivalNotice.setVisibility(View.GONE);
                    } else {
                        linCar.setVisibility(View.GONE);
                        linLook.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Outside that branch, the tag list, action row, like icon and tag frame are all
            // hidden.
            rvTag.setVisibility(View.GONE);
            lin766.setVisibility(View.GONE);
            ivLove.setVisibility(View.GONE);
            emTag.setVisibility(View.GONE);
        }

        // On the first path, the look button asks a guest to log in and passes a member's tap to
        // the buy-now callback. On the other path it opens details only when eshopProductId is
        // non-empty and not "0".
        linLook.setOnClickListener(view -> {
            if (TextUtils.equals("673", "766")) {
                /*
                 * 立即购买
                 * */
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(mContext))) {
                    EventBus.getDefault().post(new HomeLoginEvent());
                } else {
                    listGrideListener.onItemBuyNowClick(data.productId, data.eshopProductId);
                }
            } else {
                if (!TextUtils.isEmpty(data.eshopProductId) && !TextUtils.equals("0", data.eshopProductId)) {
                    listGrideListener.onItemClick(data.eshopProductId);
                }
            }
        });

        // Tapping anywhere on the cell opens details without checking eshopProductId, unlike the
        // look button.
        viewGroup.setOnClickListener(view -> {
            listGrideListener.onItemClick(data.eshopProductId);
        });

        // Hands the product's name, both ids and the image path to the listener.
        tvHomeArrivalNotice.setOnClickListener(view -> {
            /*
             * 到货通知
             * */
            listGrideListener.onItemArrivalNoticeClick(data.productName, data.productId, data.eshopProductId, data.imgPath);
        });

        // Adding to the cart needs both ids. A guest gets a login event instead of the cart event.
        linCar.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(data.eshopProductId) && !TextUtils.isEmpty(data.productId)) {
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(mContext))) {
                    EventBus.getDefault().post(new HomeLoginEvent());
                    return;
                }
                EventBus.getDefault().post(new HomeAddCarItemkEvent(data.eshopProductId, data.productId));
            }
        });

        // Opens whatsAppLink with ACTION_VIEW. If startActivity throws, for example when no app
        // can handle the link, the exception is printed and the screen stays as it was.
        linWhatsapp.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(data.whatsAppLink)) {
                Uri uri = Uri.parse(data.whatsAppLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The collect event carries "0" when like is 1 and "1" otherwise. This adapter never
        // changes data.like itself, so the icon changes only when the list is rebound with new
        // data.
        ivLove.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(data.eshopProductId)) {
                String type;
                if (data.like == 1) {
                    type = "" + "0";
                } else {
                    type = "" + "1";
                }
                // The login check runs after type is chosen, so a guest gets only the login event.
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(mContext))) {
                    EventBus.getDefault().post(new HomeLoginEvent());
                    return;
                }
                EventBus.getDefault().post(new HomeCollectItemkEvent(data.eshopProductId, type));
            }
        });
    }
}
