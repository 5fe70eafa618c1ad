/*
 * Contract shared by home page module views: each one receives its layout data, and the click
 * callback for its sub-items, through setLayoutModuleType.
 */
package com.elreto.ui.main.fragment.view;

import com.elreto.base.model.setting.HomeLayoutDataBean;
import com.elreto.ui.main.fragment.view.interf.HomeSubLayoutViewOnClickListener;

public interface HomeLayoutModuleInterface {
    /**
     * 设置布局类型
     * @param layoutModuleType 布局数据类型
     * @param onClickListener 布局子项点击事件回调
     */
    void setLayoutModuleType(HomeLayoutDataBean.LayoutModuleType layoutModuleType, HomeSubLayoutViewOnClickListener onClickListener);
}
