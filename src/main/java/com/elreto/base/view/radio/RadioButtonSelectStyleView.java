/*
 * Draws the selected mark as an outlined ring plus a filled centre dot, both in the colour from
 * buttonColor, using one paint whose style is switched between the two circles; the 18 dp sizing
 * matches the unselected mark so RadioButtonView can stack the two.
 */
package com.elreto.base.view.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;

/**
 * The selected radio mark: a ring in the app's button colour with a dot of the same colour in the
 * middle.
 */
public class RadioButtonSelectStyleView extends View {
    /**
     * Shared by both circles; its style and colour are set on every draw rather than at
     * construction.
     */
    private Paint mPaint;

    public RadioButtonSelectStyleView(Context context) {
        super(context);
        initPaint();
    }

    public RadioButtonSelectStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RadioButtonSelectStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = ABLEStaticUtils.dp2px(getContext(), 18);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        float stroke = Math.max(1f, ABLEStaticUtils.dp2px(getContext(), 1.5f));
        // Looked up on each draw, so a changed button colour shows on the next redraw.
        int color = buttonColor();

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(color);
        // Radius minus half the stroke keeps the ring's outer edge on the view's bounds.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke / 2f, mPaint);

        // Only the style changes here; the colour set for the ring still applies to the dot.
        mPaint.setStyle(Paint.Style.FILL);
        // The dot's radius is half the outer radius: a 36 px view gives a 9 px dot.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius / 2f, mPaint);
    }

    /**
     * Any exception from reading or parsing the configured colour falls back to the fixed default,
     * so a bad colour string never stops the drawing.
     */
    private int buttonColor() {
        try {
            return Color.parseColor(AppInfoUtils.getButtonColor());
        } catch (Exception e) {
            return Color.parseColor("#b7202e");
        }
    }
}
