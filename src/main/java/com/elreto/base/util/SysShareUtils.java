package com.elreto.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Sharing through the Android share chooser.
 */
public class SysShareUtils {

    /**
     * Opens the chooser for a plain-text ACTION_SEND of content, with title as the chooser title.
     */
    public static void shareText(Context context, String content, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
