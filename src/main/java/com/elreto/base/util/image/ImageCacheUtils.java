package com.elreto.base.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

/**
 * Keeps the picture a product was shown with in a list, so its detail screen can show it at
 * once while the real images load. One file per product id in the app's cache folder
 * ("product_cache/&lt;id&gt;.jpg").
 */
public class ImageCacheUtils {

    /**
     * The cache file of id; it exists only after setBitmapToLocal saved something for it.
     */
    public static File getBitmapFile(Context context, String id) {
        File dir = new File(context.getCacheDir(), "product_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = TextUtils.isEmpty(id) ? "_" : id.replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(dir, name + ".jpg");
    }

    /**
     * Saves what imageView currently shows as the cached picture of id. Nothing is saved when
     * the view shows no drawable or one without size.
     */
    public static void setBitmapToLocal(Context context, ImageView imageView, String id) {
        if (context == null || imageView == null || TextUtils.isEmpty(id)) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap;
        boolean own = false;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageView.getWidth();
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageView.getHeight();
            if (w <= 0 || h <= 0) {
                return;
            }
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable().mutate() : drawable;
            copy.setBounds(0, 0, w, h);
            copy.draw(canvas);
            own = true;
        }
        SaveImageUtils.saveProductImageForBitmap(bitmap, getBitmapFile(context, id));
        if (own) {
            bitmap.recycle();
        }
    }

    /**
     * A Glide request for the cached picture of id, or null when none is cached or the
     * activity is gone.
     */
    public static RequestBuilder<Drawable> getDrawableRequest(Activity activity, String id) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        File file = getBitmapFile(activity, id);
        if (!file.exists()) {
            return null;
        }
        return Glide.with(activity).load(file);
    }
}
