/*
 * Starts the system image picker and turns the Uri it returns into a path the app can open as a
 * File. updateFile chooses the picker action and request code by API level; the caller's
 * onActivityResult passes data.getData() to getPath. getPath uses a file Uri's path directly.
 * Otherwise it looks up the _data column through the document provider or content resolver, and
 * keeps that path only if the file is readable. Failing that, it copies the content into the cache
 * and returns the copy's path.
 */
package com.elreto.base.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the system image picker and turns the picked Uri into a file path.
 */
public class FileUtils {

    /**
     * Request code of the picker before KitKat (ACTION_GET_CONTENT).
     */
    public static final int REQUEST_GET_CONTENT = 0x8888;
    /**
     * Request code of the picker from KitKat on (ACTION_OPEN_DOCUMENT).
     */
    public static final int REQUEST_OPEN_DOCUMENT = 0x9999;

    /**
     * Starts the picker for an image; the result arrives in the activity's onActivityResult under
     * REQUEST_GET_CONTENT or REQUEST_OPEN_DOCUMENT with the picked Uri in data.getData(). Does
     * nothing without an Activity.
     */
    public static void updateFile(Context context) {
        // Only an Activity can receive the result through onActivityResult.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        Intent intent;
        int requestCode;
        // The two request codes let onActivityResult tell which picker answered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            requestCode = REQUEST_OPEN_DOCUMENT;
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            requestCode = REQUEST_GET_CONTENT;
        }
        // CATEGORY_OPENABLE asks only for Uris that can be opened as a stream, which copyToCache
        // relies on.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // No picker installed.
            e.printStackTrace();
        }
    }

    /**
     * Resolves a picked Uri to a readable file path: file Uris directly, media and document Uris
     * through their _data column, and anything else by copying the content into the app's cache.
     *
     * @return the path, or null when the Uri is null or cannot be read
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A file Uri's path is returned as is, without the readability check below.
        if ("file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        String path = null;
        try {
            // Document Uris are checked first, because they also use the content scheme and would
            // otherwise go to the plain content lookup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                path = getDocumentPath(context, uri);
            } else if ("content".equalsIgnoreCase(scheme)) {
                path = getDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            // A failed lookup is not fatal; path stays null and the copy below is tried.
            e.printStackTrace();
        }
        // A lookup result counts only if the file is readable. Otherwise, for example when a
        // provider reports a path the app cannot open, the content is copied instead.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    /**
     * Handles three known providers by their authority; any other authority, and any document id
     * they cannot map, gives null.
     */
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // A document id like "primary:DCIM/a.jpg" maps to the external storage directory plus
            // "/DCIM/a.jpg". Other storage volumes give null.
            String[] split = docId.split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            try {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                return getDataColumn(context, contentUri, null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // An id like "image:17" is split into the media table and the row id. The row is then
            // found by querying that table for _id 17.
            String[] split = docId.split(":");
            if (split.length < 2) {
                return null;
            }
            Uri contentUri;
            switch (split[0]) {
                case "image":
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    break;
                case "video":
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    break;
                case "audio":
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    break;
                default:
                    return null;
            }
            return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Asks only for the _data column and uses the first row.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the provider has no such column, which gives
                // null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Query errors, such as a refused permission, give null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // Copies go to a "picked" folder in the app's cache directory, created on first use.
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Named by the current time in milliseconds, without an extension.
        File out = new File(dir, "picked_" + System.currentTimeMillis());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, for example when the provider crashed. In that case
            // there is nothing to copy.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes the partly written copy, so a failed copy leaves no file behind.
            out.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
