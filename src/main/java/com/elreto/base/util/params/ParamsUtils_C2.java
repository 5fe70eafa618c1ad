package com.elreto.base.util.params;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Fixed square size for the picture frame of a product cell in a two-column list: half the
 * screen width. The frame sits in a LinearLayout, so LinearLayout params are given.
 */
public class ParamsUtils_C2 {

    public static ViewGroup.LayoutParams getGridViewItemLinearLayoutLayoutParams(Context context) {
        int side = context.getResources().getDisplayMetrics().widthPixels / 2;
        return new LinearLayout.LayoutParams(side, side);
    }
}
