/*
 * Reads this app's package name, version name and version code from PackageManager. It also builds
 * folders under the external storage root's elreto folder for update APKs, cached images and
 * device IDs. The APK file name is derived from the version code, and cleanApkFiles empties the
 * apk folder of plain files. getImageFile maps an image URL and a width to a file name in the
 * image folder.
 */
package com.elreto.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.elreto.base.R;

import java.io.File;

/**
 * Description:  版本更新
 */

public class VersionUtil {

  //获取包名
  public static String getPackageName(Context activity) {
    PackageManager pm = activity.getPackageManager();
    PackageInfo pi = null;
    try {
      pi = pm.getPackageInfo(activity.getPackageName(), 0);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (pi != null) {
      return pi.packageName;
    }
    // If the package lookup fails, the name comes from the property_package_name string resource
    // instead.
    return activity.getString(R.string.property_package_name);
  }

  //获取版本名称
  public static String getVersionName(Context mContext) {
    try {
      PackageManager pm = mContext.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
      return pi.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // An empty string is returned when the package lookup throws.
    return "";
  }

  //获取打包时的VersionCode
  public static int getVersionCode(Activity activity) {
    PackageManager pm = activity.getPackageManager();
    PackageInfo pi = null;
    try {
      pi = pm.getPackageInfo(activity.getPackageName(), 0);
      int versionCode = pi.versionCode;
      return versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Returns -1 when the lookup fails, and getApkName then puts that value into the file name.
    return -1;
  }

  /**
   * 初始化软件目录文件夹
   */
  public static File getApkFiles() {
    // The path is <external storage root>/elreto/apk. The mkdirs results are ignored, and the
    // mount state is not checked here.
    File rootfile = Environment.getExternalStorageDirectory();
    File rootfiles = new File(rootfile, "elreto");
    if (!rootfiles.exists()) {
      rootfiles.mkdirs();
    }
    File rootfiless = new File(rootfiles, "apk");
    if (!rootfiless.exists()) {
      rootfiless.mkdirs();
    }
    return rootfiless;
  }

  /**
   * 初始化软件目录文件夹
   */
  public static File getImgFiles() {
    File rootfile = Environment.getExternalStorageDirectory();
    File rootfiles = new File(rootfile, "elreto");
    if (!rootfiles.exists()) {
      rootfiles.mkdirs();
    }
    File rootfiless = new File(rootfiles, "image");
    if (!rootfiless.exists()) {
      rootfiless.mkdirs();
    }
    return rootfiless;
  }

  public static File getDeviceIdFiles() {
    // Unlike getApkFiles and getImgFiles, this checks that external storage is mounted and returns
    // null otherwise, so callers must handle null.
    if (Environment.getExternalStorageState().equals(
      Environment.MEDIA_MOUNTED)) {//判断sd卡是否存在
      File rootfile = Environment.getExternalStorageDirectory();
      File rootfiles = new File(rootfile, "elreto");
      if (!rootfiles.exists()) {
        rootfiles.mkdirs();
      }
      File rootfiless = new File(rootfiles, "deviceId");
      if (!rootfiless.exists()) {
        rootfiless.mkdirs();
      }
      return rootfiless;
    } else
      return null;
  }

  //==================APK====================

  /**
   * 清理APK文件
   */
  public static void cleanApkFiles() {
    File dir = getApkFiles();
    // listFiles() returns null when the folder is missing or cannot be read. Only plain files are
    // deleted, so subfolders remain.
    if (dir.listFiles() != null && dir.listFiles().length > 0) {
      for (File f : dir.listFiles()) {
        if (f.isFile()) {
          f.delete();
        }
      }
    }
  }

  public static File getApkFile(Activity mActivity) {
    return new File(getApkFiles(), getApkName(mActivity));
  }

  public static String getApkName(Activity mActivity) {
    // For example, version code 12 gives update_12.apk, and a failed lookup gives update_-1.apk.
    return "update_" + getVersionCode(mActivity) + ".apk";
  }

  //==================Image====================

  public static File getImageFile(String url, int mWidth) {
    String dir = url;
    dir = dir.trim().replace(" ", "").replace("/", "");
    int lenght = dir.length();
    if (lenght > 8) {
      dir = Integer.toHexString(dir.hashCode()) + dir.substring(lenght - 8, lenght);
    }
    return new File(getImgFiles(), dir + mWidth + ".jpg");
  }

}
