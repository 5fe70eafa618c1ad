/*
 * Callbacks through which ReceiptPresenter delivers a loaded receipt page or an error.
 */
package com.elreto.ui.main.fragment.mvp.receipt;

import com.elreto.base.model.ReceiptListBean;

public interface ReceiptView {

    void onGetReceiptListSuccessfully(ReceiptListBean.ReceiptListData data);

    void onGetReceiptListError();

}
