/*
 * Fetches cabinet types and cabinet areas through SmartCabinetAddressUtils and hands the results
 * to the attached view. The type request shows a progress dialog and handles failure itself with a
 * localized network-error toast. The area request shows no dialog and reports both success and
 * failure to the view.
 */
package com.elreto.ui.buy.mvp.buy.smart;

import android.app.Activity;

import com.elreto.base.model.buy.SmartCabinetAreaBean;
import com.elreto.base.model.buy.SmartCabinetTypeBean;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.address.RequestCallBack;
import com.elreto.base.util.address.SmartCabinetAddressUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class SmartPresenter {

    private SmartView sView;

    public SmartPresenter(SmartView sView){
        this.sView = sView;
    }

    public void onGetSmartCabinetType(Activity activity){
        // Both callbacks close the dialog opened here, and they do so before anything else, so it
        // never stays open after a response.
        DiaLogUtils.showProgress(activity,true);
        SmartCabinetAddressUtils smart = new SmartCabinetAddressUtils();
        smart.onGetSmartCabinetType(activity, new RequestCallBack<SmartCabinetTypeBean>() {
            @Override
            public void successListener(boolean isOk, SmartCabinetTypeBean object) {
                DiaLogUtils.dismissProgress();
                // Only a response flagged ok reaches the view. A response that is not ok just
                // closes the dialog and shows no message.
                if (isOk){
                    if (sView != null){
                        sView.onGetSmartCabinetTypeSuccessfulListener(object);
                    }
                }
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
            }
        });
    }

    public void onGetSmartCabinetArea(Activity activity,String area){
        new SmartCabinetAddressUtils().onGetSmartCabinetArea(activity, area, new RequestCallBack<SmartCabinetAreaBean>() {
            @Override
            public void successListener(boolean isOk, SmartCabinetAreaBean object) {
                if (sView != null){
                    // Unlike the type request, the ok flag is passed on, so the view decides how
                    // to handle a response that is not ok.
                    sView.onGetSmartCabinetAreaSuccessfulListener(isOk,object);
                }
            }

            @Override
            public void failListener() {
                if (sView != null) sView.onGetSmartCabinetAreaFailListener();
            }
        });
    }
}
