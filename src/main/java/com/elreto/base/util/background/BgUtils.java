package com.elreto.base.util.background;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;

/**
 * Backgrounds drawn in code, most of them in the theme's button color (AppInfoUtils).
 * Radii passed as int are pixels.
 */
public class BgUtils {

    private static int dp(Context context, float dp) {
        return ABLEStaticUtils.dp2px(context, dp);
    }

    private static GradientDrawable solid(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    private static GradientDrawable stroke(int strokeWidth, int strokeColor, int fillColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Theme-colored button: the primary button color, the accent color while pressed, gray when
     * disabled; corners of 5dp.
     */
    public static Drawable getSelectBg(Context context) {
        return getSelectBg(context, dp(context, 5));
    }

    /**
     * As getSelectBg(Context) with the given corner radius in pixels.
     */
    public static Drawable getSelectBg(Context context, int radius) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, solid(Color.parseColor("#D3D3D3"), radius));
        drawable.addState(new int[]{android.R.attr.state_pressed}, solid(Color.parseColor(AppInfoUtils.getButtonColor2()), radius));
        drawable.addState(new int[]{}, solid(Color.parseColor(AppInfoUtils.getButtonColor()), radius));
        return drawable;
    }

    /**
     * Outlined button: 1dp border in color, transparent inside, corners of 5dp (the text is set
     * to the same color by the callers).
     */
    public static Drawable getMeLoginBgV3(Context context, int color) {
        return getMeLoginBgV3(context, color, dp(context, 5));
    }

    /**
     * As getMeLoginBgV3(Context, int) with the given corner radius in pixels.
     */
    public static Drawable getMeLoginBgV3(Context context, int color, int radius) {
        return stroke(dp(context, 1), color, Color.TRANSPARENT, radius);
    }

    /**
     * Filled tag: color inside, 15dp corners.
     */
    public static Drawable getBgV5(Context context, int color) {
        return solid(color, dp(context, 15));
    }

    /**
     * Selected tag: 1dp border in color on white, 15dp corners (same shape as getBgV5).
     */
    public static Drawable getMeLoginBgV6(Context context, int color) {
        return stroke(dp(context, 1), color, Color.WHITE, dp(context, 15));
    }

    /**
     * Round stamp: an oval 1dp outline in color, transparent inside.
     */
    public static Drawable getCircleBg(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.TRANSPARENT);
        drawable.setStroke(dp(context, 1), color);
        return drawable;
    }

    /**
     * Dialog header: the button color with 8dp rounded top corners and square bottom corners.
     */
    public static Drawable getShapBgv4() {
        float r = 8 * Resources.getSystem().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(AppInfoUtils.getButtonColor()));
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }
}
