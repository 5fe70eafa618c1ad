/*
 * Stacks the selected and normal step markers from the inflated layout. After setSelect, exactly
 * one of the two is visible.
 */
package com.elreto.base.view.check;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.elreto.base.R;

public class StepPointerView extends FrameLayout {
    private StepPointerSelectView select;
    private StepPointerNormalView normal;

    public StepPointerView(Context context) {
        super(context);
        initView();
    }

    public StepPointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StepPointerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.view_step_pointer, this);
        select = view.findViewById(R.id.select);
        normal = view.findViewById(R.id.normal);
        // The view starts unselected; the normal marker keeps its layout visibility until
        // setSelect runs.
        select.setVisibility(INVISIBLE);
    }

    public void setSelect(boolean isSelect) {
        // INVISIBLE rather than GONE keeps both markers in measurement, so flipping the selection
        // does not resize the container.
        if (isSelect) {
            select.setVisibility(VISIBLE);
            normal.setVisibility(INVISIBLE);
        } else {
            select.setVisibility(INVISIBLE);
            normal.setVisibility(VISIBLE);
        }
    }
}
