/*
 * Draws the selected step marker as three concentric filled circles. The outer disc uses the app's
 * button color, a white disc is 2 dp smaller, and a button-colored center dot is half the white
 * radius. One Paint is recolored between the draws.
 */
package com.elreto.base.view.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;

public class StepPointerSelectView extends View {
    private Paint mPaint;

    public StepPointerSelectView(Context context) {
        super(context);
        initPaint();
    }

    public StepPointerSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StepPointerSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The color string is read and parsed on every draw. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        int outerColor = Color.parseColor(AppInfoUtils.getButtonColor());
        mPaint.setColor(outerColor);

        float outerRadius;
        // The outer radius uses integer halves, as in the normal marker; a 40 px square gives 20.
        if (getWidth() / 2 < getHeight() / 2) {
            outerRadius = getWidth() / 2;
        } else {
            outerRadius = getHeight() / 2;
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, mPaint);

        int middleColor = Color.parseColor("#FFFFFF");
        mPaint.setColor(middleColor);
        float middleRadius;
        if ((outerRadius - ABLEStaticUtils.dp2px(getContext(), 2)) > 0) {
            middleRadius = outerRadius - ABLEStaticUtils.dp2px(getContext(), 2);
        } else {
            middleRadius = 0;
        }
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, middleRadius, mPaint);

        // With 2 dp = 4 px and an outer radius of 20, the white disc has radius 16 and the center
        // dot 8. That leaves a 4 px colored ring and an 8 px white band.
        float innerRadius = middleRadius / 2;
        mPaint.setColor(outerColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, mPaint);
    }

}
