/*
 * Holds three static helpers for dialog sizing and styling: the display's pixel width, a color
 * looked up from a theme attribute, and a dp value converted to whole pixels.
 */
package com.elreto.base.util.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.WindowManager;

public class Utils {

    public static final int NO_COLOR = 0;

    private Utils() { }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * Returns NO_COLOR when the attribute resolves to no color, and recycles the TypedArray before
     * returning, as that API requires.
     */
    public static int fetchContextColor(Context context, int colorAttr) {
        TypedArray ta = context.obtainStyledAttributes(new TypedValue().data, new int[] { colorAttr });
        int colorBase = ta.getColor(0, NO_COLOR);
        ta.recycle();

        return colorBase;
    }

    /**
     * Scales by the display density and rounds to the nearest pixel, so 16 dp at density 2.0 gives
     * 32 px and 10.25 dp gives 20.5, which rounds to 21.
     */
    public static int dp2px(Context mContext, float dp) {
        Resources r = mContext.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics());
        return Math.round(px);
    }

}
