/*
 * Abstract start screen whose startToMain opens HomeActivity. It forwards the "reboot_app" extra
 * when present and, when an ad image is given, passes that image's action, url, eshopProductId and
 * classId as extras.
 */
package com.elreto.line.ui.start;

import android.content.Intent;
import android.text.TextUtils;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.setting.LogoBeanV5;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.ui.start.ABLEStartActivityV3;

public abstract class StartActivity extends ABLEStartActivityV3 {

    @Override
    protected void startToMain(LogoBeanV5.AdImage adImage) {
        String reboot_app = getIntent().getStringExtra("reboot_app");
        Intent intent = new Intent(this, HomeActivity.class);
        // Only a non-empty reboot value is forwarded and logged; a null or empty value leaves the
        // extra off the intent.
        if (!TextUtils.isEmpty(reboot_app)){
            intent.putExtra("reboot_app", reboot_app);
            ABLELogUtils.setTag("rebootApp", "StartActivity ;  reboot_app = " + reboot_app);
        }

        // A null adImage starts HomeActivity with no ad extras.
        if (adImage != null) {
            intent.putExtra("action", adImage.action);
            intent.putExtra("url", adImage.url);
            intent.putExtra("eshopProductId", adImage.eshopProductId);
            intent.putExtra("classId", adImage.classId);
        }
        startActivity(intent);
    }


}
