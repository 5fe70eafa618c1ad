package com.elreto.line.util;

import android.content.Context;

/**
 * Bottom area of the sub-screens ("底部CD内容设置"), called from each line screen's setBottomView,
 * which ABLENavigationActivity runs right after setContentView.
 * <p>
 * In this app the sub-screens carry no bottom bar of their own: their layouts hold no bottom-bar
 * views, and the way back to the home tabs is the title bar's home/cart menu
 * (ABLENavigationActivity.onMenuItemClick -> startToMain/startToCart -> MenuUtils). The one screen
 * with a bottom tab row (the search result list) wires it itself. So there is nothing to set up
 * here and the screen is left as its layout made it.
 */
public class PublicBottomUtils {

    public void setBottomView(Context context) {
        // No bottom bar in this app's sub-screens: nothing to add or bind.
    }
}
