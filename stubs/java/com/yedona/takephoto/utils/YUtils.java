// Stand-in for the unserved library com.yedona.takephoto.utils (YUtils): hands over to the host's
// camera or gallery, as the library does. It asks Android for ACTION_IMAGE_CAPTURE (with a file to
// write to) or ACTION_PICK of an image, through a headless fragment that receives the result:
// RESULT_OK gives onSuccess(path of the picture: the written file, a file: Uri's path, or a copy of
// a content: Uri in the cache); anything else gives onFailure(ERR_CANCELLED).
package com.yedona.takephoto.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.yedona.takephoto.callback.BaseCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class YUtils {

    private static final int ERR_CANCELLED = 1;
    private static final int ERR_NO_PICTURE = 2;

    private YUtils() {
    }

    public static void startForTakePhoto(Activity activity, BaseCallBack callBack) {
        File out = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        start(activity, capture, out, callBack);
    }

    public static void startForPickGalleryPhoto(Activity activity, BaseCallBack callBack) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, pick, null, callBack);
    }

    private static void start(Activity activity, Intent intent, File out, BaseCallBack callBack) {
        ResultFragment fragment = new ResultFragment();
        fragment.out = out;
        fragment.callBack = callBack;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, "YUtils").commitAllowingStateLoss();
        fm.executePendingTransactions();
        fragment.startActivityForResult(intent, ResultFragment.REQUEST_CODE);
    }

    /** Receives the camera's or gallery's answer, then removes itself. */
    public static class ResultFragment extends Fragment {

        static final int REQUEST_CODE = 2049;
        File out;
        BaseCallBack callBack;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE || callBack == null) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK) {
                callBack.onFailure(ERR_CANCELLED);
                return;
            }
            String path = out != null && out.isFile() ? out.getAbsolutePath() : pathOf(data == null ? null : data.getData());
            if (path == null) {
                callBack.onFailure(ERR_NO_PICTURE);
            } else {
                callBack.onSuccess(path);
            }
        }

        private String pathOf(Uri uri) {
            if (uri == null) {
                return null;
            }
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            File copy = new File(getActivity().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                    os.write(buf, 0, n);
                }
                return copy.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
