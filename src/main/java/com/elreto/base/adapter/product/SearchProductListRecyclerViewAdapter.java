/*
 * Binds product search results into cards. Each card shows an image, name, price, a struck-through
 * old price when it differs, a like heart and action buttons whose visibility depends on the
 * item's sell flag, WhatsApp link and app settings. Most clicks go out through the
 * ToProductDetailListener given to setToProductDetailListener. The cart button instead posts an
 * add-to-cart request through addShopCart, and the heart calls getByLike, which reports a
 * confirmed change back through listener.toCollect. Logged-out users are sent to login by posting
 * a HomeLoginEvent or calling listener.toLogin. Several handlers call the listener without
 * checking it, so it must be set before cards are clicked.
 */
package com.elreto.base.adapter.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.elreto.base.bean.LikeCollectBean;
import com.elreto.base.eventbus.CartListRefreshEvent;
import com.elreto.base.eventbus.HomeLoginEvent;
import com.elreto.base.model.AddShopCartBody;
import com.elreto.base.model.member.MultipleCollectionSalesModel;
import com.elreto.base.model.product.AddCarBean;
import com.elreto.base.model.product.AddCarResponseBean;
import com.elreto.base.model.product.ProductListData;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.CallBackUtil;
import com.elreto.base.net.OkhttpUtil;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.base.util.image.ImageUtils;
import com.elreto.base.util.params.ParamsUtils_C2;
import com.fingerth.commonadapter.recycleradapter.CommonRecyclerAdapter;
import com.fingerth.commonadapter.recycleradapter.Holder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generic base adapter holds the item list and view holders and calls setLayoutId and onBind
 * for each position.
 */
public class SearchProductListRecyclerViewAdapter extends CommonRecyclerAdapter<ProductListData> {

    /**
     * Kept as an Activity because startActivity, progress dialogs and result dialogs are all run
     * against it.
     */
    private Activity mContext;
    private ToProductDetailListener listener;

    public SearchProductListRecyclerViewAdapter(Activity context, ArrayList<ProductListData> sourceList) {
        super(context, sourceList);
        mContext = context;
    }

    /**
     * Every position uses the same card layout, whatever its index.
     */
    @Override
    public int setLayoutId(int position) {
        return R.layout.item_product_recycle_view;
    }

    @Override
    public void onBind(Holder holder, int position, ProductListData productListData) {
        ImageView itemImage = (ImageView) holder.getView(R.id.item_image);
        FrameLayout bgLayout = (FrameLayout) holder.getView(R.id.bg_zhekou_layout);
        TextView zhekouTv = (TextView) holder.getView(R.id.item_zhekou);
        TextView name = (TextView) holder.getView(R.id.item_name);
        TextView money = (TextView) holder.getView(R.id.item_price);
        TextView oldMoney = (TextView) holder.getView(R.id.item_old_price);
        RelativeLayout bgImageLayout = (RelativeLayout) holder.getView(R.id.image_layout);
        View zhekouBg = (View) holder.getView(R.id.zhekou_view_bg);
        CardView cardView = (CardView)holder.getView(R.id.card_view_layout);
        // Even positions get 2.5dp padding on the top and right, odd positions on the top and
        // left, so each adjacent pair is separated by a gap. For example, position 4 gets (0,
        // 2.5dp, 2.5dp, 0) and position 5 gets (2.5dp, 2.5dp, 0, 0).
        if (position %2 ==0){
            cardView.setContentPadding(0, ABLEStaticUtils.dp2px(context,2.5f),ABLEStaticUtils.dp2px(context,2.5f),0);
        }else {
            cardView.setContentPadding( ABLEStaticUtils.dp2px(context,2.5f), ABLEStaticUtils.dp2px(context,2.5f),0,0);
        }

        // 调整图片的高宽
        bgImageLayout.setLayoutParams(ParamsUtils_C2.getGridViewItemLinearLayoutLayoutParams(context));

        holder.setText(R.id.item_name, productListData.productName);

        LinearLayout lin_766_search = (LinearLayout)holder.getView(R.id.lin_766_search);
        LinearLayout lin_look_search = (LinearLayout)holder.getView(R.id.lin_look_search);
        TextView tv_whatsapp_search = (TextView)holder.getView(R.id.tv_whatsapp_search);
        TextView tv_look_search = (TextView)holder.getView(R.id.tv_look_search);
        LinearLayout lin_car_search = (LinearLayout)holder.getView(R.id.lin_car_search);
        ImageView iv_love = (ImageView)holder.getView(R.id.iv_love);
        ImageView img_home_car_search = (ImageView)holder.getView(R.id.img_home_car_search);
        FrameLayout em_tag_search = (FrameLayout)holder.getView(R.id.em_tag_search);
        LinearLayout lin_whatsapp = (LinearLayout)holder.getView(R.id.lin_whatsapp);
        RecyclerView rvTagSearch = (RecyclerView)holder.getView(R.id.rv_tag_search);
        // A new layout manager and tag adapter are built on every bind, so the nested list always
        // shows this item's tagList rather than the tags of a recycled item.
        rvTagSearch.setLayoutManager(new LinearLayoutManager(mContext));
        SearchTagAdapter tagAdapter = new SearchTagAdapter(mContext,productListData.tagList);
        rvTagSearch.setAdapter(tagAdapter);
        TextView tv_home_arrivalnotice = (TextView) holder.getView(R.id.tv_home_arrivalnotice);
        ImageView img_right = (ImageView) holder.getView(R.id.img_right);
        TextView itemNo = (TextView) holder.getView(R.id.item_no);

        // The number is shown with the localized "NoPre" prefix, and an empty productNo hides the
        // view entirely.
        if (!TextUtils.isEmpty(productListData.productNo)) {
            itemNo.setText(LanguageDaoUtils.getStrByFlag(context, "NoPre") + productListData.productNo);
            if (TextUtils.equals("673", "766")) {
                itemNo.setVisibility(View.VISIBLE);
            } else {
                itemNo.setVisibility(View.GONE);
            }
        } else {
            itemNo.setVisibility(View.GONE);
        }
        // Only like == 1 shows the filled heart; any other value shows the empty one.
        if (productListData.like == 1) {
            iv_love.setImageResource(R.drawable.select_like);
        } else {
            iv_love.setImageResource(R.drawable.no_love);
        }
        money.setText(productListData.showPrice);

        // This branch tints the cart icon white and shows the heart, tag area and action row. The
        // cart button first follows isSell. Then, with no WhatsApp link, the view-now and cart
        // buttons keep that state. With a link, only the WhatsApp button shows, and the cart
        // button is hidden even when isSell is 1.
        if (TextUtils.equals("766", "766")) {

            Drawable imgHook = ImageUtils.getHook(mContext, R.drawable.fine_menu_cart, Color.parseColor("#FFFFFF"));
            img_home_car_search.setImageDrawable(imgHook);
            iv_love.setVisibility(View.VISIBLE);
            lin_766_search.setVisibility(View.VISIBLE);
            em_tag_search.setVisibility(View.VISIBLE);
            money.setTextColor(context.getResources().getColor(R.color.ahha_money));
            if (productListData.isSell == 1) {
                lin_car_search.setVisibility(View.VISIBLE);
            } else {
                lin_car_search.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(productListData.whatsAppLink) || productListData.whatsAppLink.length() <= 0) {
                lin_look_search.setVisibility(View.VISIBLE);
                tv_look_search.setText(LanguageDaoUtils.getStrByFlag(mContext,"ViewNow"));
                lin_whatsapp.setVisibility(View.GONE);

                lin_look_search.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_look));
                lin_car_search.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_car));
            }else {
                lin_whatsapp.setVisibility(View.VISIBLE);
                tv_whatsapp_search.setText(LanguageDaoUtils.getStrByFlag(mContext,"AhaaWhatsApp"));
                tv_whatsapp_search.setTextColor(context.getResources().getColor(R.color.white));

                lin_whatsapp.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_whatsapp));
                lin_look_search.setVisibility(View.GONE);
                lin_car_search.setVisibility(View.GONE);
            }

        } else if (TextUtils.equals("766", "673")) {

            lin_766_search.setVisibility(View.VISIBLE);
            LogoBeanV5 appInfo = AppInfoUtils.getAppInfo(context);
            if(appInfo != null && appInfo.data != null){
                if(appInfo.data.enableArrivalNotice == 1 && productListData.inventory < 1){
                    tv_home_arrivalnotice.setVisibility(View.VISIBLE);
                    tv_home_arrivalnotice.setText(LanguageDaoUtils.getStrByFlag(context, "ArrivalNotice"));
                    tv_home_arrivalnotice.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_white));
                    lin_whatsapp.setVisibility(View.GONE);
                    lin_look_search.setVisibility(View.GONE);
                    lin_car_search.setVisibility(View.GONE);
                    img_right.setVisibility(View.GONE);
                }else{
                    if (!TextUtils.isEmpty(productListData.whatsAppLink)) {
                        lin_whatsapp.setVisibility(View.VISIBLE);
                        tv_home_arrivalnotice.setVisibility(View.GONE);
                        lin_look_search.setVisibility(View.GONE);
                        lin_car_search.setVisibility(View.GONE);
                        img_right.setVisibility(View.GONE);
                        tv_whatsapp_search.setTextColor(Color.BLACK);
                        tv_whatsapp_search.setText(LanguageDaoUtils.getStrByFlag(context,"AhaaWhatsApp"));
                        lin_whatsapp.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_white));
                    } else {
                        if (appInfo.data.showProductListCart == 1 & productListData.isSell == 1) {
                            lin_look_search.setVisibility(View.VISIBLE);
                            lin_look_search.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_white));
                            img_home_car_search.setVisibility(View.VISIBLE);
                            lin_car_search.setVisibility(View.VISIBLE);
                            lin_car_search.setBackground(context.getResources().getDrawable(R.drawable.background_dialog_white));
                            img_right.setVisibility(View.GONE);
                            tv_look_search.setText(LanguageDaoUtils.getStrByFlag(context, "BuyNow"));
                            lin_whatsapp.setVisibility(View.GONE);
                            tv_home_arrivalnotice.setVisibility(View.GONE);
                        } else {
                            lin_car_search.setVisibility(View.GONE);
                            lin_look_search.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // Fallback hides the whole action row, the heart and the tag area.
            lin_766_search.setVisibility(View.GONE);
            iv_love.setVisibility(View.GONE);
            em_tag_search.setVisibility(View.GONE);
        }
        // 判断折扣价格是否有修改>>>
        if (!TextUtils.isEmpty(productListData.grayPrice)
                && !TextUtils.equals(productListData.grayPrice, productListData.showPrice)) {
            oldMoney.setVisibility(View.VISIBLE);
            oldMoney.setText(productListData.grayPrice);
            // Strike-through is added to the paint's existing flags rather than replacing them.
            oldMoney.getPaint().setFlags(oldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so cards with and without an old
            // price keep the same height.
            oldMoney.setVisibility(View.INVISIBLE);
        }
        // <<<

        // 加载图片设置
        RequestOptions options = RequestOptions
                .errorOf(R.drawable.gray_bg)
                .fitCenter();

        // Loads the 400x400 variant of imgPath and shows the 40x40 variant as a quick thumbnail
        // until it arrives. On failure the gray_bg drawable is shown, and the image is
        // fit-centered.
        Glide.with(context)
                .load(productListData.imgPath + "_400x400.ashx")
                .apply(options)
                .thumbnail(Glide.with(context).load(productListData.imgPath + "_40x40.ashx"))
                .into(itemImage);


        // 隐藏折扣显示
        zhekouTv.setVisibility(View.GONE);
        // The discount badge views are hidden on every bind, whatever the item's prices.
        bgLayout.setVisibility(View.GONE);
        zhekouBg.setVisibility(View.GONE);

        // 到货通知
        tv_home_arrivalnotice.setOnClickListener(view -> {
            // Passes the name, both ids and the image path so the listener can build the
            // arrival-notice request for this product.
            listener.onItemArrivalNoticeClick(productListData.productName,productListData.productId,productListData.eshopProductId, productListData.imgPath);
        });

        cardView.setOnClickListener(v -> {
            if(listener != null) {
                // 缓存图片
                ImageCacheUtils.setBitmapToLocal(context,itemImage,productListData.eshopProductId);
                // mLastClickTime is one field for the whole adapter, so the guard spans all cards.
                // A click at 5000 ms opens a product, a click on another card at 5600 ms is
                // ignored, and one at 6000 ms opens (difference 1000 ≥ 1000).
                if ((System.currentTimeMillis() - mLastClickTime)>=TIME_INTERVAL){
                    mLastClickTime = System.currentTimeMillis();
                    listener.toProductDetailUI(productListData.eshopProductId);
                }
            }
        });

        // One path requires a logged-in member before reporting buy-now and posts HomeLoginEvent
        // otherwise. The other path opens the detail page only for a non-empty eshopProductId
        // other than "0".
        lin_look_search.setOnClickListener(v -> {
            if(TextUtils.equals("766","673")){
                if(TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(mContext))){
                    EventBus.getDefault().post(new HomeLoginEvent());
                }else{
                    listener.onItemBuyNowClick(productListData.productId, productListData.eshopProductId);
                }
            }else{
                if(!TextUtils.isEmpty(productListData.eshopProductId) && !TextUtils.equals("0", productListData.eshopProductId)) {
                    listener.toProductDetailUI(productListData.eshopProductId);
                }
            }
        });

        lin_car_search.setOnClickListener(v -> {
            // Both ids are required, and the item is added with quantity "1". A logged-out user
            // gets a HomeLoginEvent instead of a request.
            if(!TextUtils.isEmpty(productListData.eshopProductId) && !TextUtils.isEmpty(productListData.productId)) {
                if(TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(mContext))) {
                    EventBus.getDefault().post(new HomeLoginEvent());
                } else {
                    AddShopCartBody cartBody = new AddShopCartBody(productListData.eshopProductId,productListData.productId,"1",null);
                    addShopCart(mContext, cartBody);
                }
            }
        });

        iv_love.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(productListData.eshopProductId)) {
                String likeString;
                // The requested state is the opposite of the current one: like 1 sends "0" to
                // remove the favourite, and anything else sends "1". productListData.like itself
                // is not changed here.
                if (productListData.like == 1) {
                    likeString = "" + "0";
                } else {
                    likeString = "" + "1";
                }

                // Unlike the cart button, a logged-out tap here is routed to listener.toLogin
                // rather than to the event bus.
                if (TextUtils.isEmpty(MemberInfoUtilsV5.getMemberId(mContext))) {
                    listener.toLogin();
                } else {
                    getByLike(mContext, productListData.eshopProductId, likeString);

                }
            }

        });


        lin_whatsapp.setOnClickListener(v -> {
            Log.e("m_tag_whatsapps","whatsapps为:"+ productListData.whatsAppLink);
            if (!TextUtils.isEmpty(productListData.whatsAppLink)) {
                // Any failure to parse the link or to find an app for ACTION_VIEW is caught and
                // printed, so the tap then does nothing.
                try {
                    Uri uri = Uri.parse(productListData.whatsAppLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 防止双击
    private  long mLastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted card clicks, measured against
     * mLastClickTime, which is shared by all cards.
     */
    public static final int TIME_INTERVAL= 1000;// 毫秒

    // Item接口
    public void setToProductDetailListener(ToProductDetailListener listener){
        this.listener = listener;
    }

    //添加购物车
    public void addShopCart(Activity activity, AddShopCartBody body){
        // The progress dialog is dismissed in both the response and the error callback.
        DiaLogUtils.showProgress(activity,false);
        AppAreaUtils utils = new AppAreaUtils();
        // Combines app version, OS release, member id, language and currency with the cart fields
        // from body. The arguments follow AddCarBean's constructor order, so they must be kept in
        // step with it.
        AddCarBean carBody = new AddCarBean(VersionUtil.getVersionName(activity) + "",
                "1",
                "" + Build.VERSION.RELEASE + "",
                "766",
                "",
                MemberInfoUtilsV5.getMemberIdForMap(activity),
                utils.getLanguage(activity),
                utils.getCurrency(activity),
                body.quantity,
                body.pOSChildProductId,
                body.eshopProductID,
                body.productRemovalServiceBean,
                body.category,
                body.promotionId,
                body.jsonContent,
                body.assembleKey,
                body.childProducts);
        JSONObject jSONObjectParam;
        try {
            // The bean is serialized with Gson and then re-read as a JSONObject because the
            // request helper takes a JSONObject body. If conversion fails, no request is sent.
            jSONObjectParam = new JSONObject(new Gson().toJson(carBody));
        } catch (JSONException e) {
            e.printStackTrace();
            jSONObjectParam = null;
        }
        if (jSONObjectParam != null) {
            RequestDataTool.getInstance(activity).requestDataUsePOSTForJsonObject("https://shopapi.example/shop/api/shopcart/AddV6", jSONObjectParam, response -> {
                DiaLogUtils.dismissProgress();
                AddCarResponseBean mBean;
                try {
                    Gson gson = new Gson();
                    // A body that cannot be parsed leaves mBean null, which is reported as a
                    // network error toast.
                    mBean = gson.fromJson(response.toString(), AddCarResponseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    mBean = null;
                }
                if (mBean == null) {
                    ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                    return;
                }
                String message = mBean.getMessage();
                // Code 0 shows the success dialog and posts CartListRefreshEvent so cart views can
                // reload. Any other code shows the server message, or the NetworkError text when
                // that message is empty.
                if(mBean.getCode() == 0){
                    DiaLogUtils.showSuccess(activity,LanguageDaoUtils.getStrByFlag(activity,"AddToCartSuccessful"));
                    EventBus.getDefault().post(new CartListRefreshEvent());
                }

                if (mBean.getCode() != 0) {
                    DiaLogUtils.showInfo(activity, TextUtils.isEmpty(mBean.getMessage()) ? LanguageDaoUtils.getStrByFlag(activity,"NetworkError"):message);
                }
            }, (error, tag) -> {
                // Transport failures close the progress dialog and show the same NetworkError
                // toast as an unreadable response.
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            });
        }
    }

    /**
     * 添加或取消收藏单品
     *
     * @param like      状态
     */
    public void getByLike(final Context context, final String eshopProductId, final String like) {
        // The endpoint takes a list, so the single id is wrapped in a one-element list and sent as
        // a JSON array under "eshopProductIds", alongside the common parameters from getMapV5.
        ArrayList<MultipleCollectionSalesModel> list = new ArrayList<>();
        list.add(new MultipleCollectionSalesModel(eshopProductId));
        //创建参数
        Map<String, String> map = ABLEHttpsUrl.getMapV5(context);
        map.put("eshopProductIds",new Gson().toJson(list));
        map.put("like", like);
        OkhttpUtil.okHttpPost("https://shopapi.example/shop/api/Favorite/MultipleProductV5", map, new CallBackUtil.CallBackString() {
            // Network failures are dropped without any message to the user.
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        Gson gson = new Gson();
                        LikeCollectBean likeCollectBean = gson.fromJson(response, LikeCollectBean.class);
                        if (likeCollectBean != null) {
                            // Only code 0 counts as success. "1" toasts the collected message, and
                            // anything else toasts the cancelled message.
                            if (likeCollectBean.getCode() == 0) {
                                if (TextUtils.equals(like, "1")) {
                                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context,"Collection") + LanguageDaoUtils.getStrByFlag(context,"success"));
                                }else{
                                    ABLEToastUtils.showToast(context, LanguageDaoUtils.getStrByFlag(context,"cancel") + LanguageDaoUtils.getStrByFlag(context,"Collection") + LanguageDaoUtils.getStrByFlag(context,"success"));
                                }
                                // Reports the confirmed state to the listener only after the
                                // server accepts it, leaving the host to update the item.
                                listener.toCollect(eshopProductId,like);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
