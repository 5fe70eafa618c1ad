/*
 * Shows a dialog built from the dialog_choose_img layout, in one of two modes chosen by flag.
 * CHOOSE_IMG_CODE offers camera and gallery; any other value offers view and re-upload. Button
 * labels come from LanguageDaoUtils by flag, so a missing translation shows the flag text itself.
 * Every button cancels the dialog before calling the listener, and re-upload reopens the dialog in
 * choose mode.
 */
package com.elreto.base.util.image;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.elreto.base.R;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class ChooseImgDialogUtils {

    public static final int CHOOSE_IMG_CODE = 0; //拍照、选择照片，弹框
    public static final int VIEW_IMG_CODE = 1; //查看，弹框

    /**
     * The click handlers read this field when clicked, so they act on whichever dialog was created
     * last.
     */
    private static Dialog dialog_choose_img_way;

    //flag=0:表示拍照、选择照片，弹框  flag=1:表示查看，弹框
    public static void showChooseImgDialog(Context context, final int flag, final ChooseImgDialogUtils.ChooseImgOnClickListener listener) {

        dialog_choose_img_way = new Dialog(context, R.style.MyDialogStyle);
        dialog_choose_img_way.setContentView(R.layout.dialog_choose_img);
        // Touching outside the window cancels the dialog, as other_view and the cancel button do.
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

        Button chooseByCamera = (Button) dialog_choose_img_way.findViewById(R.id.choose_by_camera);

        // From API 30 upward (SDK_INT > 29), the camera button is hidden in choose mode. The view
        // button stays visible in view mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && flag == CHOOSE_IMG_CODE) {
            // Example: on API 30 in choose mode, only the gallery and cancel buttons remain; on
            // API 29 the camera button shows.
            chooseByCamera.setVisibility(View.GONE);
        } else {
            chooseByCamera.setVisibility(View.VISIBLE);
        }

        if (flag == CHOOSE_IMG_CODE) {
            chooseByCamera.setText(LanguageDaoUtils.getStrByFlag(context, "Photo"));
        } else {
            chooseByCamera.setText(LanguageDaoUtils.getStrByFlag(context, "View"));
        }
        chooseByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first closes the dialog before the listener opens a camera or viewer.
                dialog_choose_img_way.cancel();
                // With a null listener the buttons only close the dialog.
                if (listener != null) {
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
            chooseByLocal.setText(LanguageDaoUtils.getStrByFlag(context, "SelectPhotos"));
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
                        // Reopens in choose mode with the same listener, so on API 30 and up the
                        // camera button is hidden again.
                        showChooseImgDialog(context, CHOOSE_IMG_CODE, listener);
                    }
                }
            }
        });

        dialog_choose_img_way.show();
    }

    /**
     * onCamera and onLocal come only from choose mode, and onViewPic only from view mode.
     */
    public interface ChooseImgOnClickListener {
        void onCamera();

        void onLocal();

        void onViewPic();
    }

}
