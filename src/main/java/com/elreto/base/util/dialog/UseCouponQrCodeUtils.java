/*
 * Shows a coupon's barcode as a QR code in a dialog built entirely in code, through one method on
 * a lazily created shared instance. showConfirmDialog first checks for a live Activity and a
 * non-empty barcode. It then renders the QR bitmap at 60% of the screen width and stacks it above
 * the barcode text in a white, rounded vertical card. The card is shown in a title-less dialog
 * whose window is transparent, so only the card is visible.
 */
package com.elreto.base.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreto.base.util.ABLEEncodingHandler;

/**
 * The "use now" dialog of a coupon: a QR code of the coupon's barcode, with the barcode text
 * under it, for the till to scan. Built in code (no layout); a tap anywhere or Back closes it.
 */
public class UseCouponQrCodeUtils {

    private static UseCouponQrCodeUtils instance;

    private UseCouponQrCodeUtils() {
    }

    /**
     * Synchronized so that the null check and the creation run on one thread at a time; the object
     * holds no state of its own.
     */
    public static synchronized UseCouponQrCodeUtils getInstance() {
        if (instance == null) {
            instance = new UseCouponQrCodeUtils();
        }
        return instance;
    }

    /**
     * Shows the QR of barcode; nothing happens for an empty barcode or a finishing activity.
     */
    public void showConfirmDialog(Context context, String barcode) {
        // A Dialog needs an Activity window to attach to, and this check also skips an activity
        // that is already finishing.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || TextUtils.isEmpty(barcode)) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // One size serves both the bitmap and the ImageView, so the code is drawn 1:1; for
        // example, a 1080 px wide screen gives a 648 px square.
        int side = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6f);
        Bitmap qr = ABLEEncodingHandler.createQRCode(barcode, side);
        // When no bitmap comes back, nothing is shown at all.
        if (qr == null) {
            return;
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // This converts dp to pixels; for example, 20 dp at density 3 is 60 px of padding.
        int pad = (int) (20 * density);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        ImageView qrView = new ImageView(context);
        qrView.setImageBitmap(qr);
        root.addView(qrView, new LinearLayout.LayoutParams(side, side));

        TextView codeView = new TextView(context);
        codeView.setText(barcode);
        codeView.setTextColor(Color.BLACK);
        codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        codeView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        codeParams.topMargin = (int) (12 * density);
        root.addView(codeView, codeParams);

        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            // The default window background is cleared so that only the rounded white card is
            // visible around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        // A tap on the card closes the dialog, just as a tap outside it or Back does.
        root.setOnClickListener(v -> d.dismiss());
        // The activity can still end between the check and this call, so a failed show is only
        // logged.
        try {
            d.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
