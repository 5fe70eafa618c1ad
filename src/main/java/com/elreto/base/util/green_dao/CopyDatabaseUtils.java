/*
 * Copies each regular file from the app's databases directory into files/app766/database. Files
 * keep the same names and overwrite earlier copies. getDatabaseFile builds each target path and
 * creates the directories as a side effect.
 */
package com.elreto.base.util.green_dao;

import android.content.Context;

import com.elreto.base.util.VersionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyDatabaseUtils {

    public static final String CACHE_PATH = "app766";                     //缓存目录

    //复制数据库文件
    public static void copyDatabase(Context context) {
        File fileDirectory = null;
        // The source path is built from a fixed /data/data prefix plus the package name.
        fileDirectory = new File("/data/data/" + VersionUtil.getPackageName(context) + "/databases");
        File[] files = fileDirectory.listFiles();
        // listFiles returns null when the directory is missing or unreadable; nothing is copied
        // then.
        if (files == null) {
            return;
        }
        if (files.length >= 1) {
            for (int i = 0; i < files.length; i++) {
                // Subdirectories are skipped, not copied recursively.
                if (files[i].isFile()) {
                    // Both streams are closed by try-with-resources; a failure on one file is
                    // printed and the loop moves on, possibly leaving a partial copy.
                    try (InputStream is = new FileInputStream(files[i]);
                         OutputStream om = new FileOutputStream(getDatabaseFile(context, files[i].getName()))) {
                        byte[] buffer = new byte[1024];
                        int length;
                        // read returns -1 at end of file, so the loop copies 1024-byte chunks
                        // until then.
                        while ((length = is.read(buffer)) > 0) {
                            om.write(buffer, 0, length);
                        }
                        om.flush();
                        om.close();
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //获取数据库文件夹
    private static File getDatabaseFiles(Context context) {
        // The app's private files folder, which other apps cannot read.
        File filesRoot = context.getFilesDir();
        //创建缓存目录
        File mFile = new File(filesRoot, CACHE_PATH);
        // mkdirs creates any missing parents; its result is not checked, so a failure surfaces
        // only when the output stream opens.
        if (!mFile.exists()) {
            mFile.mkdirs();
        }
        File mAppPath = new File(mFile, "database");
        if (!mAppPath.exists()) {
            mAppPath.mkdirs();
        }

        return mAppPath;
    }

    //获取数据库文件
    public static File getDatabaseFile(Context context, String fileName) {
        // Calling this creates app766/database under getFilesDir if absent, even when the file
        // itself is never written.
        File mAppPath = getDatabaseFiles(context);
        File mFile = new File(mAppPath, fileName);
        return mFile;
    }
}
