package com.elreto.ui.main.fragment.adapter.interf;

/**
 * @Description:    二三级标题部分点击事件接口
 */
public interface ThirdCategoryViewOnClickListener {
    /**
     * 更多下的点击事件
     * @param mainName 标题部分的标题
     * @param progress 标题部分下的标题
     */
    void onMoreClick(String mainName, String progress);
}
