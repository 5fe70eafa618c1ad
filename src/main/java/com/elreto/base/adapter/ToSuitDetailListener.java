package com.elreto.base.adapter;

/**
 * Callback used by list items to open a suit's detail screen.
 */
public interface ToSuitDetailListener {

    /**
     * 跳转套装详情
     * @param suitId 套装ID
     */
    void toSuitDetailUI(String suitId);

}
