/*
 * Callback fired after the stored compare list changes.
 */
package com.elreto.ui.product.view.compare;

public interface OnRefreshCompareProductList {
    void onRefreshProductList();
}
