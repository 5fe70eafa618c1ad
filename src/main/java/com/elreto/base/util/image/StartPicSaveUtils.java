package com.elreto.base.util.image;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.base.util.AppInfoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Start-screen ad pictures: the stored app info lists them (data.adImageList); each one is
 * downloaded once into the app's files folder ("start_pic"), named after its URL, so a changed
 * list never shows an old picture under a new index.
 */
public class StartPicSaveUtils {

    private static List<LogoBeanV5.AdImage> getAdImages(Context context) {
        LogoBeanV5 logoBean = AppInfoUtils.getAppInfo(context);
        if (logoBean == null || logoBean.data == null) {
            return null;
        }
        return logoBean.data.adImageList;
    }

    private static File getPicFile(Context context, String url) {
        File dir = new File(context.getFilesDir(), "start_pic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".img");
    }

    /**
     * Downloads, on a background thread, every listed picture not stored yet. Pictures that fail
     * stay missing and are tried again on the next call.
     */
    public static void downStartPic(Context context) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext();
        final List<LogoBeanV5.AdImage> images = getAdImages(app);
        if (images == null || images.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (LogoBeanV5.AdImage image : images) {
                    if (image == null || TextUtils.isEmpty(image.adImage)) {
                        continue;
                    }
                    File target = getPicFile(app, image.adImage);
                    if (target.exists()) {
                        continue;
                    }
                    try {
                        File downloaded = Glide.with(app).downloadOnly().load(image.adImage).submit().get();
                        copy(downloaded, target);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "StartPicSave").start();
    }

    private static void copy(File from, File to) throws Exception {
        File tmp = new File(to.getPath() + ".tmp");
        InputStream in = new FileInputStream(from);
        OutputStream out;
        try {
            out = new FileOutputStream(tmp);
        } catch (Exception e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        if (!tmp.renameTo(to)) {
            tmp.delete();
        }
    }

    /**
     * The listed ad at index, or null when there is none.
     */
    public static LogoBeanV5.AdImage getStartPicAdImage(Context context, int index) {
        List<LogoBeanV5.AdImage> images = getAdImages(context);
        if (images == null || index < 0 || index >= images.size()) {
            return null;
        }
        return images.get(index);
    }

    /**
     * The stored picture of the ad at index, or null when it is not listed or not downloaded yet.
     */
    public static File getStartPic(Context context, int index) {
        LogoBeanV5.AdImage image = getStartPicAdImage(context, index);
        if (image == null || TextUtils.isEmpty(image.adImage)) {
            return null;
        }
        File file = getPicFile(context, image.adImage);
        return file.exists() ? file : null;
    }

    /**
     * The number of listed ads (0 when there are none).
     */
    public static int getStartPicSize(Context context) {
        List<LogoBeanV5.AdImage> images = getAdImages(context);
        return images == null ? 0 : images.size();
    }
}
