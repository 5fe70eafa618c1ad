/*
 * Draws the unselected step marker as one filled dot, centered and sized from the smaller of the
 * view's width and height. The paint is created once at construction and reused on every draw.
 */
package com.elreto.base.view.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elreto.base.util.ABLEStaticUtils;

public class StepPointerNormalView extends View {
    private Paint mPaint;

    public StepPointerNormalView(Context context) {
        super(context);
        initPaint();
    }

    public StepPointerNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StepPointerNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        float outerRadius;
        // Integer halves are compared and assigned, so odd sizes round down; a 25 x 40 view gives
        // an outer radius of 12.
        if (getWidth() / 2 < getHeight() / 2) {
            outerRadius = getWidth() / 2;
        } else {
            outerRadius = getHeight() / 2;
        }
        float innerRadius;
        // A 2 dp ring width is subtracted, and the result is clamped at zero for very small views.
        if ((outerRadius - ABLEStaticUtils.dp2px(getContext(), 2)) > 0) {
            innerRadius = outerRadius - ABLEStaticUtils.dp2px(getContext(), 2);
        } else {
            innerRadius = 0;
        }

        int innerColor = Color.parseColor("#808080");
        mPaint.setColor(innerColor);
        // The dot's radius is half the inner radius: a 40 px square with 2 dp = 4 px gives (20 -
        // 4) / 2 = 8 px.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius / 2, mPaint);
    }

}
