/*
 * Launches the system camera to take a photo into a new file, and offers a recursive file delete.
 * selectPicFromCamera checks that external storage is mounted and that camera permission is
 * granted. It then creates a timestamped .png path and starts the capture activity with request
 * code CAMERA_PHOTO. The path is left in the static cameraFile, so it is still reachable after the
 * call returns.
 */
package com.elreto.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.elreto.base.R;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.property.fileprovider.FileProvider7;

import java.io.File;

public class FileUtil {
    /**
     * Overwritten on each capture attempt that passes the storage and permission checks; it stays
     * null until the first such attempt.
     */
    public static File cameraFile;
    public static final int CAMERA_PHOTO = 10002;

    public static void selectPicFromCamera(Activity act) {
        if (!GetSDState()) {
            return;
        }
        // Without camera permission only a localized toast is shown; nothing is requested or
        // launched.
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(act, LanguageDaoUtils.getStrByFlag(act, "TurnCameraPermissions"), Toast.LENGTH_LONG).show();
        } else {
            cameraFile = new File(VersionUtil.getImgFiles(), act.getString(R.string.app_name) + System.currentTimeMillis() + ".png");
            Intent intent;
            try {
                // The finally block runs even if the delete throws, so the parent directories are
                // still created and the capture still starts.
                deleteFile(cameraFile);
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                cameraFile.getParentFile().mkdirs();
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The intent is sent only if some app can handle it; otherwise nothing happens and
                // cameraFile still points to the new path.
                if (intent.resolveActivity(act.getPackageManager()) != null) {
                    Uri uri = FileProvider7.getUriForFile(act, cameraFile);
                    // The output file is shared as a content URI with read and write grants; on
                    // KitKat and later the grant is also marked persistable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    act.startActivityForResult(intent, CAMERA_PHOTO);
                }
            }
        }

    }

    /**
     * True only when the external storage state equals MEDIA_MOUNTED.
     */
    private static boolean GetSDState() {
        boolean data = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            data = true;
        }
        return data;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file) {
        // 判断文件是否存在
        if (file.exists()) {
            // 判断是否是文件
            if (file.isFile()) {
                // 删除文件
                file.delete();
            } else if (file.isDirectory()) {
                // 否则如果它是一个目录
                // 获取它下面的所有文件
                File files[] = file.listFiles();
                // 遍历该目录下的文件对象
                for (int i = 0; i < files.length; i++) {
                    // 递归
                    deleteFile(files[i]);
                }
            }
            // 删除目录
            file.delete();
        }
    }

}
