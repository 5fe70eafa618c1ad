/*
 * Sizes an ImageView so its height follows the drawable's aspect ratio at the width it is given,
 * and falls back to normal measuring when there is no drawable.
 */
package com.elreto.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class MyImageView extends ImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            // height follows the drawable's aspect ratio at the given width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 1080 and a 400x300 drawable give ceil(1080 * 300 / 400) = 810; the
            // spec's size is used whatever its mode.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
