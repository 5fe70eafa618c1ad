/*
 * Connects the Me screen to MeModelImpl: each request method passes this object as the model's
 * listener, and each listener callback forwards the result unchanged to the MeView given at
 * construction, skipping it when that view is null.
 */
package com.elreto.ui.main.fragment.mvp.me.v3;

import android.app.Activity;

import com.elreto.ui.main.fragment.bean.OrderRemainTipsBean;
import com.elreto.ui.main.fragment.bean.OrderTipsBean;

public class MePresenterImpl implements MePresenter,OnMeModelListener {
    private MeView mView;
    private MeModel mModel;

    public MePresenterImpl(MeView mView) {
        this.mView=mView;
        // The model is always created here, so this presenter cannot be given a different MeModel.
        mModel=new MeModelImpl();
    }


    @Override
    public void onGetMemberInfo(Activity activity) {
        // Passing this routes the model's results into the listener methods below.
        mModel.onGetMemberInfo(activity,this);
    }

    @Override
    public void onGetTips(Activity activity) {
        mModel.onGetTips(activity,this);
    }

    @Override
    public void onGetRemainTips(Activity activity) {
       mModel.onGetRemainTips(activity,this);
    }

    @Override
    public void onGetMemberInfoListener(boolean isSuccess) {
        if (mView!=null)
            mView.onGetMemberInfoListener(isSuccess);
    }

    @Override
    public void onGetTipsListener(boolean isSuccess, OrderTipsBean orderTipsBean) {
        if (mView!=null)
            mView.onGetTipsListener(isSuccess,orderTipsBean);
    }

    @Override
    public void onGetRemainTipsListener(boolean isSuccess, OrderRemainTipsBean orderRemainTipsBean) {
        if (mView!=null)
            mView.onGetRemainTipsListener(isSuccess,orderRemainTipsBean);
    }
}
