/*
 * Home page module that shows a horizontal row of ImageButtonItemView buttons, each one quarter of
 * the screen width wide. setLayoutModuleType first sizes the view to a quarter of the screen width
 * plus the bottom margin. It then replaces the row's children with one button per entry in
 * buttonsData, giving each its data and the shared click listener.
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
import com.elreto.ui.main.fragment.view.subview.ImageButtonItemView;

public class HomeHorizontalButtonView extends FrameLayout implements HomeLayoutModuleInterface {

    private View horizontalImageButtonView;
    private LinearLayout buttonLayout;

    public HomeHorizontalButtonView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        horizontalImageButtonView = View.inflate(getContext(), R.layout.view_home_horizontal_image_button_layout,this);
        buttonLayout = horizontalImageButtonView.findViewById(R.id.button_layout);
    }

    @Override
    public void setLayoutModuleType(HomeLayoutDataBean.LayoutModuleType layoutModuleType, HomeSubLayoutViewOnClickListener onClickListener) {
        // Height is a quarter of the screen width plus the margin, matching the button width; for
        // example, a 1080 px screen gives 270 px plus the margin. The Context must be an Activity
        // because of the cast.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ABLEStaticUtils.getSysWidth((Activity)getContext())/4 + ABLEStaticUtils.dp2px(getContext(),layoutModuleType.getMarginBottom()));
        horizontalImageButtonView.setLayoutParams(params);

        // Bottom padding equal to the margin keeps the button row at the quarter-width height.
        horizontalImageButtonView.setPadding(0,0,0, ABLEStaticUtils.dp2px(getContext(),layoutModuleType.getMarginBottom()));
        // Old buttons are removed only when new data exists, so missing or empty data leaves the
        // previous row in place.
        if (layoutModuleType != null && layoutModuleType.buttonsData != null && layoutModuleType.buttonsData.size() > 0) {
            buttonLayout.removeAllViews();
            // One LayoutParams object, a quarter of the screen wide and full height, is shared by
            // every button.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth((Activity) getContext()) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < layoutModuleType.buttonsData.size(); i++) {
                ImageButtonItemView tv = new ImageButtonItemView(getContext());
                tv.setButtonsData(layoutModuleType.buttonsData.get(i),onClickListener);
                tv.setLayoutParams(layoutParams);
                buttonLayout.addView(tv);
            }
        }
    }
}
