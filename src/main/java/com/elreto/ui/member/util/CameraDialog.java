package com.elreto.ui.member.util;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog of the order comment screen for taking a picture (NewOrderCommentActivity keeps a field
 * of this type; the screen adds its pictures through the image chooser, so no content is built
 * here).
 */
public class CameraDialog extends Dialog {

    public CameraDialog(Context context) {
        super(context);
    }

    public CameraDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
