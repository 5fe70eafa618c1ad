/*
 * Builds and shows modal dialogs from an Activity: a two-button confirm dialog, and a beacon
 * notice whose layout depends on whether the beacon carries a shop product id. The created dialogs
 * are kept in two static fields, dialogConfirm and productDialog, which the button handlers read
 * to dismiss themselves. Each field therefore refers to the most recently created dialog of its
 * kind. The show methods hide the soft keyboard, take button text from LanguageDaoUtils, and style
 * the confirm button through BgUtils and AppInfoUtils. Results go back through
 * ConfirmDialogListener as a pair of flags.
 */
package com.elreto.base.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elreto.base.R;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.AppInfoUtils;
import com.elreto.base.util.background.BgUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.greendao.bean.BeaconData;

public class AlertDialogUtils {

    /**
     * Shared by all confirm dialogs. The click handlers dismiss whatever this field holds when
     * they run, which is the dialog assigned just before show().
     */
    private static AlertDialog dialogConfirm;

    /**
     * Holds the current beacon dialog. dis() dismisses and clears it before a new one is built, so
     * a showing beacon dialog is closed before the next one appears.
     */
    private static AlertDialog productDialog;

    /**
     * Callback flags: (true, false) for the cancel button, (false, true) for the confirm or View
     * button, and (false, false) when the confirm dialog is cancelled rather than clicked.
     */
    public interface ConfirmDialogListener{
        void onClickButton(boolean cance, boolean sure);
    }

    /**
     * cancelTouchOutside both allows closing by an outside touch and decides whether a cancel
     * listener is attached. When it is false, no (false, false) callback is registered.
     */
    public static void showConfirmDialog(final Activity context, String message, boolean cancelTouchOutside
            , final ConfirmDialogListener listener) {
        closeKeyboardHidden(context);
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAppTheme);
        View view = View.inflate(context, R.layout.dialog_confirm_view, null);

        TextView tvMessage = (TextView) view.findViewById(R.id.message_tv);
        TextView tvCancel = (TextView) view.findViewById(R.id.left_cance_tv);
        TextView tvSure = (TextView) view.findViewById(R.id.right_sure_tv);

        tvMessage.setText(message);
        tvCancel.setText(LanguageDaoUtils.getStrByFlag(context, "cancel"));
        tvSure.setText(LanguageDaoUtils.getStrByFlag(context, "confirm"));
        tvSure.setBackground(BgUtils.getSelectBg(context));
        tvSure.setTextColor(AppInfoUtils.getButtonTextColor());

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                if (listener != null) listener.onClickButton(true, false);
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirm.dismiss();
                if (listener != null) listener.onClickButton(false, true);
            }
        });
        // Sets the message text width to two thirds of the width ABLEStaticUtils.getSysWidth
        // reports, for example 720 for 1080, and lets its height follow the text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth(context) * 2 / 3,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvMessage.setLayoutParams(layoutParams);
        builder.setView(view);
        dialogConfirm = builder.create();
        dialogConfirm.setCanceledOnTouchOutside(cancelTouchOutside);
        if (cancelTouchOutside)
            dialogConfirm.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (listener != null) listener.onClickButton(false, false);
                }
            });
        dialogConfirm.show();
    }

    /**
     * Defaults to closing on an outside touch, so the (false, false) callback is active.
     */
    public static void showConfirmDialog(final Activity context, String message, final ConfirmDialogListener listener) {
        showConfirmDialog(context, message, true, listener);
    }

    /**
     * Nothing is built unless the call is on the main thread; from another thread the method only
     * logs and the listener is never called. On the main thread, both branches dismiss any showing
     * beacon dialog first.
     */
    public static void showBeaconDialog(final Activity context, BeaconData data, final ConfirmDialogListener listener) {
        // An empty product id selects the notice layout with a colored top bar. Otherwise the
        // product layout with a loaded image is used.
        if (TextUtils.isEmpty(data.getEshopProductId())) {
            Log.v("BeaconDetectService", "進來了，Type =11111111111111111" + Thread.currentThread().getName());
            if (ABLEStaticUtils.isMainThread()){
                //當前是主线程
                dis();
                closeKeyboardHidden(context);
                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAppTheme);
                View view = View.inflate(context, R.layout.dialog_url_list_view, null);

                FrameLayout flTop = (FrameLayout) view.findViewById(R.id.top_layout);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.icon_iv);
                ImageView ivBack = (ImageView) view.findViewById(R.id.backIv);
                TextView tvNotification = (TextView) view.findViewById(R.id.notification_tv);
                TextView tvMessage = (TextView) view.findViewById(R.id.message_tv);
                TextView tvSure = (TextView) view.findViewById(R.id.right_sure_tv);

                tvNotification.setText(data.getNotification());

                flTop.setBackground(BgUtils.getShapBgv4());
                tvSure.setBackground(BgUtils.getSelectBg(context));
                tvSure.setTextColor(AppInfoUtils.getButtonTextColor());
                tvSure.setText(LanguageDaoUtils.getStrByFlag(context, "View"));

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        productDialog.dismiss();
                        if (listener != null) listener.onClickButton(false, true);
                    }
                });
                // The back icon only dismisses the dialog; the listener gets no callback for it.
                ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        productDialog.dismiss();
                    }
                });
                // Here the message view gets a fixed height of 10 instead of wrapping its text.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth(context) * 2 / 3,
                        10);
                tvMessage.setLayoutParams(layoutParams);
                builder.setView(view);
                productDialog = builder.create();
                productDialog.show();
            }
            // Runs on each empty-id call, whether or not a dialog was shown.
            Log.v("BeaconDetectService", "進來了，Type =222222222222222222");
        } else {
            if (ABLEStaticUtils.isMainThread()){
                dis();
                closeKeyboardHidden(context);
                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogAppTheme);
                View view = View.inflate(context, R.layout.dialog_product_view, null);

                ImageView ivProduct = (ImageView) view.findViewById(R.id.product_iv);

                // Glide shows the spinner while loading and on error. Until the 400x400 variant of
                // the image path arrives, it shows the 40x40 variant as a thumbnail.
                Glide.with(context)
                        .load(data.getImgPath() + "_400x400.ashx")
                        .apply(RequestOptions.placeholderOf(R.drawable.loading_spinner).error(R.drawable.loading_spinner))
                        .thumbnail(Glide.with(context).load(data.getImgPath() + "_40x40.ashx"))
                        .into(ivProduct);

                TextView mNotificationNoticeTv = (TextView) view.findViewById(R.id.notification_tv);
                TextView tvMessage = (TextView) view.findViewById(R.id.message_tv);
                TextView tvSure = (TextView) view.findViewById(R.id.right_sure_tv);

                mNotificationNoticeTv.setText(data.getNotification());
                tvSure.setText(LanguageDaoUtils.getStrByFlag(context, "View"));

                tvSure.setBackground(BgUtils.getSelectBg(context));
                tvSure.setTextColor(AppInfoUtils.getButtonTextColor());

                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        productDialog.dismiss();
                        if (listener != null) listener.onClickButton(false, true);
                    }
                });
                view.findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        productDialog.dismiss();
                    }
                });
                // The product layout's message width is three quarters of the reported width,
                // wider than the two-thirds used elsewhere.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ABLEStaticUtils.getSysWidth(context) * 3 / 4,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                tvMessage.setLayoutParams(layoutParams);
                builder.setView(view);
                productDialog = builder.create();
                productDialog.show();
            }
        }
    }

    /**
     * Clears the field only when the dialog is showing. A dialog that was already dismissed stays
     * referenced until the next create replaces it.
     */
    private static void dis(){
        if (productDialog != null && productDialog.isShowing()) {
            productDialog.dismiss();
            productDialog = null;
        }
    }

    /**
     * peekDecorView returns null when the window has no decor view yet. In that case there is no
     * window token and nothing is hidden.
     */
    private static void closeKeyboardHidden(Activity context) {
        View view = context.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
