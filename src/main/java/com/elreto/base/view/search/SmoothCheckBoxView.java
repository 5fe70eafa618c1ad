/*
 * Wraps a SmoothCheckBox and a title TextView inflated from one layout, and exposes both as public
 * fields for callers to fill. The check box is made non-clickable, so it does not respond to taps
 * by itself and its state changes only through code.
 */
package com.elreto.base.view.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.view.check.SmoothCheckBox;

public class SmoothCheckBoxView extends RelativeLayout{

    public SmoothCheckBox cb;
    public TextView titleTv;

    public SmoothCheckBoxView(Context context) {
        super(context);
        initView();
    }

    public SmoothCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmoothCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.item_gridview_search_sommoth_checkbox,this);
        cb = findViewById(R.id.checkBox);
        cb.setClickable(false);
        titleTv = findViewById(R.id.title_tv);
    }
}
