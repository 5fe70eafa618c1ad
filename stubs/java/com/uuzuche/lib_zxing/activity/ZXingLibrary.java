// Stand-in for the unserved library com.uuzuche.lib_zxing.activity (ZXingLibrary): set-up of the scanner
// library's display metrics. The stand-in scanner draws no viewfinder, so there is nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    private ZXingLibrary() {
    }

    public static void initDisplayOpinion(Context context) {
    }
}
