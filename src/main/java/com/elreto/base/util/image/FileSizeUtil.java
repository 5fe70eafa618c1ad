package com.elreto.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a picked or captured picture into a new file in the app's cache folder
 * ("compress"). When the path cannot be decoded as an image, the file at path itself is
 * returned unchanged, so the callers always get a File.
 */
public class FileSizeUtil {

    private static final int QUALITY = 80;

    /**
     * Re-encodes the image at its own size.
     *
     * @param isCamera true for a camera photo: its EXIF orientation is applied to the pixels
     */
    public static File compressBitmapToFile(Context context, String path, Bitmap.CompressFormat format, boolean isCamera) {
        return compress(context, path, format, 0, 0, isCamera);
    }

    /**
     * Re-encodes the image scaled down (never up) to fit inside width x height, keeping its
     * aspect ratio.
     *
     * @param isCamera true for a camera photo: its EXIF orientation is applied to the pixels
     */
    public static File compressBitmapToFile(Context context, String path, Bitmap.CompressFormat format, int width, int height, boolean isCamera) {
        return compress(context, path, format, width, height, isCamera);
    }

    private static File compress(Context context, String path, Bitmap.CompressFormat format, int maxWidth, int maxHeight, boolean isCamera) {
        File source = new File(path == null ? "" : path);
        if (context == null || path == null || !source.isFile()) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int degree = isCamera ? readDegree(path) : 0;
        // Bounds apply to the picture as shown, so a quarter turn swaps them.
        int srcW = (degree == 90 || degree == 270) ? bounds.outHeight : bounds.outWidth;
        int srcH = (degree == 90 || degree == 270) ? bounds.outWidth : bounds.outHeight;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (srcW / (options.inSampleSize * 2) >= maxWidth && srcH / (options.inSampleSize * 2) >= maxHeight) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        Matrix matrix = new Matrix();
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (maxWidth > 0 && maxHeight > 0) {
            float shownW = (degree == 90 || degree == 270) ? bitmap.getHeight() : bitmap.getWidth();
            float shownH = (degree == 90 || degree == 270) ? bitmap.getWidth() : bitmap.getHeight();
            float scale = Math.min(maxWidth / shownW, maxHeight / shownH);
            if (scale < 1f) {
                matrix.postScale(scale, scale);
            }
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return source;
        }
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : (format == Bitmap.CompressFormat.WEBP ? ".webp" : ".jpg");
        File out = new File(dir, "compress_" + System.currentTimeMillis() + extension);
        FileOutputStream os = null;
        boolean ok = false;
        try {
            os = new FileOutputStream(out);
            ok = bitmap.compress(format, QUALITY, os);
            os.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            bitmap.recycle();
        }
        if (!ok) {
            out.delete();
            return source;
        }
        return out;
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
