/*
 * Connects a NewsCategoryView to a NewsCategoryModelImpl. The presenter registers itself as the
 * model's listener and forwards each category result to the view unchanged.
 */
package com.elreto.ui.main.fragment.mvp.news.newscategory;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.NewsCategoryBean;

public class NewsCategoryPresenterImpl implements NewsCategoryPresenter,OnNewsCategoryModelListener {
    private NewsCategoryView nView;
    private NewsCategoryModel nModel;

    public NewsCategoryPresenterImpl(NewsCategoryView nView){
        this.nView = nView;
        // The model keeps no state, so creating it here only sets up which implementation is used.
        this.nModel = new NewsCategoryModelImpl();
    }

    @Override
    public void getCategoryData(Activity mActivity) {
        nModel.getCategoryData(mActivity,this);
    }

    @Override
    public void onGetCategoryDataSuccessListener(NewsCategoryBean newsCategoryBean) {
        // With a null view, the result is discarded.
        if(nView != null){
            nView.onGetCategoryDataSuccessListener(newsCategoryBean);
        }
    }
}
