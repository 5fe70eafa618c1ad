// Stand-in for the unserved library com.yedona.takephoto.utils (YUtils): camera and gallery are
// devices that are not rebuilt. Nothing is captured or picked: the callback gets onFailure(ERR_CANCELLED)
// (posted on the main thread, as after the user closes the picker), never onSuccess.
package com.yedona.takephoto.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yedona.takephoto.callback.BaseCallBack;

public class YUtils {

    private static final int ERR_CANCELLED = 1;

    private YUtils() {
    }

    public static void startForTakePhoto(Activity activity, BaseCallBack callBack) {
        cancelled(callBack);
    }

    public static void startForPickGalleryPhoto(Activity activity, BaseCallBack callBack) {
        cancelled(callBack);
    }

    private static void cancelled(final BaseCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(ERR_CANCELLED);
            }
        });
    }
}
