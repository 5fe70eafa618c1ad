/*
 * Shows a bottom sheet with two share options for a product: a multi-image share sent to one
 * external app component named in the code, and a plain text share through SysShareUtils. Callers
 * set the product name, image path array and detail URL with setShareData before the user taps an
 * option. showPopupWindow darkens a caller-supplied FrameLayout overlay behind the sheet, makes it
 * dismiss the sheet on tap, and slides the sheet up. Both disPopupWindow and the dismiss listener
 * return the overlay to transparent and non-clickable, so the overlay is cleared whichever way the
 * sheet closes.
 */
package com.elreto.base.view.product;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elreto.base.R;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.eventbus.DownImageEvent;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.SysShareUtils;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
    private final static String TAG = "SharePopupWindow";

    private View rootUi;
    /**
     * Overlay owned by the caller; this class only toggles its clickability, color and click
     * listener.
     */
    private FrameLayout popupBg;

    private Activity activity;
    private final View popupWindowView;
    public SharePopupWindow(Activity activity, View rootUi, FrameLayout popupBg){
        super(activity);
        this.activity = activity;
        this.rootUi = rootUi;
        this.popupBg = popupBg;

        popupWindowView = View.inflate(activity, R.layout.popup_window_share,null);
        LinearLayout share_weixin_frend = (LinearLayout) popupWindowView.findViewById(R.id.share_weixin_frend);

        LinearLayout share_other = (LinearLayout) popupWindowView.findViewById(R.id.share_other);
        share_weixin_frend.setOnClickListener(this);
        share_other.setOnClickListener(this);

        this.setContentView(popupWindowView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setOnDismissListener(new poponDismissListener());
        this.update();
    }

    /**
     * Only the length and null state of this array are used; the image files themselves are looked
     * up by productName and index.
     */
    private String[] imgPathList;
    private String productName;
    private String detailUrl;

    /**
     * Must be called before a share option is tapped; otherwise the name and URL concatenate as
     * "null".
     */
    public void setShareData(String productName, String[] imgPathList, String detailUrl){
        this.productName = productName;
        this.imgPathList = imgPathList;
        this.detailUrl = detailUrl;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_weixin_frend){
            // With no image paths the image share does nothing.
            if (this.imgPathList == null || this.imgPathList.length < 1){
                return;
            }

            if (PermissionUtils.checkWriteExternalStorage(activity)) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    ArrayList<Uri> imageUris = new ArrayList<Uri>();  //要发送的多张图片uri集合
                    // One file is looked up per path index, e.g. 3 paths check indexes 0, 1 and 2;
                    // only files that exist are shared, so if just one exists, one image is sent.
                    for (int i = 0;i < imgPathList.length;i++){
                        File file = VersionUtil.getImageFile(productName,i);
                        ABLELogUtils.setTag(TAG,"imageFile = " + file.getAbsolutePath());
                        if (file.exists()) {
                            imageUris.add(Uri.fromFile(file));
                        }
                    }

                    // When none of the expected files exist on disk, a DownImageEvent is posted
                    // and the share stops here.
                    if (imageUris.size() < 1 && imgPathList.length > 0){
                        EventBus.getDefault().post(new DownImageEvent());
                        return;
                    }

                    try {
                        Intent intent = new Intent();
                        // Explicit component targeting one app's share screen; if it cannot be
                        // started, startActivity throws and the catch falls back to the text
                        // chooser.
                        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");
                        // The product name and URL go in a custom extra and are also copied to the
                        // clipboard, there with no separator between them.
                        intent.putExtra("Kdescription", productName + "   " + detailUrl);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        activity.startActivity(intent);
                        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(productName + detailUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        SysShareUtils.shareText(activity, productName + "  " + detailUrl, LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose"));
                    }
                }
            }else {
                // Without write permission for external storage the user only gets a localized
                // toast.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity, "youNeedToOpenTheStorageSpace"));
            }
        }else if (v.getId() == R.id.share_other){
            // Text-only share of name and URL through the system chooser with a localized title.
            SysShareUtils.shareText(activity, productName + "  " + detailUrl, LanguageDaoUtils.getStrByFlag(activity, "pleaseChoose"));
        }
    }

    public void showPopupWindow() {
        if (rootUi == null) {
            return;
        }
        if (!this.isShowing()) {
            // The overlay is made clickable and tinted before showing, and its tap listener
            // dismisses the sheet.
            popupBg.setClickable(true);
            popupBg.setBackgroundColor(activity.getResources().getColor(R.color.black_33));
            popupBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    disPopupWindow();
                }
            });
            this.setBackgroundDrawable(new ColorDrawable(0x00000000));
            showAtLocation(rootUi, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

            // Slides the content from one full own height below its resting place up to it over
            // 300 ms.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            popupWindowView.startAnimation(animation);
        }

    }

    /**
     * Resets the overlay only if the sheet was showing.
     */
    public void disPopupWindow() {
        if (isShowing()){
            dismiss();
            popupBg.setClickable(false);
            popupBg.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

        }
    }

    /**
     * Also runs when the sheet closes by outside touch or back press, so the overlay is reset then
     * too.
     */
    private class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            dismiss();
            popupBg.setClickable(false);
            popupBg.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));

        }
    }
}
