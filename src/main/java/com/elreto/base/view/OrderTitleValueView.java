/*
 * Shows one title/value pair as a horizontal row of two TextViews that initView builds once;
 * setTitleValue only replaces their text, so the views and their layout stay fixed for the row's
 * life.
 */
package com.elreto.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.util.ABLEStaticUtils;

/**
 * A title/value pair of the order and coupon details: the title on the left, the value aligned to
 * the right and wrapping when long. Built in code, so it needs no layout file.
 */
public class OrderTitleValueView extends LinearLayout {

    /**
     * Created in initView during construction, so both are non-null before any setTitleValue call.
     */
    private TextView title, value;

    public OrderTitleValueView(Context context) {
        this(context, null);
    }

    public OrderTitleValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once for every instance.
     */
    public OrderTitleValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        int padV = ABLEStaticUtils.dp2px(getContext(), 6);
        // Only vertical padding; the row's horizontal inset is left to its parent.
        setPadding(0, padV, 0, padV);

        title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(Color.parseColor("#666666"));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        value = new TextView(getContext());
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        value.setTextColor(Color.parseColor("#333333"));
        value.setGravity(Gravity.END);
        // Width 0 with weight 1 gives the value all the width left after the title and the 15 dp
        // margin, so long text wraps there instead of squeezing the title.
        LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        valueParams.leftMargin = ABLEStaticUtils.dp2px(getContext(), 15);
        addView(value, valueParams);
    }

    public void setTitleValue(String titleText, String valueText) {
        title.setText(titleText);
        value.setText(valueText);
    }
}
