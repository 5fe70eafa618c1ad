// Stand-in for the unserved library com.hyfun.camera (FunCamera): the video camera is a device that is
// not rebuilt. captureRecord opens nothing and records nothing, so no result ever reaches the caller's
// onActivityResult (the caller's only other path, a non-OK result, does nothing either).
package com.hyfun.camera;

import android.app.Activity;

public class FunCamera {

    private FunCamera() {
    }

    public static void captureRecord(Activity activity, int requestCode, long maxDurationMillis) {
    }
}
