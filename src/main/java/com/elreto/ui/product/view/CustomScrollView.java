/*
 * A ScrollView with fading edges turned off in all three constructors, which takes over a touch
 * gesture only when that gesture is clearly vertical. onInterceptTouchEvent sends events to a
 * GestureDetector, and the detector's YScrollDetector decides whether the drag is vertical enough.
 */
package com.elreto.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {


    public CustomScrollView(Context context) {
        super(context);
        setFadingEdgeLength(0);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFadingEdgeLength(0);
    }

    View.OnTouchListener mGestureListener;
    private GestureDetector mGestureDetector = new GestureDetector(new YScrollDetector());
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception needs both tests to be true. Because && short-circuits, the detector only
        // sees the events for which the ScrollView itself already chose to intercept.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);

    }
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Distances are in pixels since the last scroll event. With dx=10 and dy=80, the
            // margin is 70 > 60, so the result is true. With dx=10 and dy=65, the margin is 55, so
            // the result is false.
            if (Math.abs(distanceY) > Math.abs(distanceX) && Math.abs(distanceY) - Math.abs(distanceX) > 60) {
                return true;
            }
            return false;
        }
    }
}
