package com.elreto.base.view.scrollviewcontainer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A two-page container: the first child fills the container, the second lies below it. Pulling up
 * when the first page cannot scroll further down slides the second page in ("pull up for details");
 * pulling down when the second page is at its top slides back. A drag shorter than a fifth of the
 * height springs back to the page it started on.
 */
public class ScrollViewContainer extends ViewGroup {

    private static final long ANIM_DURATION = 250;

    private int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    /**
     * 0 while the first page shows, 1 while the second page shows.
     */
    private int mCurrentPage;
    private ValueAnimator mAnimator;

    public ScrollViewContainer(Context context) {
        this(context, null);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each page gets the container's full size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Page i sits i screens below the top; scrollY decides which one is in view.
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        if (!mDragging && (mAnimator == null || !mAnimator.isRunning())) {
            scrollTo(0, mCurrentPage * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && canDrag(dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    stopAnimation();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A drag may start upward from the first page once it is scrolled to its end, or downward from
     * the second page once it is at its top.
     */
    private boolean canDrag(float dy) {
        if (mCurrentPage == 0) {
            return dy < 0 && !getChildAt(0).canScrollVertically(1);
        }
        return dy > 0 && !getChildAt(1).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        int height = getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                mLastY = event.getY();
                mDragging = true;
                int target = (int) (getScrollY() - dy);
                scrollTo(0, Math.max(0, Math.min(height, target)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int moved = Math.abs(getScrollY() - mCurrentPage * height);
                if (moved > height / 5) {
                    mCurrentPage = 1 - mCurrentPage;
                }
                animateTo(mCurrentPage * height);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void animateTo(int scrollY) {
        stopAnimation();
        mAnimator = ValueAnimator.ofInt(getScrollY(), scrollY);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
