/*
 * Tile that shows a home-layout button's icon and name and turns taps into listener calls.
 * setButtonsData stores the data and listener and starts the Glide icon load. onClick later reads
 * that stored data, so setButtonsData must run before the first tap. A tap is routed by action
 * name to one of four listener methods, and each route first checks that the field it needs is not
 * empty.
 */
package com.elreto.ui.main.fragment.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.image.ImageCacheUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;

public class ImageButtonItemView extends FrameLayout implements View.OnClickListener {

    private ImageView icon_iv;
    private CardView card_view;
    private TextView name_tv;
    private HomeLayoutDataBean.ButtonsData buttonsData;
    private HomeSubLayoutViewOnClickListener listener;

    public ImageButtonItemView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout to this view; only view_layout gets the
     * click listener, which is why onClick checks that id.
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_image_button_item, this);

        LinearLayout view_layout = view.findViewById(R.id.view_layout);
        card_view = view.findViewById(R.id.card_view);
        icon_iv = view.findViewById(R.id.icon_iv);
        name_tv = view.findViewById(R.id.name_tv);

        view_layout.setOnClickListener(this);
    }

    public void setButtonsData(HomeLayoutDataBean.ButtonsData buttonsData, HomeSubLayoutViewOnClickListener listener) {
        this.buttonsData = buttonsData;
        this.listener = listener;

        name_tv.setText(buttonsData.name);

        // image must be non-null; the extension test ignores case, so .GIF also takes the animated
        // path with white placeholder and error drawables.
        if (this.buttonsData.image.toLowerCase().endsWith(".gif")) {
            Glide.with(getContext())
                    .asGif()
                    .apply(RequestOptions
                            .placeholderOf(new ColorDrawable(Color.WHITE))
                            .error(new ColorDrawable(Color.WHITE)))
                    .thumbnail(0.3f)
                    .load(this.buttonsData.image)
                    .into(icon_iv);
        } else {
            // Static images load a size-suffixed URL, the image plus _200x200.ashx, with the
            // _40x40.ashx variant as a thumbnail shown first.
            Glide.with(getContext())
                    .load(this.buttonsData.image + "_200x200.ashx")
                    .thumbnail(Glide.with(getContext()).load(this.buttonsData.image + "_40x40.ashx"))
                    .into(icon_iv);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_layout) {
            if (listener == null) {
                return;
            }

            // A missing action or an empty action name makes the tap a no-op.
            if (buttonsData.action == null || TextUtils.isEmpty(buttonsData.action.name)) {
                return;
            }

            // Names other than these four cases fall through the switch and do nothing.
            switch (buttonsData.action.name) {
                case "URL":
                    if (TextUtils.isEmpty(buttonsData.action.url)) {
                        return;
                    }

                    listener.onLinkClick("", buttonsData.action.url);

                    break;
                case "PDETAIL":
                    if (ABLEStaticUtils.valueIsEmpty(true, buttonsData.action.eshopProductId)) {
                        return;
                    }

                    // Runs ImageCacheUtils.setBitmapToLocal on the current icon view with the
                    // product id before onItemClick, so that call completes first.
                    ImageCacheUtils.setBitmapToLocal(getContext(), icon_iv, buttonsData.action.eshopProductId);

                    listener.onItemClick(buttonsData.action.eshopProductId);
                    break;
                case "PLIST":
                    if (ABLEStaticUtils.valueIsEmpty(true, buttonsData.action.classId)) {
                        return;
                    }

                    listener.onMoreClick("", buttonsData.action.classId);
                    break;
                case "NEWSINFO":

                    if (ABLEStaticUtils.valueIsEmpty(true, buttonsData.action.newsId)) {
                        return;
                    }

                    listener.onMessageClick(buttonsData.action.newsId);

                    break;
            }
        }
    }
}
