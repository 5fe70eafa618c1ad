/*
 * Binds each ProductListData item into a product card: it sets the card padding from the row
 * position, fills in the name, the price and a struck-through old price, and loads the image with
 * Glide. It then shows or hides the WhatsApp, view, cart and like buttons according to the item's
 * fields. Taps are passed to the ToProductDetailListener given through setToProductDetailListener.
 * Only the card click checks for a missing listener, so the listener must be set before the
 * arrival-notice, view, cart or like buttons are tapped.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.CardView;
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
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.adapter.SearchTagAdapter;
import com.elreto.base.adapter.ToProductDetailListener;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.util.image.ImageUtils;
import com.elreto.base.util.params.ParamsUtils_C2;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;

import java.util.List;

public class ProductListRecyclerViewAdapter extends CommonRecyclerAdapter<ProductListData> {

    /**
     * Stays null until setToProductDetailListener is called; every click handler in onBind reads
     * this field when the tap happens, not when the row is bound.
     */
    private ToProductDetailListener listener;
    /**
     * Kept for dp conversion, resource lookups, localized strings from LanguageDaoUtils, Glide
     * requests and starting the WhatsApp intent.
     */
    private Context context;

    public ProductListRecyclerViewAdapter(Context context, List<ProductListData> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public int setLayoutId(int layoutType) {
        // Every row uses the same layout, whatever layoutType is passed in.
        return R.layout.item_product_recycle_view;
    }

    @Override
    public void onBind(Holder holder, int position, ProductListData itemData) {
        final ImageView itemIcon = holder.getView(R.id.item_image);//图片
        final FrameLayout zhekouLayout = holder.getView(R.id.bg_zhekou_layout);//折扣布局
        final TextView zhekouText = holder.getView(R.id.item_zhekou);//折扣
        final TextView nameText = holder.getView(R.id.item_name);//名字
        final TextView priceText = holder.getView(R.id.item_price);//价格
        final TextView oldPriceText = holder.getView(R.id.item_old_price);//原价

        final RelativeLayout imageLayout = holder.getView(R.id.image_layout);//图片布局
        final View zhekouBg = holder.getView(R.id.zhekou_view_bg);//折扣背景

        final CardView cardView = holder.getView(R.id.card_view_layout);

        // Padding alternates with the position: even rows get 2.5dp top and right, odd rows get
        // 2.5dp left and top. For example, position 0 is padded on the top and right, and position
        // 1 on the left and top.
        if (position % 2 == 0) {
            cardView.setContentPadding(0, ABLEStaticUtils.dp2px(context, 2.5f), ABLEStaticUtils.dp2px(context, 2.5f), 0);
        } else {
            cardView.setContentPadding(ABLEStaticUtils.dp2px(context, 2.5f), ABLEStaticUtils.dp2px(context, 2.5f), 0, 0);
        }

        //宽高比(宽:高)
        imageLayout.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));
        holder.setText(R.id.item_name, itemData.productName);

        LinearLayout linSearch766 = holder.getView(R.id.lin_766_search);

        LinearLayout linLookSearch = holder.getView(R.id.lin_look_search);
        TextView tvWhatsappSearch = holder.getView(R.id.tv_whatsapp_search);
        TextView tvLookSearch = holder.getView(R.id.tv_look_search);
        LinearLayout linCarSearch = holder.getView(R.id.lin_car_search);
        ImageView ivLove = holder.getView(R.id.iv_love);
        ImageView imgHomeCarSearch = holder.getView(R.id.img_home_car_search);

        FrameLayout emTagSearch = holder.getView(R.id.em_tag_search);
        LinearLayout linWhatsapp = holder.getView(R.id.lin_whatsapp);
        RecyclerView rvTagSearch = holder.getView(R.id.rv_tag_search);
        // A new LinearLayoutManager and SearchTagAdapter are created on every bind, so the nested
        // tag list always shows this item's tagList.
        rvTagSearch.setLayoutManager(new LinearLayoutManager(context));
        SearchTagAdapter tagAdapter = new SearchTagAdapter(context, itemData.tagList);
        rvTagSearch.setAdapter(tagAdapter);

        //到货通知
        TextView tvArrivalnotice = holder.getView(R.id.tv_home_arrivalnotice);
        ImageView img_right = holder.getView(R.id.img_right);

        TextView itemNo = holder.getView(R.id.item_no);//型号

        if (!TextUtils.isEmpty(itemData.productNo)) {
            // The model number is shown as the localized "NoPre" text followed by productNo.
            itemNo.setText(LanguageDaoUtils.getStrByFlag(context, "NoPre") + itemData.productNo);
        }

        // Only a like value of 1 shows the selected heart; 0 or any other value shows the empty
        // one.
        if (itemData.like == 1) {
            ivLove.setImageResource(R.drawable.select_like);
        } else {
            ivLove.setImageResource(R.drawable.no_love);
        }
        if (TextUtils.equals("766", "766")) {
            //购物车图标
            int redId = R.drawable.fine_menu_cart;
            // The cart drawable is tinted white before it is shown on the cart button.
            Drawable redDrawable = ImageUtils.getHook(context, redId, Color.parseColor("#FFFFFF"));
            imgHomeCarSearch.setImageDrawable(redDrawable);

            ivLove.setVisibility(View.VISIBLE);
            linSearch766.setVisibility(View.VISIBLE);
            emTagSearch.setVisibility(View.VISIBLE);
            itemNo.setVisibility(View.GONE);
            //有whatsApp link时显示whatsApp按钮, 隐藏查看按钮
            if (!TextUtils.isEmpty(itemData.whatsAppLink) && itemData.whatsAppLink.length() > 0) {
                linWhatsapp.setVisibility(View.VISIBLE);
                tvWhatsappSearch.setTextColor(Color.WHITE);
                tvWhatsappSearch.setText(LanguageDaoUtils.getStrByFlag(context, "AhaaWhatsApp"));
                linWhatsapp.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_whatsapp));
                linLookSearch.setVisibility(View.GONE);
            } else { //没有whatsApp link时显示查看按钮
                linLookSearch.setVisibility(View.VISIBLE);
                tvLookSearch.setText(LanguageDaoUtils.getStrByFlag(context, "ViewNow"));
                linWhatsapp.setVisibility(View.GONE);

                linLookSearch.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_look));
                linCarSearch.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_car));
            }
            // The cart button depends only on isSell and not on the WhatsApp branch above, so it
            // can appear next to either the WhatsApp button or the view button.
            if (itemData.isSell == 1) {//在售
                linCarSearch.setVisibility(View.VISIBLE);
            } else {
                linCarSearch.setVisibility(View.GONE);
            }

        } else if (TextUtils.equals("673", "766")) {
            itemNo.setVisibility(View.VISIBLE);
            linSearch766.setVisibility(View.VISIBLE);
            ivLove.setVisibility(View.VISIBLE);

            LogoBeanV5 info = AppInfoUtils.getAppInfo(context);
            if (info != null && info.data != null) {
                if (info.data.enableArrivalNotice == 1 && itemData.inventory < 1) {//到货通知
                    tvArrivalnotice.setVisibility(View.VISIBLE);
                    tvArrivalnotice.setText(LanguageDaoUtils.getStrByFlag(context, "ArrivalNotice"));
                    tvArrivalnotice.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_white));

                    linWhatsapp.setVisibility(View.GONE);
                    linLookSearch.setVisibility(View.GONE);
                    linCarSearch.setVisibility(View.GONE);
                    img_right.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(itemData.whatsAppLink)) {
                    linWhatsapp.setVisibility(View.VISIBLE);
                    tvArrivalnotice.setVisibility(View.GONE);

                    linLookSearch.setVisibility(View.GONE);
                    linCarSearch.setVisibility(View.GONE);
                    img_right.setVisibility(View.GONE);

                    tvWhatsappSearch.setTextColor(Color.BLACK);
                    tvWhatsappSearch.setText(LanguageDaoUtils.getStrByFlag(context, "AhaaWhatsApp"));
                    linWhatsapp.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_white));
                } else if ((info.data.showProductListCart == 1 ? true : false) & (itemData.isSell == 1 ? true : false)) {
                    linLookSearch.setVisibility(View.VISIBLE);
                    linLookSearch.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_white));

                    imgHomeCarSearch.setVisibility(View.VISIBLE);
                    linCarSearch.setVisibility(View.VISIBLE);
                    linCarSearch.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_white));

                    img_right.setVisibility(View.GONE);

                    tvLookSearch.setText(LanguageDaoUtils.getStrByFlag(context, "BuyNow"));

                    linWhatsapp.setVisibility(View.GONE);
                    tvArrivalnotice.setVisibility(View.GONE);
                } else {
                    linCarSearch.setVisibility(View.GONE);
                    linLookSearch.setVisibility(View.GONE);
                }
            }
        } else {
            linSearch766.setVisibility(View.GONE);
            ivLove.setVisibility(View.GONE);
            emTagSearch.setVisibility(View.GONE);
        }

        // The TextView's own default colors are saved once, in a tag keyed by its id, so that a
        // recycled view colored with ahha_money can get its layout colors back later.
        if (priceText.getTag(R.id.item_price) == null) {
            priceText.setTag(R.id.item_price, priceText.getTextColors());
        }
        priceText.setText(itemData.showPrice);

        // The highlight color is used only when both showPrice and grayPrice are non-empty;
        // otherwise the saved default colors are restored.
        if ((!TextUtils.isEmpty(itemData.showPrice) && !TextUtils.isEmpty(itemData.grayPrice))) {
            priceText.setTextColor(context.getResources().getColor(R.color.ahha_money));
        } else {
            priceText.setTextColor((ColorStateList) priceText.getTag(R.id.item_price));
        }

        //划线原价
        if (!TextUtils.isEmpty(itemData.grayPrice) && !TextUtils.equals(itemData.grayPrice, itemData.showPrice)) {
            oldPriceText.setVisibility(View.VISIBLE);
            oldPriceText.setText(itemData.grayPrice);
            oldPriceText.getPaint().setFlags(oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldPriceText.setVisibility(View.INVISIBLE);
        }

        // The full image URL is imgPath plus "_400x400.ashx", and a "_40x40.ashx" version loads as
        // a thumbnail first. For example, "p/1" loads "p/1_40x40.ashx" and then
        // "p/1_400x400.ashx". gray_bg is shown if the load fails.
        RequestOptions options = RequestOptions
                .errorOf(R.drawable.gray_bg)
                .fitCenter();
        Glide.with(context)
                .load(itemData.imgPath + "_" + 400 + "x" + 400 + ".ashx")
                .apply(options)
                .thumbnail(Glide.with(context)
                        .load(itemData.imgPath + "_" + 40 + "x" + 40 + ".ashx"))
                .into(itemIcon);

        //折扣显示
        zhekouText.setVisibility(View.GONE);
        // The discount views are hidden for every item, whatever the data holds.
        zhekouLayout.setVisibility(View.GONE);
        zhekouBg.setVisibility(View.GONE);

        //到货提醒
        tvArrivalnotice.setOnClickListener(view -> {
            // Passes the name, both ids and the image path to the listener to request an arrival
            // notice.
            listener.onItemArrivalNoticeClick(itemData.productName, itemData.productId, itemData.eshopProductId, itemData.imgPath);
        });


        //跳转详情
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The image currently in the ImageView is cached locally under eshopProductId
                    // before the detail page opens, but only when the item has an image path.
                    if (!TextUtils.isEmpty(itemData.imgPath)) {
                        ImageCacheUtils.setBitmapToLocal(context, itemIcon, itemData.eshopProductId);
                    }
                    listener.toProductDetailUI(itemData.eshopProductId);
                }
            }
        });

        //查看
        linLookSearch.setOnClickListener(view -> {
            if (TextUtils.equals("673", "766")) {
                listener.onItemBuyNowClick(itemData.productId, itemData.eshopProductId);
            } else if (!TextUtils.isEmpty(itemData.eshopProductId) && !TextUtils.equals("0", itemData.eshopProductId)) {
                listener.toProductDetailUI(itemData.eshopProductId);
            }

        });

        //加入购物车
        linCarSearch.setOnClickListener(view -> {
            // Both ids are required. If no member id is stored, the user is sent to log in instead
            // of adding to the cart.
            if (!TextUtils.isEmpty(itemData.eshopProductId) && !TextUtils.isEmpty(itemData.productId)) {
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(context))) {
                    listener.toLogin();
                } else {
                    listener.toAddCar(itemData.eshopProductId, itemData.productId);
                }
            }
        });


        //喜欢
        ivLove.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(itemData.eshopProductId)) {
                // status holds the like state being asked for: "0" to remove the like when like is
                // 1, otherwise "1". The item's like field is not changed in this adapter.
                String status = "";
                if (itemData.like == 1) {
                    status = status + "0";
                } else {
                    status = status + "1";
                }
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(context))) {
                    listener.toLogin();
                } else {
                    listener.toCollect(itemData.eshopProductId, status);
                }
            }
        });

        linWhatsapp.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(itemData.whatsAppLink)) {
                // The link is opened with ACTION_VIEW through the adapter's context, so whichever
                // app handles that URI gets the intent.
                Uri uri = Uri.parse(itemData.whatsAppLink);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        });


    }

    /**
     * Replaces the listener that every click handler reads when it runs.
     */
    public void setToProductDetailListener(ToProductDetailListener listener) {
        this.listener = listener;
    }
}
