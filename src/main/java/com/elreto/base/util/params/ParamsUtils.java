package com.elreto.base.util.params;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Fixed square sizes for the picture of a product cell in a two-column grid: half the screen
 * width. The params types match the cell's parents: the picture frame sits in a LinearLayout,
 * the picture itself in a RelativeLayout.
 */
public class ParamsUtils {

    private static int getItemSide(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public static ViewGroup.LayoutParams getGridViewItemLinearLayoutLayoutParams(Context context) {
        int side = getItemSide(context);
        return new LinearLayout.LayoutParams(side, side);
    }

    public static ViewGroup.LayoutParams getGridViewItemRelativeLayoutLayoutParams(Context context) {
        int side = getItemSide(context);
        return new RelativeLayout.LayoutParams(side, side);
    }
}
