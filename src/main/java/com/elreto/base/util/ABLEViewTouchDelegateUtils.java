package com.elreto.base.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Enlarges a view's touch area through a TouchDelegate set on its parent.
 */
public class ABLEViewTouchDelegateUtils {

    /**
     * The bounds are read after the parent has laid out (posted to the parent), so the view's
     * hit rectangle is known. Sizes are in pixels. The parent keeps one delegate, so a later call
     * for another child of the same parent replaces this one.
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
