/*
 * Lays out third-party login entries as square tiles in two rows. setData builds one
 * ThirdLoginView per list item and hands each one the shared click listener. Tiles fill the first
 * row before the second.
 */
package com.elreto.base.view.ThirdLogin;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elreto.base.R;
import com.elreto.base.model.login.LoginOrRegistEnterBean;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.view.ThirdLogin.interf.OnThirdLoginViewListener;

import java.util.ArrayList;

public class ThirdLoginLayoutView extends FrameLayout {
    private LinearLayout layout1;
    private LinearLayout layout2;

    public ThirdLoginLayoutView(Context context) {
        super(context);
        initView();
    }

    public ThirdLoginLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ThirdLoginLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_third_login_layout, this);
        layout1 = view.findViewById(R.id.layout1);
        layout2 = view.findViewById(R.id.layout2);
    }

    /**
     * The list must be non-null, and the view's context must be an Activity because the screen
     * width is read through a cast. Index 0-3 goes to the first row and 4-7 to the second; later
     * items are created but never attached, so at most eight show.
     */
    public void setData(ArrayList<LoginOrRegistEnterBean.ThirdLogin> thirdLoginList, OnThirdLoginViewListener listener) {
        for (int i = 0; i < thirdLoginList.size(); i++) {
            ThirdLoginView thirdLoginView = new ThirdLoginView(getContext());
            thirdLoginView.setMessage(thirdLoginList.get(i), listener);
            // Each tile is a square a quarter of the screen width, e.g. a 1080 px screen gives 270
            // x 270 tiles.
            thirdLoginView.setLayoutParams(new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth((Activity) getContext()) / 4, ABLEStaticUtils.getSysWidth((Activity) getContext()) / 4));
            if (i < 4) {
                layout1.addView(thirdLoginView);
            } else if (i < 8) {
                layout2.addView(thirdLoginView);
            }
        }
    }
}
