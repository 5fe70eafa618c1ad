/*
 * Callback that reports whether a condition's value area opened or closed.
 */
package com.elreto.base.view.search.intface;

public interface OnSearchFactorInterfaceListener {
    void onFactorOpenOrColseListener(boolean isChecked);
}
