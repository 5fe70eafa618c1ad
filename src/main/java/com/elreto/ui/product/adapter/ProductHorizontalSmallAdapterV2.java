/*
 * Fills a horizontal product strip with fixed-width cards, each showing image, name, price,
 * struck-through old price, tag list, like icon and one of several action buttons. When hasMore is
 * set, the last card becomes a grayed "+" tile that asks the listener to show more instead of
 * opening a product. onBind picks which buttons appear from the product's fields and, in one
 * branch, from AppInfoUtils app settings. Taps become listener calls, EventBus events
 * (HomeLoginEvent when no member id is stored, ByLikeAddCarEvent otherwise), a WhatsApp link
 * intent, or a like request through getByLike. A successful like request is reported through
 * OnCollectListener.
 */
package com.elreto.ui.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elreto.base.adapter.product.TagAdapter;
import com.elreto.base.bean.LikeCollectBean;
import com.elreto.base.eventbus.ByLikeAddCarEvent;
import com.elreto.base.eventbus.HomeLoginEvent;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.ui.product.R;
import com.elreto.ui.product.view.interfac.SubLayoutViewOnClickListener;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Every card uses the same layout; the item data is the mDatas list held by CommonRecyclerAdapter,
 * which onBind reads to find the last position.
 */
public class ProductHorizontalSmallAdapterV2 extends CommonRecyclerAdapter<ProductListData> {

    /**
     * Receives card, "more", buy-now and arrival-notice taps; it is called without a null check,
     * so it must be non-null.
     */
    private SubLayoutViewOnClickListener listener;
    private FrameLayout.LayoutParams imageParams;
    /**
     * When true, the item at the last position is drawn and handled as the "see more" tile rather
     * than a product.
     */
    private boolean hasMore;
    private Context mContext;
    /**
     * Notified only after the server accepts a like change, with the product id and the new like
     * value.
     */
    private OnCollectListener  collectListener;

    public ProductHorizontalSmallAdapterV2(Context context, ArrayList<ProductListData> datas, boolean hasMore, SubLayoutViewOnClickListener listener, OnCollectListener collectListener) {
        super(context, datas);
        this.listener = listener;
        this.hasMore = hasMore;
        this.mContext = context;
        this.collectListener = collectListener;
        // Converts 150 dp to pixels once, for the full-width image height.
        imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ABLEStaticUtils.dp2px(context, 150));
    }

    @Override
    public int itemViewType(int position) {
        return super.itemViewType(position);
    }

    @Override
    public int setLayoutId(int position) {
        return R.layout.view_product_list_small_v2;
    }

    @Override
    public void onBind(Holder holder, final int position, ProductListData productListBean) {

        // Each card is 1/2.5 of the screen width, e.g. 1080 px wide gives 432 px cards, so about
        // two and a half show at once.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) ((mContext.getResources().getDisplayMetrics().widthPixels) / 2.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((CardView) holder.getView(R.id.card_view_layout)).setLayoutParams(params);

        // The first card has no left spacer, so the strip starts flush; every later card gets one.
        if (position == 0) {
            holder.getView(R.id.left_view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.left_view).setVisibility(View.VISIBLE);
        }

        //  最后一项隐藏右边距
        if (position > 2) {
            if (position == mDatas.size() - 1) {
                holder.getView(R.id.right_view).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.right_view).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.right_view).setVisibility(View.VISIBLE);
        }

        //  item
        ViewGroup itemViewGroup = holder.getView(R.id.view_group);
        ImageView itemImage = holder.getView(R.id.item_image);
        TextView moreTv = holder.getView(R.id.more_tv);
        TextView itemName = holder.getView(R.id.item_name);
        TextView itemPrice = holder.getView(R.id.item_price);
        TextView itemOldPrice = holder.getView(R.id.item_old_price);
        TextView itemNo = holder.getView(R.id.item_no);
        // Only products with a product number get the prefixed number text; visibility is then
        // chosen by the fixed comparison below.
        if (!TextUtils.isEmpty(productListBean.productNo)) {
            itemNo.setText(LanguageDaoUtils.getStrByFlag(context, "NoPre") + productListBean.productNo);
            if (TextUtils.equals("673", "766")){
                itemNo.setVisibility(View.VISIBLE);
            }else {
                itemNo.setVisibility(View.GONE);
            }
        } else {
            itemNo.setVisibility(View.GONE);
        }

        // The small thumbnail request is shown first while the full image loads, both built by
        // appending a size suffix to imgPath.
        itemImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context)
                .load(productListBean.imgPath + "_400x400.ashx")
                .thumbnail(Glide.with(context).load(productListBean.imgPath + "_40x40.ashx"))
                .into(itemImage);

        itemName.setText(productListBean.productName);
        itemPrice.setText(productListBean.showPrice);
        // The "+" text is only visible on the "see more" tile, set a few lines below.
        moreTv.setText("+");

        //  item显示原价格
        if (!TextUtils.isEmpty(productListBean.grayPrice) && !TextUtils.equals(productListBean.grayPrice, productListBean.showPrice)) {
            itemOldPrice.setVisibility(View.VISIBLE);
            itemOldPrice.setText(productListBean.grayPrice);
            itemOldPrice.getPaint().setFlags(itemOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
        } else {
            itemOldPrice.setVisibility(View.INVISIBLE);
        }

        //  查看更多
        if (hasMore && position == mDatas.size() - 1) {
            itemImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            moreTv.setVisibility(View.VISIBLE);
            itemName.setVisibility(View.INVISIBLE);
            itemPrice.setVisibility(View.INVISIBLE);
            itemOldPrice.setVisibility(View.INVISIBLE);
        } else {
            itemImage.clearColorFilter();
            moreTv.setVisibility(View.GONE);
            itemName.setVisibility(View.VISIBLE);
            itemPrice.setVisibility(View.VISIBLE);
            itemOldPrice.setVisibility(View.VISIBLE);
        }

        // The listener reads position as captured at bind time but compares it with the list size
        // at click time.
        holder.getView(R.id.card_view_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //  查看更多
                if (hasMore && position == mDatas.size() - 1) {
                    listener.onMoreClick();
                } else {
                    //  操作对应的商品
                    if (!TextUtils.isEmpty(productListBean.eshopProductId) && !TextUtils.equals("0", productListBean.eshopProductId)) {
                        ImageCacheUtils.setBitmapToLocal(context, view.findViewById(R.id.item_image), productListBean.eshopProductId);
                        listener.onItemClick(productListBean.eshopProductId);
                    }
                }
            }
        });
        LinearLayout lin766 = holder.getView(R.id.lin_766);
        /**
         * 按钮看一看
         */
        LinearLayout linLook = holder.getView(R.id.lin_look);
        ImageView imgRight = holder.getView(R.id.img_right);
        TextView tvWhatsapp = holder.getView(R.id.tv_whatsapp);
        TextView tvLook = holder.getView(R.id.tv_look);
        LinearLayout linCar = holder.getView(R.id.lin_car);
        ImageView ivLove = holder.getView(R.id.iv_love);
        ImageView imgHomeCar = holder.getView(R.id.img_home_car);

        TextView tvHomeArrivalnotice = holder.getView(R.id.tv_home_arrivalnotice);
        LinearLayout linWhatsapp = holder.getView(R.id.lin_whatsapp);


        //  将商品属性添加至RecyclerView中展示
        RecyclerView rvTag = holder.getView(R.id.rv_tag);
        rvTag.setLayoutManager(new LinearLayoutManager(mContext));
        rvTag.setAdapter(new TagAdapter(mContext, productListBean.tagList));
        //点赞显示
        if(productListBean.like==1){
            ivLove.setImageResource(R.drawable.select_like);
        }else {
            ivLove.setImageResource(R.drawable.no_love);
        }
        if (TextUtils.equals("766", "766")) {
            ivLove.setVisibility(View.VISIBLE);
            lin766.setVisibility(View.VISIBLE);
            rvTag.setVisibility(View.VISIBLE);
            // With a WhatsApp link, only the green WhatsApp button shows; otherwise the "view now"
            // button shows and the cart shows only when isSell is 1.
            if (!TextUtils.isEmpty(productListBean.whatsAppLink) && productListBean.whatsAppLink.length() > 0) {
                /**
                 * whatsapp 显示
                 * 看一看 和 购物车 隐藏
                 */
                linWhatsapp.setVisibility(View.VISIBLE);
                tvWhatsapp.setVisibility(View.VISIBLE);
                tvWhatsapp.setText(LanguageDaoUtils.getStrByFlag(mContext, "AhaaWhatsApp"));
                linWhatsapp.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_whatsapp));
                tvWhatsapp.setTextColor(Color.WHITE);
                linLook.setVisibility(View.GONE);
                imgRight.setVisibility(View.GONE);
                linCar.setVisibility(View.GONE);

            } else {/**
             * 看一看 显示
             * whatsapp 隐藏, 可售时显示购物车
             */
                linLook.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.VISIBLE);
                linLook.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_look));
                linCar.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_car));
                tvLook.setText(LanguageDaoUtils.getStrByFlag(mContext, "ViewNow"));
                tvWhatsapp.setVisibility(View.GONE);
                linWhatsapp.setVisibility(View.GONE);
                if (productListBean.isSell == 1) {
                    linCar.setVisibility(View.VISIBLE);
                } else {
                    linCar.setVisibility(View.GONE);
                }
            }
        } else if (TextUtils.equals("673", "766")) {
            lin766.setVisibility(View.VISIBLE);
            ivLove.setVisibility(View.VISIBLE);

            // The buttons in this branch also depend on app settings; when they or their data are
            // null, none of these buttons are changed.
            LogoBeanV5 logoBeanV5 = AppInfoUtils.getAppInfo(mContext);
            if (logoBeanV5 != null && logoBeanV5.data != null) {
                //到货通知(无货才有)
                if (logoBeanV5.data.enableArrivalNotice == 1&&productListBean.inventory < 1) {
                    tvHomeArrivalnotice.setVisibility(View.VISIBLE);
                    tvHomeArrivalnotice.setText(LanguageDaoUtils.getStrByFlag(mContext, "ArrivalNotice"));
                    tvHomeArrivalnotice.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_white));
                    linWhatsapp.setVisibility(View.GONE);
                    linLook.setVisibility(View.GONE);
                    linCar.setVisibility(View.GONE);
                    imgRight.setVisibility(View.GONE);
                }
                else if (!TextUtils.isEmpty(productListBean.whatsAppLink)) {
                    /**
                     * whatsapp 显示
                     * 看一看/购买 隐藏
                     */
                    linWhatsapp.setVisibility(View.VISIBLE);
                    tvHomeArrivalnotice.setVisibility(View.GONE);
                    linLook.setVisibility(View.GONE);
                    linCar.setVisibility(View.GONE);
                    imgRight.setVisibility(View.GONE);
                    tvWhatsapp.setTextColor(Color.BLACK);
                    tvWhatsapp.setText(LanguageDaoUtils.getStrByFlag(mContext, "AhaaWhatsApp"));

                } else if ((logoBeanV5.data.showProductListCart == 1) & (productListBean.isSell == 1)) {
                    /**
                     * 购买 和 购物车 显示
                     * whatsapp 隐藏
                     */
                    linLook.setVisibility(View.VISIBLE);
                    linLook.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_white));
                    imgHomeCar.setVisibility(View.VISIBLE);
                    linCar.setVisibility(View.VISIBLE);
                    linCar.setBackground(mContext.getResources().getDrawable(R.drawable.background_dialog_white));
                    imgRight.setVisibility(View.GONE);
                    tvLook.setText(LanguageDaoUtils.getStrByFlag(mContext, "BuyNow"));
                    linWhatsapp.setVisibility(View.GONE);
                    tvHomeArrivalnotice.setVisibility(View.GONE);
                } else {
                    linCar.setVisibility(View.GONE);
                    linLook.setVisibility(View.GONE);
                }
            }
        } else {
            rvTag.setVisibility(View.GONE);
            lin766.setVisibility(View.GONE);
            ivLove.setVisibility(View.GONE);
        }
        //  价格颜色
        if (TextUtils.equals("673", "766") || (TextUtils.equals("766", "766") && !TextUtils.isEmpty(productListBean.showPrice) && !TextUtils.isEmpty(productListBean.grayPrice))) {
            itemPrice.setTextColor(mContext.getResources().getColor(R.color.ahha_money));
        } else {
            itemPrice.setTextColor(mContext.getResources().getColor(R.color.gray_33));
        }


        //  item显示原价格
        if (!(hasMore && position == mDatas.size() - 1) && !TextUtils.isEmpty(productListBean.grayPrice) && !TextUtils.equals(productListBean.grayPrice, productListBean.showPrice)) {
            itemOldPrice.setVisibility(View.VISIBLE);
            itemOldPrice.setText(productListBean.grayPrice);
            itemOldPrice.getPaint().setFlags(itemOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横线
        } else {
            itemOldPrice.setVisibility(View.INVISIBLE);
            itemOldPrice.setText("");
        }
        linLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy-now needs a stored member id; without one a HomeLoginEvent is posted so a
                // login screen can be opened.
                if (TextUtils.equals("673", "766")) {
                    String memberId = MemberInfoUtilsV5.getMemberId(mContext);
                    if (TextUtils.isEmpty(memberId)) {
                        //非会员点击购买,,,跳转到登陆页面
                        EventBus.getDefault().post(new HomeLoginEvent());
                    } else {
                        listener.onItemBuyNowClick(productListBean.productId,productListBean.eshopProductId);
                    }
                } else if (TextUtils.isEmpty(productListBean.eshopProductId) || TextUtils.equals("0", productListBean.eshopProductId)) {
                    return;
                } else {
                    listener.onItemClick(productListBean.eshopProductId);
                }
            }
        });
        //到货通知
        tvHomeArrivalnotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemArrivalNoticeClick(productListBean.productName,productListBean.productId,productListBean.eshopProductId,productListBean.imgPath);
            }
        });
        linCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding to cart needs both ids; a logged-out user gets a HomeLoginEvent instead
                // of a ByLikeAddCarEvent carrying both ids and 1.
                if (TextUtils.isEmpty(productListBean.eshopProductId) || TextUtils.isEmpty(productListBean.productId)) {
                    return;
                } else {
                    String memberId = MemberInfoUtilsV5.getMemberId(mContext);
                    if (TextUtils.isEmpty(memberId)) {
                        //非会员点击购买,,,跳转到登陆页面
                        EventBus.getDefault().post(new HomeLoginEvent());
                    } else {
                        EventBus.getDefault().post(new ByLikeAddCarEvent(productListBean.eshopProductId, productListBean.productId, 1));
                    }
                }
            }
        });
        linWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(productListBean.whatsAppLink)) {
                    return;
                } else {
                    // The link is opened by any app that handles it; a malformed link or no
                    // handler throws, which is caught and only printed.
                    try {
                        Uri uri = Uri.parse(productListBean.whatsAppLink);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(it);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        });
         //点赞
        ivLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Products without a shop product id ignore like taps.
                if (TextUtils.isEmpty(productListBean.eshopProductId)) {
                    return;
                } else {
                    // The request asks for the opposite of the current state: like 1 sends "0",
                    // any other value sends "1"; productListBean.like itself is not changed here.
                    String newLike="";
                    if(productListBean.like==1){
                        newLike=""+0;
                    }else {
                        newLike=""+1;
                    }
                    String memberId = MemberInfoUtilsV5.getMemberId(mContext);
                    if (TextUtils.isEmpty(memberId)) {
                        //非会员跳转到登陆页面
                        EventBus.getDefault().post(new HomeLoginEvent());
                    } else {
                        getByLike(context,productListBean.eshopProductId,newLike);
                    }
                }
            }
        });

    }


    /**
     * Sends one like change for a single shop product id, serialized as a one-element JSON list
     * under "eshopProductIds" on top of the common request map from ABLEHttpsUrl.getMapV5.
     */
    public void getByLike(Context context,String goodCode,String isLike) {
        ArrayList<MultipleCollectionSalesModel> modelArrayList = new ArrayList<>();
        modelArrayList.add(new MultipleCollectionSalesModel(goodCode));
        Map<String, String> mapV5 = ABLEHttpsUrl.getMapV5(context);
        mapV5.put("eshopProductIds", new Gson().toJson(modelArrayList));
        mapV5.put("like", isLike);
        OkhttpUtil.okHttpPost( "https://shop-api.example/shopapi/api/Favorite/MultipleProductV5", mapV5, new CallBackUtil.CallBackString() {
            // A failed request is dropped silently: no toast and no listener call.
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response == null)
                    return;
                try {
                    LikeCollectBean colleceResultBean = new Gson().fromJson(response, LikeCollectBean.class);
                    // Only a parsed response with code 0 counts as success; the toast text is
                    // built by joining localized strings with no separator.
                    if (colleceResultBean != null && colleceResultBean.getCode() == 0) {
                        if (TextUtils.equals(isLike, "1")) {
                            ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "Collection") +
                                    LanguageDaoUtils.getStrByFlag(context, "success"));
                        } else {
                            ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context, "cancel") +
                                    LanguageDaoUtils.getStrByFlag(context, "Collection") +
                                    LanguageDaoUtils.getStrByFlag(context, "success"));
                        }
                        // The caller is told only after success, so it can update its own data
                        // with the new like value.
                        collectListener.onCollectListener(goodCode,isLike);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
