/*
 * Custom View that fills its whole measured area with an anti-aliased rounded rectangle whose
 * corner radius is half the height, giving a pill shape when the view is at least as wide as it is
 * tall. The fill starts in the app's button color and can be replaced with setBgColor.
 */
package com.elreto.ui.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.elreto.base.util.AppInfoUtils;

public class RoundedRectangleView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedRectangleView(Context context) {
        this(context, null);
    }

    public RoundedRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
        // construction depends on getBtnColor returning a valid color string.
        mPaint.setColor(Color.parseColor(AppInfoUtils.getBtnColor()));
    }

    public void setBgColor(String color) {
        mPaint.setColor(Color.parseColor(color));
        // Requests a redraw so onDraw repaints with the new paint color.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is halved in int arithmetic before being widened to float, so a 45 px tall
        // view gets a 22 px radius.
        float radius = getMeasuredHeight() / 2;
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
    }
}
