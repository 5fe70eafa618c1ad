package com.elreto.base.view.check;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;

/**
 * A round check box drawn in code. Checked, it is a disc in the app's button colour with a white
 * tick; unchecked, a white disc with a grey ring. A tap toggles it (while clickable) and reports the
 * change to the OnCheckedChangeListener. The NoListener setters change the state silently, for
 * restoring rows in adapters.
 */
public class SmoothCheckBox extends View {

    private static final long ANIM_DURATION = 200;
    private static final int DEFAULT_SIZE_DP = 22;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();

    private boolean mChecked;
    /**
     * 0 shows the unchecked look, 1 the checked look; values between are an animation frame.
     */
    private float mProgress;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable by default so a tap reaches performClick; callers may turn it off so the tap
        // goes to the parent instead.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    public void toggle() {
        setChecked(!mChecked, true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * Changes the state and tells the listener when the state actually changed.
     */
    public void setChecked(boolean checked, boolean animate) {
        boolean changed = mChecked != checked;
        applyState(checked, animate);
        if (changed && mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    public void setCheckedNoListener(boolean checked) {
        setCheckedNoListener(checked, false);
    }

    /**
     * Changes the state without telling the listener.
     */
    public void setCheckedNoListener(boolean checked, boolean animate) {
        applyState(checked, animate);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    private void applyState(boolean checked, boolean animate) {
        mChecked = checked;
        float target = checked ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (animate && isAttachedToWindow()) {
            mAnimator = ValueAnimator.ofFloat(mProgress, target);
            mAnimator.setDuration(ANIM_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mProgress = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = ABLEStaticUtils.dp2px(getContext(), DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float stroke = Math.max(1f, radius / 10f);

        // White base with a grey ring: the unchecked look.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#DFDFDF"));
        canvas.drawCircle(cx, cy, radius - stroke / 2f, mPaint);

        if (mProgress > 0f) {
            // The coloured disc grows from the centre as the box becomes checked.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(parseButtonColor());
            canvas.drawCircle(cx, cy, radius * mProgress, mPaint);

            // The tick fades in with the disc.
            mTickPath.reset();
            mTickPath.moveTo(cx - radius * 0.45f, cy + radius * 0.02f);
            mTickPath.lineTo(cx - radius * 0.12f, cy + radius * 0.33f);
            mTickPath.lineTo(cx + radius * 0.48f, cy - radius * 0.28f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(radius / 5f);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(Color.WHITE);
            mPaint.setAlpha((int) (255 * mProgress));
            canvas.drawPath(mTickPath, mPaint);
            mPaint.setAlpha(255);
        }
    }

    private int parseButtonColor() {
        try {
            return Color.parseColor(AppInfoUtils.getButtonColor());
        } catch (Exception e) {
            return Color.parseColor("#b7202e");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            mProgress = mChecked ? 1f : 0f;
        }
    }

    /**
     * Told about every state change made by a tap, toggle() or setChecked.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
