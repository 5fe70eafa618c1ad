package com.elreto.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests. The request codes are the ones the screens handle in
 * onRequestPermissionsResult: 200 for storage, camera (default) and location, 127 for the start
 * request of the home screen (location first, then storage).
 */
public class PermissionUtils {

    public static final int REQUEST_CODE = 200;
    public static final int REQUEST_CODE_HOME = 127;

    private static boolean granted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void request(Context context, String[] permissions, int requestCode) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    public static boolean checkWriteExternalStorage(Context context) {
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestWriteExternalStorage(Context context) {
        request(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    public static boolean checkCamera(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static void requestCamera(Context context) {
        requestCamera(context, REQUEST_CODE);
    }

    public static void requestCamera(Context context, int requestCode) {
        request(context, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    public static boolean checkAccessFineLocation(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestLocation(Context context) {
        request(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
    }

    /**
     * Asks at once for the permissions the home screen needs and does not hold yet: fine and
     * coarse location (first, for the beacon service) and storage. Nothing is asked when all are
     * held.
     */
    public static void getPersimmions(Context context) {
        String[] wanted = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (!granted(context, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            request(context, missing.toArray(new String[0]), REQUEST_CODE_HOME);
        }
    }

    /**
     * Explains a refused permission; the positive button opens this app's system settings page,
     * the negative one closes the dialog.
     */
    public static void showOpenPermissionsDialog(final Context context, String title, String message, String positive, String negative) {
        // A dialog needs an activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
