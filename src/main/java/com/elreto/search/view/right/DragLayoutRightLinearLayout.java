/*
 * LinearLayout that works with a DragLayoutRight. While that layout is not Close, it intercepts
 * every touch so child views get none, and lifting the finger closes the drag layout.
 * setDraglayout must be called before any touch arrives, because both touch handlers read the drag
 * layout's status.
 */
package com.elreto.search.view.right;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragLayoutRightLinearLayout extends LinearLayout {

    private DragLayoutRight mDragLayout;

    public DragLayoutRightLinearLayout(Context context) {
        super(context);
    }

    public DragLayoutRightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDraglayout(DragLayoutRight mDragLayout) {
        this.mDragLayout = mDragLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Normal dispatch to children applies only in the Close state; any other status takes over
        // the gesture.
        if (mDragLayout.getStatus() == DragLayoutRight.Status.Close) {
            return super.onInterceptTouchEvent(ev);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDragLayout.getStatus() == DragLayoutRight.Status.Close) {
            return super.onTouchEvent(event);
        }
        // Down and move events are consumed with no action, and only the lift closes the drag
        // layout.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mDragLayout.close();
        }
        return true;
    }
}
