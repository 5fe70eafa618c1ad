package com.elreto.ui.start.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.util.image.StartPicSaveUtils;

/**
 * Started by the splash screen when the saved app info lists launch ads but the picture to show is
 * not stored yet. It hands the download to StartPicSaveUtils, which reads the ad list from the saved
 * app info and stores the pictures where the splash screen looks them up on the next launch
 * (StartPicSaveUtils.getStartPic). The service then stops; it cannot be bound.
 */
public class DownAdPicService extends Service {

    private static final String TAG = "DownAdPicService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ABLELogUtils.setTag(TAG, " onStartCommand() " + startId);
        StartPicSaveUtils.downStartPic(this);
        stopSelf(startId);
        // Not restarted after being killed: the splash screen starts it again when still needed.
        return START_NOT_STICKY;
    }
}
