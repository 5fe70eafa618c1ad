// Stand-in for the unserved library com.scwang.smartrefresh (header.MaterialHeader): the spinning header
// shown by SmartRefreshLayout while it refreshes.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class MaterialHeader extends ProgressBar {

    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /** This stand-in draws no wave; kept for the fluent call. */
    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }

    public void setPrimaryColors(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
