/*
 * Shows a dialog with an optional message, a text field and cancel/confirm buttons, and returns
 * the typed text through ConfirmDialogListener. The dialog is held in an instance field, not a
 * static one, so each instance's handlers dismiss that instance's latest dialog. After showing,
 * the window is resized and the field is focused. Any later dismissal hides the soft keyboard.
 */
package com.elreto.base.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.R;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class AlertDialogUtils2 {

    /**
     * value carries the field's text only for the confirm button. The cancel button and a
     * cancellation both pass an empty string.
     */
    public interface ConfirmDialogListener{
        void onClickButton(boolean cance, boolean sure, String value);
    }

    private AlertDialog dialogConfirm;

    public void showInputDialog(final Activity context, String message, boolean cancelTouchOutside
            , final ConfirmDialogListener listener) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAppTheme);
        View view = View.inflate(context, R.layout.dialog_input_view, null);

        TextView tvMessage = (TextView) view.findViewById(R.id.message_tv);
        final EditText editText = (EditText) view.findViewById(R.id.edit);

        TextView tvCancel = (TextView) view.findViewById(R.id.left_cance_tv);
        TextView tvSure = (TextView) view.findViewById(R.id.right_sure_tv);

        // An empty or null message hides the message view instead of leaving a blank line.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }

        tvCancel.setText(LanguageDaoUtils.getStrByFlag(context, "cancel"));
        tvSure.setText(LanguageDaoUtils.getStrByFlag(context, "confirm"));
        tvSure.setBackground(BgUtils.getSelectBg(context));
        tvSure.setTextColor(AppInfoUtils.getButtonTextColor());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                if (listener != null) listener.onClickButton(true, false, "");
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                if (listener != null) listener.onClickButton(false, true, editText.getText().toString());
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth(context) * 2 / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvMessage.setLayoutParams(layoutParams);
        builder.setView(view);
        dialogConfirm = builder.create();
        dialogConfirm.setCanceledOnTouchOutside(cancelTouchOutside);
            // Attached whatever cancelTouchOutside is, so a back-key cancel also reports (false,
            // false, "").
            dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (listener != null) listener.onClickButton(false, false, "");
                }
            });
        dialogConfirm.show();
        // Registered after show(), but it fires on later dismissals, including the buttons'
        // dismiss() calls and cancels. That closes the keyboard opened for the field.
        dialogConfirm.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeKeyboardHidden(context);
            }
        });

        // 设置
        WindowManager.LayoutParams params = dialogConfirm.getWindow().getAttributes();
        // The width is the smaller of 400 converted by Utils.dp2px and 70% of the reported screen
        // width. If dp2px gives 800 and the width is 1080, maxWidth is 756 and the dialog is 756
        // wide.
        int dialogWidth = Utils.dp2px(context, 400.0F);
        int maxWidth = ABLEStaticUtils.getSysWidth(context) * 7 / 10;
        params.width = dialogWidth > maxWidth ? maxWidth : dialogWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogConfirm.getWindow().setAttributes(params);
        // Focusing the field after show() puts the cursor in it.
        editText.requestFocus();
    }

    /**
     * Passes no message, so the message view is hidden, and allows closing by an outside touch.
     */
    public void showInputDialog(final Activity context, final ConfirmDialogListener listener) {
        showInputDialog(context, "", true, listener);
    }

    /**
     * Without a decor view there is no window token, so nothing is hidden.
     */
    private void closeKeyboardHidden(Activity context){
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManger =(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }
}
