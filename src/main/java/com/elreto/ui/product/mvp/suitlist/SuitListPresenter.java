/*
 * Loads one page of the suit list through AllRequestUtils2 and passes the result to a
 * SuitListView, treating page 1 as a refresh and any other page as a load-more. The overload
 * without a page starts at page 1. After a successful response it also tells the view whether to
 * show its list footer.
 */
package com.elreto.ui.product.mvp.suitlist;

import android.app.Activity;

import com.elreto.base.model.SuitPageListBean;
import com.elreto.base.util.AllRequestUtils2;

public class SuitListPresenter {
    private SuitListView sView;

    public SuitListPresenter(SuitListView sView) {
        this.sView = sView;
    }

    public void onGetSuitListData(Activity activity){
        onGetSuitListData( activity,  1);
    }

    public void onGetSuitListData(Activity activity, final int index){
        new AllRequestUtils2().onSuitPageList(activity, index, new AllRequestUtils2.RequestCallBack<SuitPageListBean>() {
            @Override
            public void successListener(boolean resultGo, SuitPageListBean bean) {
                if( sView != null ){
                    // The page number alone decides which view callback fires, so a caller that
                    // reloads from the top must pass 1.
                    if( index == 1 ) {
                        sView.onRefreshDataSuccessfulListener(resultGo, bean);
                    }else{
                        sView.onLoadingMoreSuccessfulListener(resultGo, bean);
                    }

                    if( resultGo  && sView != null ){
                        // footer is shown only on the last page of a multi-page list
                        boolean isShow = index < bean.data.totalPages || bean.data.totalPages < 2 ? false : true;
                        // For example, with totalPages 3 the footer shows on page 3 and stays
                        // hidden on page 2. With totalPages 1 it stays hidden even on page 1. The
                        // check runs only when resultGo is true.
                        sView.onShowFootViewListener( isShow );
                    }
                }
            }

            @Override
            public void failListener() {
                if( sView != null ){
                    if( index == 1 ) {
                        sView.onRefreshDataErrorListener();
                    }else{
                        sView.onLoadingMoreErrorListener();
                    }
                }
            }
        });
    }
}
