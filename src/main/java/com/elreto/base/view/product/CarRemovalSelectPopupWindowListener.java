package com.elreto.base.view.product;

/**
 * Callbacks of CarRemovalSelectPopupWindow, the cart's removal-service picker.
 */
public interface CarRemovalSelectPopupWindowListener {

    /**
     * The user confirmed the selection.
     */
    void onClickSureSelectPopupWindow();

    /**
     * The user closed the popup without confirming.
     */
    void onClickCancelPopupWindow();

    /**
     * The user backed out of removing items; the selection is left as it was.
     */
    void onCancelDel();
}
