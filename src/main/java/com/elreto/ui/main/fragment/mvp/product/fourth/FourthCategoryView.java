/*
 * Receives the BSX category result; the bean may be null after a parse failure.
 */
package com.elreto.ui.main.fragment.mvp.product.fourth;

import com.elreto.base.model.category.CategoryBSXBean;

public interface FourthCategoryView {
    void onGetCategoryListBSXV5(CategoryBSXBean bean);
    void onGetCategoryListBSXV5Error();
}
