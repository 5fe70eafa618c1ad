/*
 * Home page module that lays out one or more PicItemView images in a row. A single image takes the
 * full screen width with a square base height. Several images share the screen width less 5 dp,
 * each with a base height 5 dp less than its width, and the row gets 2.5 dp padding on each side.
 * The base height is then multiplied by the imagesType scale, and every image gets the same size.
 */
package com.elreto.ui.main.fragment.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.ui.main.fragment.R;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;
import com.elreto.ui.main.fragment.view.subview.PicItemView;

public class HomeImagesView extends FrameLayout implements HomeLayoutModuleInterface {

    private View imagesView;
    private LinearLayout images_layout;

    public HomeImagesView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        imagesView = View.inflate(getContext(), R.layout.view_home_images_layout,this);
        images_layout = imagesView.findViewById(R.id.images_layout);
    }

    @Override
    public void setLayoutModuleType(HomeLayoutDataBean.LayoutModuleType layoutModuleType, HomeSubLayoutViewOnClickListener onClickListener) {

        // Bottom padding applies the module margin even when there are no images.
        imagesView.setPadding(0,0,0, ABLEStaticUtils.dp2px(getContext(),layoutModuleType.getMarginBottom()));
        LinearLayout.LayoutParams params;
        // Missing or empty data leaves any earlier images in place, because removeAllViews runs
        // only inside this branch.
        if (layoutModuleType.imagesData != null && layoutModuleType.imagesData.size() > 0) {
            images_layout.removeAllViews();

            int width = 0;
            int height = 0;
            if(layoutModuleType.imagesData.size() == 1){
                width = ABLEStaticUtils.getSysWidth((Activity)getContext());
                height = width;

            }else if(layoutModuleType.imagesData.size() > 1){
                // For example, a 1080 px screen at density 3 with 3 images gives (1080 - 15) / 3 =
                // 355 px wide and 355 - 15 = 340 px base height.
                width = (ABLEStaticUtils.getSysWidth((Activity) getContext()) - ABLEStaticUtils.dp2px(getContext(), 5)) / layoutModuleType.imagesData.size();
                // the height is scaled from the width minus the side spacing
                height = width - ABLEStaticUtils.dp2px(getContext(), 5);
                // The 2.5 dp padding on each side adds up to the 5 dp taken from the total width
                // above.
                images_layout.setPadding(ABLEStaticUtils.dp2px(getContext(), 2.5f),0,ABLEStaticUtils.dp2px(getContext(), 2.5f),0);
            }

            // The cast truncates, and the + 1 adds a pixel back; for example, 340 × 0.75 = 255
            // becomes 256.
            height = (int)(height * layoutModuleType.imagesType.getScale()) + 1;
            params = new LinearLayout.LayoutParams(width, height);
            for (int i = 0; i < layoutModuleType.imagesData.size(); i++) {
                PicItemView tv = new PicItemView(getContext());
                // The image count is passed along so each item knows how many share the row.
                tv.setPicTypeAndData(layoutModuleType.imagesData.size(),layoutModuleType.imagesData.get(i),onClickListener);
                tv.setLayoutParams(params);
                images_layout.addView(tv);
            }
        }
    }
}
