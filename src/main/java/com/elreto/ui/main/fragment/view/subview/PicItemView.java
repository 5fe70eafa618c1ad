/*
 * Card that shows a home-layout image at a size chosen by picType and forwards taps to a listener.
 * setPicTypeAndData stores the data and listener, sets the card padding and starts the Glide load.
 * onClick reads the stored data, so that data must be set before the first tap. Taps are routed by
 * the same four action names, guards and listener methods as the button tile.
 */
package com.elreto.ui.main.fragment.view.subview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;

public class PicItemView extends FrameLayout implements View.OnClickListener {

    private ImageView icon_iv;
    private CardView cardView;
    private HomeSubLayoutViewOnClickListener listener;
    private HomeLayoutDataBean.ImagesData imagesData;

    public PicItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_pic_item, this);

        cardView = view.findViewById(R.id.card_view);
        icon_iv = view.findViewById(R.id.icon_iv);

        cardView.setOnClickListener(this);
    }

    public void setPicTypeAndData(int picType, HomeLayoutDataBean.ImagesData imagesData, HomeSubLayoutViewOnClickListener listener) {
        this.listener = listener;
        this.imagesData = imagesData;

        String par;
        // picType 1 loads _800x800.ashx with no padding; 2 loads _400x400.ashx and any other value
        // loads _200x200.ashx, both with 2.5dp left and right padding.
        if (picType == 1) {
            par = "_800x800.ashx";

            cardView.setContentPadding(0, 0, 0, 0);

        } else if (picType == 2) {
            par = "_400x400.ashx";

            cardView.setContentPadding(ABLEStaticUtils.dp2px(getContext(), 2.5F), 0,
                    ABLEStaticUtils.dp2px(getContext(), 2.5F), 0);
        } else {
            par = "_200x200.ashx";

            cardView.setContentPadding(ABLEStaticUtils.dp2px(getContext(), 2.5F), 0,
                    ABLEStaticUtils.dp2px(getContext(), 2.5F), 0);
        }

        // The _40x40.ashx variant is requested as a thumbnail and shows until the sized image
        // arrives.
        Glide.with(getContext())
                .load(imagesData.image + par)
                .thumbnail(Glide.with(getContext()).load(imagesData.image + "_40x40.ashx"))
                .into(icon_iv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_view) {
            // The tap is ignored unless there is a listener and an action with a non-empty name.
            if (listener == null
                    || imagesData.action == null
                    || TextUtils.isEmpty(imagesData.action.name)) {
                return;
            }

            // Each case checks only the field it forwards, and unknown names do nothing.
            switch (imagesData.action.name) {
                case "URL":
                    if (TextUtils.isEmpty(imagesData.action.url)) {
                        return;
                    }

                    listener.onLinkClick("", imagesData.action.url);

                    break;
                case "PDETAIL":
                    if (ABLEStaticUtils.valueIsEmpty(true, imagesData.action.eshopProductId)) {
                        return;
                    }

                    // The icon view and product id go to ImageCacheUtils.setBitmapToLocal before
                    // onItemClick is called.
                    ImageCacheUtils.setBitmapToLocal(getContext(), icon_iv, imagesData.action.eshopProductId);
                    listener.onItemClick(imagesData.action.eshopProductId);
                    break;
                case "PLIST":
                    if (ABLEStaticUtils.valueIsEmpty(true, imagesData.action.classId)) {
                        return;
                    }

                    listener.onMoreClick("", imagesData.action.classId);
                    break;
                case "NEWSINFO":
                    if (ABLEStaticUtils.valueIsEmpty(true, imagesData.action.newsId)) {
                        return;
                    }

                    listener.onMessageClick(imagesData.action.newsId);
                    break;
            }
        }
    }
}
