package com.elreto.ui.product.view.interfac;

import com.elreto.base.model.product.ProductListBeanV5;

/**
 * Product list modules implement this to fill themselves from one list entry and route child clicks
 * to the listener.
 */
public interface LayoutModuleInterface {
    /**
     * 设置布局类型
     * @param rlBean   布局数据
     * @param listener 布局子项点击事件回调
     */
    void setLayoutModuleType(ProductListBeanV5 rlBean, SubLayoutViewOnClickListener listener);
}
