/*
 * Shows a full-screen QR code built from the "memberNo" intent extra or, when that extra is empty,
 * from the auto-login URL in the stored member info. Tapping the code or pressing back closes the
 * screen with a fade. The generated bitmap is kept in a field so onDestroy can recycle it.
 */
package com.elreto.base.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elreto.base.R;
import com.elreto.base.model.member.MemberInfoBeanV6;
import com.elreto.base.util.ABLEEncodingHandler;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.gyf.immersionbar.ImmersionBar;

public class ABLEAutoLoginQrActivity extends ThemeSwipeBaseActivity implements View.OnClickListener {

    /**
     * Generated QR image; stays null if creation failed or was skipped, and is set back to null
     * after it is recycled.
     */
    Bitmap qrcodeBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.able_activity_auto_login_qr);
        setTheme(R.style.Transparent_white);
        ImmersionBar.with(this)
                .titleBar(R.id.toobar,false)
                .statusBarDarkFont(true)
                .transparentBar()
                .init();
        initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null and isRecycled checks let onDestroy run safely when no code was drawn or the
        // bitmap was already recycled.
        if (qrcodeBitmap!=null && !qrcodeBitmap.isRecycled()){
            qrcodeBitmap.recycle();
            qrcodeBitmap = null;
        }
    }

    private void initViews() {

        ImageView qrIv = (ImageView) findViewById(R.id.qr_iv);
        findViewById(R.id.backIv).setVisibility(View.GONE);
        qrIv.setOnClickListener(this);
        String memberNo = getIntent().getStringExtra("memberNo");
        // A non-empty extra takes priority; otherwise the stored info is used, and if that info or
        // its data is null the image stays blank.
        if (TextUtils.isEmpty(memberNo)) {
            MemberInfoBeanV6 appInfo = MemberInfoUtilsV5.getAppInfo(this);
            if (appInfo != null && appInfo.data !=null){

                try {

                    // The QR side length comes from ABLEStaticUtils.getSysWidth; any exception is
                    // printed and the ImageView is left without an image.
                    qrcodeBitmap = ABLEEncodingHandler.createQRCode(appInfo.data.getAutoLoginUrl(), ABLEStaticUtils.getSysWidth(this));
                    qrIv.setImageBitmap(qrcodeBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            try {

                qrcodeBitmap = ABLEEncodingHandler.createQRCode(memberNo, ABLEStaticUtils.getSysWidth(this));
                qrIv.setImageBitmap(qrcodeBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Only the QR image is wired to this listener, so this is the only exit besides back.
        if (v.getId() == R.id.qr_iv) {
            finish();
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }
}
