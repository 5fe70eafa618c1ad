/*
 * Callback that receives the parsed store list, or null, from ShopPresenter.
 */
package com.elreto.ui.main.fragment.mvp.shop;

import com.elreto.ui.main.fragment.bean.StoresLocationBean;

public interface ShopView {

    void setTabLayoutAndViewPager(StoresLocationBean locationBean);

}
