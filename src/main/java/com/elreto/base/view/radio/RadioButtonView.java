package com.elreto.base.view.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * A radio mark that switches between the selected and the unselected style. Both marks are stacked
 * in the frame and one is shown at a time; it starts unselected.
 */
public class RadioButtonView extends FrameLayout {
    private RadioButtonSelectStyleView select;
    private RadioButtonNormalStyleView normal;

    public RadioButtonView(Context context) {
        this(context, null);
    }

    public RadioButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        select = new RadioButtonSelectStyleView(getContext());
        normal = new RadioButtonNormalStyleView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(normal, params);
        addView(select, new LayoutParams(params));
        setSelect(false);
    }

    public void setSelect(boolean isSelect) {
        // INVISIBLE rather than GONE keeps both marks measured, so the size never changes.
        select.setVisibility(isSelect ? VISIBLE : INVISIBLE);
        normal.setVisibility(isSelect ? INVISIBLE : VISIBLE);
    }
}
