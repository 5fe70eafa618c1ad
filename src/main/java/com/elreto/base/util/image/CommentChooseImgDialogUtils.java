/*
 * Shows the same dialog_choose_img layout as ChooseImgDialogUtils, plus a video button that is
 * visible in both modes. Any flag other than CHOOSE_IMG_CODE, including CHOOSE_VIDEO_CODE, gives
 * view mode: the camera button becomes View and the gallery button becomes ReUploadTheReceipt.
 * There is no API-level hiding. Labels come from LanguageDaoUtils, and every button cancels the
 * dialog before calling the listener. The dialog sits in a static field that each call overwrites.
 */
package com.elreto.base.util.image;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.elreto.base.R;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class CommentChooseImgDialogUtils {

    public static final int CHOOSE_IMG_CODE = 0; //拍照、选择照片，弹框
    public static final int VIEW_IMG_CODE = 1; //查看，弹框
    /**
     * The flag is compared only with CHOOSE_IMG_CODE, so this value gets the view-mode labels and
     * actions.
     */
    public static final int CHOOSE_VIDEO_CODE = 2; //拍照、选择video，弹框

    /**
     * The handlers read this field at click time, so they cancel the most recently shown dialog.
     */
    private static Dialog dialog_choose_img_way;

    //flag=0:表示拍照、选择照片，弹框  flag=1:表示查看，弹框
    public static void showChooseImgDialog(Context context, final int flag, final CommentChooseImgDialogUtils.ChooseImgOnClickListener listener) {

        dialog_choose_img_way = new Dialog(context, R.style.MyDialogStyle);
        dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
        dialog_choose_img_way.setCanceledOnTouchOutside(true);

        dialog_choose_img_way.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });

        Button cancell = (Button) dialog_choose_img_way.findViewById(R.id.dialog_cancel);
        cancell.setText(LanguageDaoUtils.getStrByFlag(context, "cancel"));
        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
            }
        });

        Button chooseByVideo = (Button) dialog_choose_img_way.findViewById(R.id.choose_bt_video);
        chooseByVideo.setText(LanguageDaoUtils.getStrByFlag(context, "Video"));
        View lineView = dialog_choose_img_way.findViewById(R.id.line_view);
        // The video button and its separator are set visible here; ChooseImgDialogUtils uses the
        // same layout and never touches them.
        chooseByVideo.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);

        chooseByVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                if (listener != null) {
                    // Fires onVideo whatever the flag is.
                    listener.onVideo();
                }
            }
        });

        Button chooseByCamera = (Button) dialog_choose_img_way.findViewById(R.id.choose_by_camera);
        chooseByCamera.setText(LanguageDaoUtils.getStrByFlag(context, "PhotosMax"));
        // The choose-mode label set just above is replaced when the dialog is in view mode.
        if (flag != CHOOSE_IMG_CODE) {
            chooseByCamera.setText(LanguageDaoUtils.getStrByFlag(context, "View"));
        }
        chooseByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                if (listener != null) {
                    // Choose mode starts the camera, and every other flag opens the viewer.
                    if (flag == CHOOSE_IMG_CODE) {
                        listener.onCamera();
                    } else {
                        listener.onViewPic();
                    }
                }
            }
        });

        Button chooseByLocal = (Button) dialog_choose_img_way.findViewById(R.id.choose_by_local);
        if (flag == CHOOSE_IMG_CODE) {
            chooseByLocal.setText(LanguageDaoUtils.getStrByFlag(context, "ChoosePhotosMax"));
        } else {
            chooseByLocal.setText(LanguageDaoUtils.getStrByFlag(context, "ReUploadTheReceipt"));
        }
        chooseByLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choose_img_way.cancel();
                if (listener != null) {
                    if (flag == CHOOSE_IMG_CODE) {
                        listener.onLocal();
                    } else {
                        // Reopens in choose mode with the same listener, so re-upload then offers
                        // video, camera and gallery.
                        showChooseImgDialog(context, CHOOSE_IMG_CODE, listener);
                    }
                }
            }
        });

        dialog_choose_img_way.show();
    }

    /**
     * onVideo can come from either mode, while onCamera and onLocal come only from choose mode.
     */
    public interface ChooseImgOnClickListener {
        void onCamera();

        void onLocal();

        void onViewPic();

        void onVideo();
    }
}
