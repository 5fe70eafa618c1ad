/*
 * A FrameLayout with no added behavior: each constructor forwards to the matching FrameLayout
 * constructor, which gives layouts a distinct type to reference.
 */
package com.elreto.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TitlebarFrameLayout extends FrameLayout {

    public TitlebarFrameLayout(Context context) {
        super(context);
    }

    public TitlebarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitlebarFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
