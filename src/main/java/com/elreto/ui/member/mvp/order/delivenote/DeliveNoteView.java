package com.elreto.ui.member.mvp.order.delivenote;

import com.elreto.ui.member.bean.DeliveNoteBean;

/**
 * 用來控制發貨清單  頾示的View
 */
public interface DeliveNoteView {
    /**
     * 发货清单
     * @param hasData
     * @param dBean
     */
    void onGetDeliveNoteListlistener(boolean hasData, DeliveNoteBean dBean);
}
