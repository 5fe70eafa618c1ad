/*
 * Gathers device details from Build, Wi-Fi and app storage. getDeviceId gives a per-install
 * identifier: on the first call it writes a random UUID to a file in the app's private files
 * directory, reads it back into a static cache, and puts the property_name string resource in
 * front of it. The method is synchronized on the class, so two first calls cannot both create the
 * file. getIpAddress reads the Wi-Fi connection's address and formats it through intToIp.
 */
package com.elreto.base.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.elreto.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class ABLEDeviceIdUtil {

    /**
     * 获取手机硬件信息
     */
    private static String getHardwareMessage() {

        return Build.BOARD +
                Build.BRAND +
                Build.CPU_ABI +
                Build.DEVICE +
                Build.DISPLAY +
                Build.HOST +
                Build.ID +
                Build.MANUFACTURER +
                Build.MODEL +
                Build.PRODUCT +
                Build.TAGS +
                Build.TYPE +
                Build.USER;
    }

    /**
     * 获取Mac地址
     */
    private static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * 获取IP地址
     */
    public static String getIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            // Turns Wi-Fi on when it is off before reading the connection; with no connection the
            // address is 0 and prints as 0.0.0.0.
            wifi.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

    private static String intToIp(int ipAddress) {
        // WifiInfo keeps the first octet in the low byte, so bytes print from low to high:
        // 0x0101A8C0 gives 192.168.1.1.
        return (ipAddress & 0xFF)
                + "."
                + ((ipAddress >> 8) & 0xFF)
                + "."
                + ((ipAddress >> 16) & 0xFF)
                + "."
                + (ipAddress >> 24 & 0xFF);
    }

    private static final String DEVICEID_FILE = "DeviceIdFile";
    /**
     * Cache of the file's content; it stays null when reading or writing throws, so the next call
     * retries and this call returns the prefix followed by "null".
     */
    private static String sID = null;

    /**
     * @param context
     * @return 返回设备ID
     */
    public synchronized static String getDeviceId(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), DEVICEID_FILE);
            try {
                // An existing file is reused, so the identifier survives restarts until the app's
                // files are cleared.
                if (installation.exists()) {
                    Log.v("INSTALLATION", "FilesDir存在");
                    sID = readInstallationFile(installation);
                } else {
                    writeInstallationFile(installation);
                    sID = readInstallationFile(installation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String str = context.getString(R.string.property_name);
        return str + sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        // Reads the whole file; the UUID text is ASCII, so the default charset decodes it
        // unchanged.
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        // Writes the 36-character UUID text, replacing any existing content.
        out.write(id.getBytes());
        out.close();
    }

    private static void writeInstallationFile(File installation, String deviceId)
            throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = deviceId;
        out.write(id.getBytes());
        out.close();
    }

    private static void writeToExternalStorage(File root, String deviceId) throws IOException {
        File LogFile = new File(root, "deviceId");
        FileOutputStream logWriter = new FileOutputStream(LogFile);
        logWriter.write(deviceId.getBytes());
        logWriter.close();
    }
}
