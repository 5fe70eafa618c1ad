/*
 * Wraps Glide to load URLs into ImageViews with a shared spinner placeholder and error drawable,
 * and to pause, resume and clear Glide's caches. The image loaders all go through one of two load
 * overloads. Each overload first skips the request when the context is null or a finishing
 * Activity, then builds RequestOptions and picks a branch by the type code: no transform,
 * fitCenter, centerCrop or GIF. The float overload asks Glide for a scaled-down thumbnail of the
 * same URL. The RequestBuilder overload takes a separate thumbnail request, which loadC uses to
 * show a 40x40 variant first.
 */
package com.elreto.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elreto.base.R;

public class FingerthGlideUtils {
    private static final String TAG = "FingerthGlideUtils";
    /**
     * Type codes picked by the load overloads; a code outside 0 to 3 matches no branch, so Glide
     * is never called and the view keeps what it shows.
     */
    private static final int TYPE_NULL = 0;
    private static final int TYPE_FITCENTER = 1;
    private static final int TYPE_CENTERCROP = 2;
    private static final int TYPE_GIF = 3;
    private static final int placeholderRes = R.drawable.loading_spinner;
    private static final int errorRes = R.drawable.loading_spinner_error;

    /**
     * Gives callers the same placeholder and error drawables as the load methods, but with no disk
     * cache strategy set.
     */
    public static RequestOptions getDefaultOptions() {
        return RequestOptions
                .placeholderOf(placeholderRes)
                .error(errorRes);
    }

    public static void load(Context context, String url,
            ImageView imageView, float sizeMultiplier, int type, DiskCacheStrategy strategy) {
        // A null context casts to null and returns below; a context that is not an Activity throws
        // ClassCastException, which is caught so the load still goes ahead.
        try {
            Activity activity = (Activity) context;
            if (activity == null || activity.isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestOptions options = RequestOptions
                .placeholderOf(placeholderRes)
                .error(errorRes)
                .diskCacheStrategy(strategy);
        // The wrappers pass 0.2f, so Glide also loads the same URL at 20% of the view's size and
        // shows it until the full image arrives.
        if (type == TYPE_NULL) {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .thumbnail(sizeMultiplier)
                    .into(imageView);
        } else if (type == TYPE_FITCENTER) {
            Glide.with(context)
                    .load(url)
                    .apply(options.fitCenter())
                    .thumbnail(sizeMultiplier)
                    .into(imageView);
        } else if (type == TYPE_CENTERCROP) {
            Glide.with(context)
                    .load(url)
                    .apply(options.centerCrop())
                    .thumbnail(sizeMultiplier)
                    .into(imageView);
        } else if (type == TYPE_GIF) {
            Glide.with(context)
                    .asGif()
                    .apply(options)
                    .load(url)
                    .thumbnail(sizeMultiplier)
                    .into(imageView);
        }
    }

    public static void load(Context context, String url,
            ImageView imageView, RequestBuilder<Drawable> sizeMultiplier, int type,
    DiskCacheStrategy strategy) {
        try {
            Activity activity = (Activity) context;
            if (activity == null || activity.isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestOptions options = RequestOptions
                .placeholderOf(placeholderRes)
                .error(errorRes)
                .diskCacheStrategy(strategy);
        if (type == TYPE_NULL) {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .thumbnail(sizeMultiplier)
                    .into(imageView);
        } else if (type == TYPE_FITCENTER) {
            Glide.with(context)
                    .load(url)
                    .apply(options.fitCenter())
                    .thumbnail(sizeMultiplier)
                    .into(imageView);
        } else if (type == TYPE_CENTERCROP) {
            Glide.with(context)
                    .load(url)
                    .apply(options.centerCrop())
                    .thumbnail(sizeMultiplier)
                    .into(imageView);
        } else if (type == TYPE_GIF) {
            // Unlike the float overload, this GIF branch applies no thumbnail request.
            Glide.with(context)
                    .asGif()
                    .apply(options)
                    .load(url)
                    .into(imageView);
        }
    }

    public static void load(Context context, String url,
            ImageView imageView) {
        load(context, url, imageView, 0.2f, TYPE_NULL, DiskCacheStrategy.ALL);
    }

    public static void loadF(Context context, String url,
            ImageView imageView) {
        load(context, url, imageView, 0.2f, TYPE_FITCENTER, DiskCacheStrategy.ALL);
    }

    public static void loadC(Context context, String url,
            ImageView imageView) {
        // A null url becomes empty so the endsWith and split calls below cannot throw.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        try {
            Activity activity = (Activity) context;
            if (activity == null || activity.isFinishing()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // strip the trailing "_<size>.ashx" part to build a 40x40 thumbnail url
        String thumbUrl = url;
        if (thumbUrl.endsWith(".ashx")) {
            // Example: "a/b_c_200x200.ashx" splits into three pieces; joining all but the last
            // with "_" gives "a/b_c", and the suffix step below turns it into "a/b_c_40x40.ashx".
            String[] thumbUrls = url.split("_");
            thumbUrl = "";
            // With no underscore there is only one piece, so thumbUrl stays empty and the plain
            // 0.2f thumbnail is used instead.
            if (thumbUrls.length > 1) {
                for (int i = 0; i < thumbUrls.length - 1; i++) {
                    if (i > 0) {
                        thumbUrl += "_";
                    }
                    thumbUrl += thumbUrls[i];
                }
            }
        }
        if (!TextUtils.isEmpty(thumbUrl)) {
            thumbUrl += "_40x40.ashx";
        }
        // An empty url also arrives here with an empty thumbUrl.
        if (TextUtils.isEmpty(thumbUrl)) {
            load(context, url, imageView, 0.2f, TYPE_CENTERCROP, DiskCacheStrategy.ALL);
        } else {
            // The 40x40 request is shown as the thumbnail while the full url loads with
            // centerCrop.
            load(context, url, imageView, Glide.with(context)
                    .load(thumbUrl), TYPE_CENTERCROP, DiskCacheStrategy.ALL);
        }
    }

    public static void loadC(Context context, float sizeMultiplier,
            String url, ImageView imageView) {
        load(context, url, imageView, sizeMultiplier, TYPE_CENTERCROP, DiskCacheStrategy.ALL);
    }

    public static void loadGif(Context context, String url,
            ImageView imageView) {
        load(context, url, imageView, 0.2f, TYPE_GIF, DiskCacheStrategy.ALL);
    }

    /**
     * Decodes the URL as a Bitmap into the caller's Target, without the placeholder, error or
     * cache options that load uses.
     */
    public static void getBitmap(Context context, String url, Target target) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    /**
     * Glide only allows memory clearing on the main thread, so call this from it.
     */
    public static void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Pauses, rather than cancels, the requests of the RequestManager bound to this context;
     * resumeAllTasks restarts them.
     */
    public static void cancelAllTasks(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void clearDiskCache(final Context context) {
        // Glide only allows disk cache clearing off the main thread, hence the new thread; this
        // method returns before the cache is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * Disk clearing runs in the background while memory is cleared at once on the calling thread,
     * which must therefore be the main thread.
     */
    public static void cleanAll(Context context) {
        clearDiskCache(context);
        clearMemory(context);
    }

}
