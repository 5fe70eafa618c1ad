package com.elreto.base.util.image;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.elreto.base.util.AppInfoUtils;

/**
 * Icons tinted in code.
 */
public class ImageUtils {

    /**
     * The drawable resource tinted with color (a mutated copy, so other users of the resource
     * keep their color).
     */
    public static Drawable getHook(Context context, int drawableRes, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * The drawable resource tinted with the theme's button color.
     */
    public static Drawable getThemeHook(Context context, int drawableRes) {
        return getHook(context, drawableRes, Color.parseColor(AppInfoUtils.getButtonColor()));
    }
}
