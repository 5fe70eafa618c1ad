/*
 * Keeps at most one progress dialog and one message dialog in static fields, each replaced by the
 * next show call. Progress goes through show, which closes the old dialog before checking the new
 * context. Messages are built as a rounded, dark TextView inside a dialog with no title and no
 * dimming. Both the delayed timer and a tap close a message through dismissMessage, which compares
 * the dialog against the field before clearing it.
 */
package com.elreto.base.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

/**
 * One progress dialog at a time (showProgress / dismissProgress / isShowing) and short messages
 * (showInfo / showError / showSuccess) that close by themselves after two seconds or on a tap.
 * Dialogs need an activity that is not finishing; for any other context the messages fall back
 * to a toast and no progress is shown.
 */
public class DiaLogUtils {

    private static final long MESSAGE_DURATION_MS = 2000;

    /**
     * Each field is assigned only after show() succeeds, so a dialog that failed to appear is
     * never stored.
     */
    private static ProgressDialog progressDialog;
    private static Dialog messageDialog;

    /**
     * A dialog can attach only to the window of an activity that is neither finishing nor
     * destroyed.
     */
    private static boolean canShow(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    /**
     * Progress without text.
     *
     * @param cancelable whether Back closes it
     */
    public static void showProgress(Context context, boolean cancelable) {
        show(context, null, cancelable);
    }

    /**
     * Progress with a message; Back does not close it.
     */
    public static void showProgress(Context context, String message) {
        show(context, message, false);
    }

    private static void show(Context context, String message, boolean cancelable) {
        // Because the dismiss comes before the context check, a call with an unusable context
        // still removes the old progress.
        dismissProgress();
        if (!canShow(context)) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.setCancelable(cancelable);
        // Touches outside never close it; only Back does, and only when cancelable.
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
            progressDialog = dialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgress() {
        // The field is cleared before dismiss, so a dismiss that throws still leaves no stale
        // reference behind.
        ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Whether a progress dialog is on screen.
     */
    public static boolean isShowing() {
        // This is also false after the user cancels with Back: the field stays set, but the dialog
        // no longer shows.
        return progressDialog != null && progressDialog.isShowing();
    }

    public static void showInfo(Context context, String message) {
        showMessage(context, message);
    }

    public static void showError(Context context, String message) {
        showMessage(context, message);
    }

    public static void showSuccess(Activity activity, String message) {
        showMessage(activity, message);
    }

    private static void showMessage(Context context, String message) {
        // Null or empty text shows nothing, not even a toast.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (!canShow(context)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // A newer message replaces the one on screen instead of stacking on top of it.
        if (messageDialog != null) {
            try {
                messageDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            messageDialog = null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        // 24dp of side padding and 16dp of top and bottom padding; at density 2 these are 48 and
        // 32 pixels.
        int padH = (int) (24 * density);
        int padV = (int) (16 * density);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        textView.setBackground(bg);

        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must come before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(textView);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background with no dimming leaves only the rounded text box
            // visible over the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        textView.setOnClickListener(v -> dismissMessage(dialog));
        try {
            dialog.show();
            messageDialog = dialog;
            // The timer starts only after a successful show and is bound to this exact dialog, so
            // if a newer message replaces it, the timer closes only the old one.
            textView.postDelayed(() -> dismissMessage(dialog), MESSAGE_DURATION_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dismissMessage(Dialog dialog) {
        // The field is cleared only while it still refers to this dialog, so a late timer from an
        // older message does not drop the newer one.
        if (messageDialog == dialog) {
            messageDialog = null;
        }
        try {
            // The isShowing check keeps a tap and the timer from both dismissing the same dialog.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
