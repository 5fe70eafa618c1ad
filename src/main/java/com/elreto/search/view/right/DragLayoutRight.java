package com.elreto.search.view.right;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search module's name for the right-hand drawer. All behaviour, and the nested Status enum,
 * come from com.elreto.base.view.search.right.DragLayoutRight.
 */
public class DragLayoutRight extends com.elreto.base.view.search.right.DragLayoutRight {

    public DragLayoutRight(Context context) {
        super(context);
    }

    public DragLayoutRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragLayoutRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
