/*
 * Handles Firebase Cloud Messaging for the app. When the token changes, it is cached and device
 * registration is started. When a message carries a visible notification, the data payload chooses
 * the screen to open and the notification is shown through NotificationUtils. The instance-id
 * request in onMessageReceived only logs the current token. Messages with only data, or with no
 * body, produce no notification.
 */
package com.elreto.line.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.fcmbody.MesBean;
import com.elreto.base.server.AddDeviceService;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.fcmnotification.FcmUtils;
import com.elreto.base.util.fcmnotification.NotificationUtils;
import com.elreto.base.util.sp.BaseCacheUtil;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.message.MessageActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private String TAG = "m_tag_fcm";

    public static final String CHANNEL_CHAT_ID = "10001";
    public static final String CHANNEL_CHAT_NAME = "推送信息";
    public static final int NOTIFICATION_CHAT_ID = 10001;
    private String mToken;

    @Override
    public void onCreate() {
        super.onCreate();
        ABLELogUtils.e(TAG,"消息服务已开启");
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        ABLELogUtils.e(TAG, "Refreshed token: $token得到Token为:" + token);

        sendRegistrationToServer(token);
    }

    /**
     * The token is stored under three cache keys. The first two are written even when the token is
     * empty. Only a non-empty token is also stored as pushToken, passed to FcmUtils and used to
     * start AddDeviceService, so empty tokens never start registration.
     */
    private void sendRegistrationToServer(String token){
        mToken = token;
        BaseCacheUtil.setString(getApplicationContext(), "GoogleToken", mToken);
        FcmUtils utils = new FcmUtils();

        // 同步 fcm token
        BaseCacheUtil.setString(getApplicationContext(), "jpRegisterId", mToken);
        Log.e(TAG, "[onRegister] 保存注册ID为：" + mToken);
        if(!TextUtils.isEmpty(mToken)) {
            BaseCacheUtil.setString(getApplicationContext(), "pushToken", mToken);
            utils.saveJpushToken(mToken);
            getApplicationContext().startService(new Intent(getApplicationContext(), AddDeviceService.class));
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // 获取Google推送的Token
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        Log.e(TAG, "Google_token" + token);
                    }
                });

        // 仅在通知带有内容时显示
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            // The data map is turned into JSON and then parsed into MesBean, so the payload's keys
            // must match MesBean's field names. If parsing throws, extraBean stays null and the
            // home screen is used instead.
            String notificationJsonStr = GsonUtil.obj2Json(remoteMessage.getData());
            // 解析数据
            MesBean extraBean = null;
            try {
                Gson gson = new Gson();
                extraBean = gson.fromJson(notificationJsonStr, MesBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = null;
            if (extraBean != null) {
                intent = new Intent(getApplicationContext(), MessageActivity.class);
                if (!TextUtils.isEmpty(extraBean.action)) {
                    // Only NEWS, PORDER and PROMOTIONS are passed on as ACTION_STR. Any other
                    // non-empty action, and an empty one, still opens MessageActivity without the
                    // extra.
                    switch (extraBean.action) {
                        case "NEWS":
                        case "PORDER":
                        case "PROMOTIONS":
                            intent.putExtra("ACTION_STR", extraBean.action);
                            break;
                    }
                }
            }
            if (intent == null) {
                intent = new Intent(getApplicationContext(), HomeActivity.class);
            }

            // CLEAR_TOP closes activities above an existing copy of the target in the task, so
            // that copy comes back to the top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //准备一个PendingIntent用来在推送通知被用户点击的时候启动我们刚才准备的Activity
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            new NotificationUtils().pushNotification(getApplicationContext(), title,
                    body, pendingIntent);
        }
    }



    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
    }


    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(Context context, String title, String body) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setTicker(title)
                        .setSmallIcon(R.mipmap.able_icon)
                        .setContentTitle("notification")
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(0, notificationBuilder.build());
    }
}
