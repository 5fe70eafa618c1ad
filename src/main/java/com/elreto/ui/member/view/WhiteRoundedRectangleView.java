package com.elreto.ui.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom View that fills its measured area with an anti-aliased rounded rectangle whose corner
 * radius is half its height, producing a pill shape for views wider than they are tall. The fill
 * starts white, and setBgColor replaces it with any color string Color.parseColor accepts.
 */
public class WhiteRoundedRectangleView extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WhiteRoundedRectangleView(Context context) {
        this(context, null);
    }

    public WhiteRoundedRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteRoundedRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    public void setBgColor(String color) {
        // An unparseable string makes Color.parseColor throw IllegalArgumentException before the
        // paint changes.
        mPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division halves the height before it becomes a float, so a view 31 px tall is
        // drawn with a 15 px radius.
        float radius = getMeasuredHeight() / 2;
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
    }
}
