/*
 * Callback fired after a RowThreeItemView cell toggles its checked value.
 */
package com.elreto.base.view.search.intface;

public interface OnRowThreeItemViewInterfaceListener {
    void onFactorItemOnClickListener();
}
