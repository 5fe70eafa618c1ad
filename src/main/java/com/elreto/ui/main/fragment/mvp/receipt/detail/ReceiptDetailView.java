/*
 * Callbacks through which ReceiptDetailPresenter delivers a parsed receipt detail or an error.
 */
package com.elreto.ui.main.fragment.mvp.receipt.detail;

import com.elreto.base.model.ReceiptDetailBean;

public interface ReceiptDetailView {

    void onGetReceiptDetailSuccessfully(ReceiptDetailBean bean);

    void onGetReceiptDetailError();

}
