package com.elreto.base.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.fcmbody.AddDeviceResultBean;
import com.elreto.base.util.fcmnotification.FcmUtils;

/**
 * Started-only service that registers this device for push messages.
 * <p>
 * It is started when the home screen opens, after login, logout, registration and account
 * cancellation, and when a new push token arrives. Each start runs FcmUtils.addDevice on a worker
 * thread: with a saved push token the device is registered on the push server, its register id
 * saved and bound to the current member (FcmUtils does both); without a token nothing is sent.
 * When the answer for the latest start has arrived, the service stops itself.
 */
public class AddDeviceService extends Service {

    private static final String TAG = "AddDeviceService";

    private HandlerThread workerThread;
    private Handler workerHandler;
    private Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread(TAG);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final Context context = getApplicationContext();
        workerHandler.post(() -> {
            try {
                new FcmUtils().addDevice(context, new FcmUtils.CallBack2<AddDeviceResultBean>() {
                    @Override
                    public void onResponse(AddDeviceResultBean addDeviceResultBean) {
                        ABLELogUtils.e(TAG, "device registration answered: "
                                + (addDeviceResultBean == null ? "no result" : "ErrorCode " + addDeviceResultBean.ErrorCode));
                        finish(startId);
                    }

                    @Override
                    public void onFailure() {
                        ABLELogUtils.e(TAG, "device registration failed");
                        finish(startId);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                finish(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void finish(final int startId) {
        mainHandler.post(() -> stopSelf(startId));
    }

    @Override
    public void onDestroy() {
        if (workerThread != null) {
            workerThread.quitSafely();
        }
        super.onDestroy();
    }
}
