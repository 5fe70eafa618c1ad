/*
 * Builds the body of a device-registration request. Both constructors fill the same fixed values
 * (platform "40", SDK version "1", enabled, not production). Each also reads the last saved FCM
 * token into PushId_An, sets both language tags and resolves a device id. They differ only in
 * whether the language comes from AppAreaUtils or from the caller. The nested DeviceInfo adds the
 * product name, the API level and, when fine-location permission is held, the current coordinates.
 */
package com.elreto.base.model.fcmbody;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.util.ABLESharedPreferencesUtils;
import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.fcmnotification.FcmUtils;
import com.elreto.base.util.location.TrackAddressUtils;

import java.util.Date;

public class DeviceAddBody {

    public String Platform;
    public String SdkVersion;
    public String PushId;
    public String DeviceId;
    public String DeviceTag;
    public String PushId_An;//上次保存的Token
    public boolean Enabled;
    public DeviceInfo DeviceInfo;
    public boolean IsProduction;
    public String Kind = "Android";
    /**
     * Brand and model joined by two spaces, read from Build when the object is created.
     */
    public String Kind2 = Build.BRAND + "  " + Build.MODEL;
    public String Token = "YOUR_API_TOKEN";
    public String Tag;

    public class DeviceInfo {
        public String DeviceName = Build.PRODUCT;
        //存放经纬度
        public String Latitude = "";
        /**
         * Both coordinates stay empty strings unless the constructor obtains a location.
         */
        public String Longitude = "";
        public String SysVersion = Build.VERSION.SDK_INT + "";

        /**
         * 在DeviceAddBody的初始化中赋值
         */
        public DeviceInfo(Context context) {

            // Without fine-location permission no lookup is attempted; a null location from
            // TrackAddressUtils also leaves both fields empty.
            if (PermissionUtils.checkAccessFineLocation(context)) {
                TrackAddressUtils mTrackAddressUtils = new TrackAddressUtils();
                Location mLocation = mTrackAddressUtils.getLocation(context);
                if (mLocation != null) {
                    Latitude = mLocation.getLatitude() + "";
                    Longitude = mLocation.getLongitude() + "";
                }
            }
        }

    }

    public DeviceAddBody(Context context) {
        // DeviceInfo is an inner class, so it is created here bound to this body.
        this.DeviceInfo = new DeviceInfo(context);
        this.IsProduction = false;
        this.Enabled = true;
        this.SdkVersion = "1";
        this.Platform = "40";
        this.PushId_An = ABLESharedPreferencesUtils.getGetFcmToken(context); //上次保存的Token
        Log.e("tag", "DeviceAddBody得到fcm token為111:" + PushId_An);
        AppAreaUtils mLanguageUtil = new AppAreaUtils();
        this.DeviceTag = mLanguageUtil.getLanguage(context);
        this.Tag = mLanguageUtil.getLanguage(context);
        // PushId is left empty; the stored token is sent only in PushId_An.
        this.PushId = "";
        this.DeviceId = getDeviceId(context);
    }

    public DeviceAddBody(Context context, String languageTag) {
        this.DeviceInfo = new DeviceInfo(context);
        this.IsProduction = false;
        this.Enabled = true;
        this.SdkVersion = "1";
        this.Platform = "40";
        this.PushId_An = ABLESharedPreferencesUtils.getGetFcmToken(context);
        Log.e("tag", "DeviceAddBody得到fcm token為222:" + PushId_An);
        // The caller's tag replaces the AppAreaUtils lookup used by the other constructor, for
        // both DeviceTag and Tag.
        this.DeviceTag = languageTag;
        this.Tag = languageTag;
        this.PushId = "";
        this.DeviceId = getDeviceId(context);
    }

    /**
     * 在DeviceAddBody的初始化中赋值,用以表示设备唯一标识
     */
    public synchronized String getDeviceId(Context context) {
        // Prefers the Android ID. If that is empty, it falls back to an id stored through
        // FcmUtils; when none is stored yet, it first saves one built from a fixed digit prefix
        // plus the current time in milliseconds. It then reads the stored value back. The method
        // is synchronized on this instance.
        String androidId = getAndroidID(context);
        if (TextUtils.isEmpty(androidId)) {
            FcmUtils mFcmUtils = new FcmUtils();
            if (TextUtils.isEmpty(mFcmUtils.getDeviceid())) {
                String deviceid = "13242017721112204" + new Date().getTime();
                mFcmUtils.saveDeviceid(deviceid);
            }
            androidId = mFcmUtils.getDeviceid();
        }
        return androidId;
    }

    private String getAndroidID(Context context) {
        @SuppressLint("HardwareIds") String ANDROID_ID = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return ANDROID_ID;
    }

}
