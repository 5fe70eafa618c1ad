/*
 * A LinearLayout that takes every touch away from its children while its linked DragLayoutRight is
 * in any status other than Close, and closes the drag layout when the finger lifts. In Close
 * status, touches are handled normally. setDraglayout must be called before any touch arrives,
 * since both handlers read the drag layout.
 */
package com.elreto.base.view.search.right;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragLayoutRightLinearLayout extends LinearLayout {

    private DragLayoutRight mDragLayout;


    public DragLayoutRightLinearLayout(Context context){
        super(context);
    }

    public DragLayoutRightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDraglayout(DragLayoutRight dragLayout){
        mDragLayout = dragLayout;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mDragLayout.getStatus() == DragLayoutRight.Status.Close){
            return super.onInterceptTouchEvent(ev);
        }else {
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mDragLayout.getStatus() == DragLayoutRight.Status.Close){
            return super.onTouchEvent(event);
        }else {
            if(event.getAction()== MotionEvent.ACTION_UP){
                mDragLayout.close();
            }
             // Returns true for every event, not just ACTION_UP, so the rest of the gesture keeps
             // arriving here and the lift is seen.
             return true;
        }
    }
}
