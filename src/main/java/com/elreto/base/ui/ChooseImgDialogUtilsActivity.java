/*
 * Base activity that shows a picture dialog and hands the chosen image to subclasses as a
 * compressed file. showChooseImgDialog lets the user take a photo or pick one from storage after
 * checking permissions through PermissionUtils. The result returns in onActivityResult, which
 * compresses it and passes it to onCamera or onLocal. Permission answers arrive in
 * onRequestPermissionsResult, which opens the camera on a granted camera request or shows a
 * permissions dialog on denial. In viewing mode the dialog instead calls onViewPic or reopens
 * itself in choosing mode.
 */
package com.elreto.base.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.util.FileUtil;
import com.elreto.base.util.FileUtils;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.base.util.image.FileSizeUtil;

import java.io.File;

public abstract class ChooseImgDialogUtilsActivity extends ABLENavigationActivity {


    /**
     * Holds the latest dialog; each showChooseImgDialog call replaces it, and the click handlers
     * cancel whatever dialog this field holds when they run.
     */
    private Dialog dialog_choose_img_way;

    /**
     * Modes for showChooseImgDialog: CHOOSE_IMG_CODE (0) offers camera and gallery; any other
     * value, such as VIEW_IMG_CODE, offers viewing and re-upload.
     */
    public final static int VIEW_IMG_CODE = 1;
    public final static int CHOOSE_IMG_CODE = 0;
    public static final String IMAGE_TAG = "ChooseImgDialogUtilsActivity";

    /**
     * Request code for the camera permission; it and PermissionUtils.REQUEST_CODE are case labels
     * of one switch, so their values differ.
     */
    private final int CAMERA_CODE = 300;

    /**
     * 框：选择照相还是从相册选取图片
     */
    public void showChooseImgDialog(final int flag) {
        // Cancel and other_view only cancel the dialog, and both action buttons also cancel it
        // before acting.
        dialog_choose_img_way = new Dialog(this, R.style.MyDialogStyle);
        dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
        dialog_choose_img_way.setCanceledOnTouchOutside(true);

        dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });

        Button cancel = (Button) dialog_choose_img_way.findViewById(R.id.dialog_cancel);
        cancel.setText(LanguageDaoUtils.getStrByFlag(this, "cancel"));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();

            }
        });
        Button choose_by_camera = (Button) dialog_choose_img_way.findViewById(R.id.choose_by_camera);
        if (flag == CHOOSE_IMG_CODE) {
            // Button labels come from LanguageDaoUtils by key and switch with the mode, so one
            // layout serves both modes.
            choose_by_camera.setText(LanguageDaoUtils.getStrByFlag(this, "Photo"));
        } else {
            choose_by_camera.setText(LanguageDaoUtils.getStrByFlag(this, "View"));
        }
        choose_by_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                // Storage permission is checked before camera. When storage is missing, only
                // storage is requested, and the user has to tap again after granting. When only
                // camera is missing, a grant in onRequestPermissionsResult opens the camera
                // directly.
                if (flag == CHOOSE_IMG_CODE) {
                    if (PermissionUtils.checkWriteExternalStorage(ChooseImgDialogUtilsActivity.this)) {
                        if (PermissionUtils.checkCamera(ChooseImgDialogUtilsActivity.this)) {
                            FileUtil.selectPicFromCamera(ChooseImgDialogUtilsActivity.this);
                        } else {
                            PermissionUtils.requestCamera(ChooseImgDialogUtilsActivity.this, CAMERA_CODE);
                        }
                    } else {
                        PermissionUtils.requestWriteExternalStorage(ChooseImgDialogUtilsActivity.this);
                    }
                } else {
                    onViewPic();
                }

            }
        });
        Button choose_by_local = (Button) dialog_choose_img_way.findViewById(R.id.choose_by_local);
        if (flag == CHOOSE_IMG_CODE) {
            choose_by_local.setText(LanguageDaoUtils.getStrByFlag(this, "SelectPhotos"));
        } else {
            choose_by_local.setText(LanguageDaoUtils.getStrByFlag(this, "ReUploadTheReceipt"));
        }
        choose_by_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                if (flag == CHOOSE_IMG_CODE) {
                    if (PermissionUtils.checkWriteExternalStorage(ChooseImgDialogUtilsActivity.this)) {
                        FileUtils.updateFile(ChooseImgDialogUtilsActivity.this);
                    } else {
                        PermissionUtils.requestWriteExternalStorage(ChooseImgDialogUtilsActivity.this);
                    }
                } else {
                    // In viewing mode the second button reopens the dialog in choosing mode so the
                    // user can pick a replacement image.
                    showChooseImgDialog(CHOOSE_IMG_CODE);
                }

            }
        });
        dialog_choose_img_way.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty result array, which Android delivers when a request is interrupted, ends here
        // before grantResults[0] is read.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case PermissionUtils.REQUEST_CODE://写入
                // A storage grant triggers nothing further, so the user repeats the action; a
                // denial shows the open-permissions dialog with localized help, settings and
                // cancel labels.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    PermissionUtils.showOpenPermissionsDialog(ChooseImgDialogUtilsActivity.this,
                            LanguageDaoUtils.getStrByFlag(this, "help"),
                            LanguageDaoUtils.getStrByFlag(this, "youNeedToOpenTheStorageSpace"),
                            LanguageDaoUtils.getStrByFlag(this, "setting"),
                            LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
            case CAMERA_CODE: //相机
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FileUtil.selectPicFromCamera(ChooseImgDialogUtilsActivity.this);
                } else {
                    PermissionUtils.showOpenPermissionsDialog(ChooseImgDialogUtilsActivity.this,
                            LanguageDaoUtils.getStrByFlag(this, "help"),
                            LanguageDaoUtils.getStrByFlag(this, "TurnCameraPermissions"),
                            LanguageDaoUtils.getStrByFlag(this, "setting"),
                            LanguageDaoUtils.getStrByFlag(this, "cancel"));
                }
                break;
        }
    }

    public abstract void onLocal(File localImage);

    public abstract void onCamera(File cameraImage);

    public abstract void onViewPic();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, but super.onActivityResult still runs for every
        // result after the switch.
        if (resultCode == RESULT_OK) { //如果返回码正确
            switch (requestCode) {
                case FileUtil.CAMERA_PHOTO: //拍照返回
                    // The capture is read from the static FileUtil.cameraFile; if it is null or no
                    // file exists there, onCamera is not called.
                    if (null == FileUtil.cameraFile || !FileUtil.cameraFile.exists()) {
                        break;
                    }
                    String cameraPath = FileUtil.cameraFile.getAbsolutePath();

                    File camera = new File(cameraPath);
                    String path = camera.getAbsolutePath();

                    // Both branches compress to JPEG, passing 560 and 960; they differ only in the
                    // final flag, which is true for camera shots and false for picked files.
                    onCamera(FileSizeUtil.compressBitmapToFile(this, path, Bitmap.CompressFormat.JPEG, 560, 960, true));
                    break;
                case FileUtils.REQUEST_GET_CONTENT:
                case FileUtils.REQUEST_OPEN_DOCUMENT:
                    // The picked Uri is resolved to a file path; a null or empty path stops before
                    // compression, and onLocal is not called.
                    String localPath = FileUtils.getPath(this, data.getData());
                    ABLELogUtils.setTag(IMAGE_TAG, "选中的文件:" + localPath);
                    if (TextUtils.isEmpty(localPath)) {
                        break;
                    }
                    onLocal(FileSizeUtil.compressBitmapToFile(this, localPath, Bitmap.CompressFormat.JPEG, 560, 960, false));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
