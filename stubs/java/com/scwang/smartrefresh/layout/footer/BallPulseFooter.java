// Stand-in for the unserved library com.scwang.smartrefresh (layout.footer.BallPulseFooter): the footer
// shown by SmartRefreshLayout while it loads more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends ProgressBar {

    public BallPulseFooter(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /** This stand-in always shows the footer in place; kept for the fluent call. */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }

    public void setPrimaryColors(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
