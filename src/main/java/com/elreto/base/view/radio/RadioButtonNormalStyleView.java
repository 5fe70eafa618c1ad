/*
 * Draws a grey ring, 18 dp square by default; the paint's style and colour are set once, and only
 * the stroke width is set at draw time.
 */
package com.elreto.base.view.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elreto.base.util.ABLEStaticUtils;

/**
 * The unselected radio mark: an empty grey ring.
 */
public class RadioButtonNormalStyleView extends View {
    private Paint mPaint;

    public RadioButtonNormalStyleView(Context context) {
        super(context);
        initPaint();
    }

    public RadioButtonNormalStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RadioButtonNormalStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#999999"));
    }

    /**
     * resolveSize lets an exact size from the parent win and caps the 18 dp default at an AT_MOST
     * limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = ABLEStaticUtils.dp2px(getContext(), 18);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The smaller side sets the radius, so a non-square view still gets a round mark; a
        // zero-sized view draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        // At least one pixel wide, even where the 1.5 dp value comes out lower.
        float stroke = Math.max(1f, ABLEStaticUtils.dp2px(getContext(), 1.5f));
        mPaint.setStrokeWidth(stroke);
        // The stroke is centred on the circle, so shrinking the radius by half the stroke keeps
        // the ring inside the view: a 36 px view with a 3 px stroke draws at radius 16.5, with its
        // outer edge at 18.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke / 2f, mPaint);
    }
}
