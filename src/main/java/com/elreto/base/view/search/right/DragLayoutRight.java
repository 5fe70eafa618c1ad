package com.elreto.base.view.search.right;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A right-hand drawer. The first child is the menu, lying at the right edge behind the second child,
 * the main content. Dragging the content to the left uncovers the menu; on release it settles open
 * or closed, whichever is nearer (or in the fling's direction). getStatus() tells a content layout
 * (DragLayoutRightLinearLayout) whether to pass touches on or to close the drawer.
 */
public class DragLayoutRight extends FrameLayout {

    public enum Status {
        Drag, Open, Close
    }

    private ViewDragHelper mDragHelper;
    private View mMenuView;
    private View mMainView;
    /**
     * How far the content moves left when open: the menu's width.
     */
    private int mRange;
    private int mMainLeft;
    private Status mStatus = Status.Close;

    public DragLayoutRight(Context context) {
        this(context, null);
    }

    public DragLayoutRight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayoutRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public Status getStatus() {
        return mStatus;
    }

    private void open() {
        smoothSlideTo(-mRange);
    }

    public void close() {
        smoothSlideTo(0);
    }

    private void findChildren() {
        if (getChildCount() >= 2) {
            mMenuView = getChildAt(0);
            mMainView = getChildAt(1);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findChildren();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mMenuView == null || mMainView == null) {
            return;
        }
        int width = right - left;
        mRange = mMenuView.getMeasuredWidth();
        // The menu stays fixed at the right edge; the content keeps its dragged offset.
        mMenuView.layout(width - mRange, 0, width, mMenuView.getMeasuredHeight());
        mMainView.layout(mMainLeft, 0, mMainLeft + mMainView.getMeasuredWidth(), mMainView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMainView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMainView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void smoothSlideTo(int left) {
        if (mMainView == null) {
            return;
        }
        if (mDragHelper.smoothSlideViewTo(mMainView, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mMainLeft = left;
            updateStatus();
        }
    }

    private void updateStatus() {
        if (mMainLeft == 0) {
            mStatus = Status.Close;
        } else if (mMainLeft == -mRange) {
            mStatus = Status.Open;
        } else {
            mStatus = Status.Drag;
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mMainView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mRange;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The content moves only leftwards, and no further than the menu's width.
            return Math.max(-mRange, Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mMainLeft = left;
            updateStatus();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            if (xvel < 0) {
                open = true;
            } else if (xvel > 0) {
                open = false;
            } else {
                open = mMainLeft < -mRange / 2;
            }
            if (open) {
                open();
            } else {
                close();
            }
        }
    }
}
