package com.elreto.ui.buy.ziqu;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Sizes for the bottom address picker dialog.
 */
public class AddressStaticUtils {

    /**
     * Height of the screen in pixels.
     */
    public static float getSysHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dp2px(Activity activity, int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
