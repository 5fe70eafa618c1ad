/*
 * Draws five stars side by side and maps touches onto the rating. onMeasure sizes the view from
 * fixed star and gap sizes plus padding. onTouchEvent turns the finger's x position into a star
 * number and passes it through setStarRating, which clamps it and redraws. onDraw paints each star
 * gray, then overlays the filled color clipped to that star's share of the rating, rebuilding a
 * single shared path with buildStar for each star.
 */
package com.elreto.base.util.comm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elreto.base.util.ABLEStaticUtils;

/**
 * A five-star rating bar drawn in code. The rating counts whole stars from 0 to 5. While clickable
 * (the default; a layout can set android:clickable="false" for a read-only bar) a tap or drag sets
 * the rating to the star under the finger.
 */
public class StarBarView extends View {

    /**
     * Namespace used to read android:clickable directly from the attribute set in the constructor.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int STAR_COUNT = 5;

    /**
     * A single paint and a single path serve all five stars; buildStar rewrites the path before
     * each star is drawn.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    /**
     * Held within 0 to 5 by setStarRating; a fractional value set in code is drawn as a
     * part-filled star.
     */
    private float mStarRating;
    private int mStarSize;
    private int mStarSpacing;

    public StarBarView(Context context) {
        this(context, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 20dp stars spaced 5dp apart; both sizes are set only here.
        mStarSize = ABLEStaticUtils.dp2px(context, 20);
        mStarSpacing = ABLEStaticUtils.dp2px(context, 5);
        mPaint.setStyle(Paint.Style.FILL);
        // A view built in code (no attributes) is clickable; otherwise android:clickable decides,
        // defaulting to true.
        boolean clickable = attrs == null || attrs.getAttributeBooleanValue(ANDROID_NS, "clickable", true);
        setClickable(clickable);
    }

    public float getStarRating() {
        return mStarRating;
    }

    public void setStarRating(float starRating) {
        // Out-of-range values are pinned: 7 becomes 5 and -1 becomes 0.
        if (starRating < 0) {
            starRating = 0;
        } else if (starRating > STAR_COUNT) {
            starRating = STAR_COUNT;
        }
        mStarRating = starRating;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 20dp stars and 5dp gaps, the content is 5*20 + 4*5 = 120dp wide and 20dp high, plus
        // padding; resolveSize then applies the parent's exact or at-most limit.
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarSpacing;
        int height = getPaddingTop() + getPaddingBottom() + mStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // While the finger is down or moving, the parent may not intercept, so a drag
                // across the stars is not taken as a scroll; on release it may intercept again.
                getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                float x = event.getX() - getPaddingLeft();
                // The star whose slot (star plus the spacing after it) holds x becomes the rating.
                int star = (int) Math.ceil(x / (mStarSize + mStarSpacing));
                // With a 25dp slot, x = 30dp gives ceil(1.2) = 2; x at or left of the padding
                // gives 0 or less, which clamps to 0, and x past the fifth slot clamps to 5.
                setStarRating(star);
                // Calling performClick on release lets click listeners and accessibility services
                // see the tap.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int filledColor = Color.parseColor("#FFB400");
        int emptyColor = Color.parseColor("#DDDDDD");
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarSpacing);
            // The star's share of the rating: a rating of 3.5 gives 1 for stars 0 to 2, 0.5 for
            // star 3 and 0 for star 4.
            float fill = Math.max(0f, Math.min(1f, mStarRating - i));
            buildStar(left, top, mStarSize);
            // The gray star is always drawn first, so the filled part lies on top of it.
            mPaint.setColor(emptyColor);
            canvas.drawPath(mStarPath, mPaint);
            if (fill > 0f) {
                // A part-filled star is clipped to the filled share of its width.
                canvas.save();
                canvas.clipRect(left, top, left + mStarSize * fill, top + mStarSize);
                mPaint.setColor(filledColor);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Five-pointed star inside the square at (left, top) of the given size, point up.
     */
    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2f;
        // The top point reaches a full radius above the centre but the lower points only about
        // 0.81 of it below, so shifting the centre down by 5% of the size centres the star
        // vertically.
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        // Inner vertices at 40% of the outer radius set how slim the points are.
        float inner = outer * 0.4f;
        // Ten vertices alternate between the outer and inner radius every 36 degrees, starting at
        // -90 degrees, which points straight up on the y-down canvas.
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = (k % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                mStarPath.moveTo(px, py);
            } else {
                mStarPath.lineTo(px, py);
            }
        }
        mStarPath.close();
    }
}
