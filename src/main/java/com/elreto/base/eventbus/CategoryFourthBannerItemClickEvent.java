/*
 * Wraps one banner bean from CategoryBSXBean, handing the banner's data to the receiver by
 * reference.
 */
package com.elreto.base.eventbus;

import com.elreto.base.model.category.CategoryBSXBean;

//分类替换动态菜单第二级数据
public class CategoryFourthBannerItemClickEvent {

    public CategoryBSXBean.BannerListBean bannerBean;

    public CategoryFourthBannerItemClickEvent(CategoryBSXBean.BannerListBean bannerBean) {
        this.bannerBean = bannerBean;
    }
}
