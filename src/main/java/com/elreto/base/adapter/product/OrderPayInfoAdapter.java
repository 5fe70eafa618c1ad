/*
 * Renders each payment record of an order as a card: localized labels beside status, amount,
 * method and time, an optional HTML payment description, an upload button and a horizontal strip
 * of receipt images. convert fills every view for the bound item and sets visibility both ways,
 * because the holder may still show state from an earlier item. Tapping upload posts an
 * OrderDetailsUploadReceipt event carrying the payment id and its comma-separated image urls, for
 * whatever subscribes to it. The url field feeds the image strip through the nested ImageData list
 * and UmberofpapenrAdapter, and tapping an image opens ZoomInImageActivity with that one image.
 */
package com.elreto.base.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.OrderDetailsUploadReceipt;
import com.elreto.base.model.member.OrderDetailBeanV7;
import com.elreto.base.ui.ZoomInImageActivity;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderPayInfoAdapter extends BaseQuickAdapter<OrderDetailBeanV7.PayListBean, BaseViewHolder> {

    /**
     * Used for label lookups, the nested layout manager and image adapter, and for starting the
     * zoom activity, so it must be a context that can start activities.
     */
    public Context mContext;

    public OrderPayInfoAdapter(Context context, List<OrderDetailBeanV7.PayListBean> data) {
        super(R.layout.order_pay_info_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderDetailBeanV7.PayListBean item) {
        helper.setText(R.id.tv_payment_content, LanguageDaoUtils.getStrByFlag("PaymentStatus")+"： ");
        helper.setText(R.id.tv_pay_status, item.payStatusName + "");
        helper.setText(R.id.tv_payment_money, LanguageDaoUtils.getStrByFlag(mContext,"Paymentamount") + "： ");
        helper.setText(R.id.tv_pay_money, item.orderPayAmount);
        helper.setText(R.id.tv_payment_method_title, LanguageDaoUtils.getStrByFlag(mContext,"paymentMethod")+"： ");
        helper.setText(R.id.tv_payment_method, item.paymentName + "");
        helper.setText(R.id.tv_payment_date_title, LanguageDaoUtils.getStrByFlag(mContext,"PaymentTime")+"： ");
        helper.setText(R.id.tv_payment_date, item.paymentTime + "");
        helper.setText(R.id.tv_uploading_umberofpapenr, LanguageDaoUtils.getStrByFlag(mContext,"uploadingUmberofpapenr")+"： ");
        helper.setText(R.id.order_detail_uploading_button, LanguageDaoUtils.getStrByFlag(mContext,"Upload"));
        helper.getView(R.id.order_detail_uploading_button).setBackgroundColor(Color.parseColor(AppInfoUtils.getBtnColor()));
        helper.getView(R.id.order_detail_uploading_button).setBackground(BgUtils.getSelectBg(mContext));//上傳入數紙
        helper.setText(R.id.tv_umberofpapenr, LanguageDaoUtils.getStrByFlag("Numberofpaper"));
        // An empty description hides the whole block; a content of exactly "<br />" keeps the
        // block but hides the text view, so a lone line break shows no text row.
        if (!TextUtils.isEmpty(item.paymentContent)) {
            //如果付款内容不是空的话,就显示
            helper.getView(R.id.order_details_pay_style_des_layout).setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.paymentContent) || TextUtils.equals("<br />", item.paymentContent)) {
                helper.getView(R.id.order_details_item_payment_des).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.order_details_item_payment_des).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.order_details_item_payment_des)).setText(Html.fromHtml(item.paymentContent));
            }
        } else {
            helper.getView(R.id.order_details_pay_style_des_layout).setVisibility(View.GONE);
        }

        // Only the value 1 shows the upload row; 0 or any other value hides it.
        if (item.uploadReceipt == 1) {//可上傳入數紙
            helper.getView(R.id.lin_umberofpapenr).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.lin_umberofpapenr).setVisibility(View.GONE);
        }
        // The listener is set on every bind so a recycled row posts the current item's payId and
        // url rather than an earlier one's.
        helper.getView(R.id.order_detail_uploading_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OrderDetailsUploadReceipt(item.payId, item.url));
                ABLELogUtils.d("m_tag_loadReceipt", "點擊-上傳入數紙payId:" + item.payId);
                ABLELogUtils.d("m_tag_loadReceipt", "點擊-圖片地址:" + item.url);
            }
        });

        RecyclerView image_rv = helper.getView(R.id.rv_detail_upload);
        image_rv.setHasFixedSize(true);
        // With nested scrolling off, this inner horizontal list does not dispatch nested scroll
        // events to its scrolling parent.
        image_rv.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        image_rv.setLayoutManager(layoutManager);
        //原图显示
        if (!TextUtils.isEmpty(item.url)) {
            final List<ImageData> imgList = new ArrayList<>();
            helper.getView(R.id.lin_proof).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_umberofpapenr).setVisibility(View.VISIBLE);
            // String.split drops trailing empty pieces, so "a.jpg,b.jpg," yields two entries,
            // while "a.jpg,,b.jpg" yields three with an empty middle one.
            String[] split = item.url.split(",");
            for (int i1 = 0; i1 < split.length; i1++) {
                ImageData imageData = new ImageData();
                imageData.url = split[i1];
                imgList.add(imageData);
            }
            ABLELogUtils.e("m_tag_", "imgList:" + GsonUtil.obj2Json(imgList));
            UmberofpapenrAdapter uploadAdapter = new UmberofpapenrAdapter(mContext,imgList);
            image_rv.setAdapter(uploadAdapter);
            uploadAdapter.notifyDataSetChanged();
            uploadAdapter.setOnItemClickListener((adapter1, view, position) -> {
                // Each ImageData gets only url here, so path stays "" and the fallback only
                // matters for an empty piece from the split; the activity receives a one-element
                // array.
                String[] thumUrlList = {!TextUtils.isEmpty(imgList.get(position).url) ? imgList.get(position).url : imgList.get(position).path};

                Intent intent = new Intent(mContext, ZoomInImageActivity.class);
                intent.putExtra("ImgPath", thumUrlList);
                mContext.startActivity(intent);
            });
        } else {
            helper.getView(R.id.lin_proof).setVisibility(View.GONE);
            helper.getView(R.id.tv_umberofpapenr).setVisibility(View.GONE);
        }
    }


    /**
     * Holds one receipt image; url comes from the split in convert and path keeps its empty
     * default in this adapter, serving only as the click fallback.
     */
    public static class ImageData {
        public String url = "";
        public String path = "";
    }
}
