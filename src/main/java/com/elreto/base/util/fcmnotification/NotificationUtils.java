/*
 * Counts how many times saveInitTimes has been called, using a counter in SPUtils, and posts a
 * one-time welcome notification on the first call. pushNotification is the shared builder for any
 * notification. On Android O and later it registers a maximum-importance "default" channel first.
 * Every notification is posted under the same fixed id.
 */
package com.elreto.base.util.fcmnotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elreto.base.R;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.androidutils.SPUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class NotificationUtils {

    private String EASESHOP_INIT_TIMES = "easeshop_init_times";

    public void saveInitTimes(Context context) {
        int time = getInitTimes();
        // The old count is read before the increment is stored. A stored 0 saves 1 and posts the
        // welcome; a stored 1 saves 2 and posts nothing.
        SPUtils.getInstance().put(EASESHOP_INIT_TIMES, time + 1);           //保存初始化次数

        if (time == 0) {
            pushFirstIntoNotification(context);
        }
    }

    private int getInitTimes() {
        int num = SPUtils.getInstance().getInt(EASESHOP_INIT_TIMES, 0);
        return num;
    }

    private void pushFirstIntoNotification(Context context) {
        // The title is the localized "welcome" string followed by the app name, with empty content
        // and no tap intent, so tapping only dismisses it.
        pushNotification(context,
                LanguageDaoUtils.getStrByFlag(context, "welcome") + AppInfoUtils.getAppInfo(context).data.appName,
                "",
                null);
    }

    public void pushNotification(Context context, String title, String content, PendingIntent pendingIntent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating an existing channel id again does not change
        // its importance, so later edits here do not reach installed users.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_MAX);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{0});
            notificationManager.createNotificationChannel(channel);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.able_icon);
        // Uses the same "default" channel id. Below API 26 the id is ignored and the priority and
        // defaults govern alerting, while BigTextStyle lets long content expand.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default")
                .setContentTitle(title)
                .setContentText(content)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setLargeIcon(bitmap)
                .setSmallIcon(R.mipmap.able_icon)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setDefaults(Notification.DEFAULT_ALL);

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        Notification notification = builder.build();
        // A fixed id means each new notification replaces the previous one instead of stacking.
        notificationManager.notify(R.id.notification_id, notification);
    }
}
