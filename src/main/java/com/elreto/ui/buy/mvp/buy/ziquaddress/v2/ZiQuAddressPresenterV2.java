/*
 * Loads the self-pickup address list, and the detail of a single entry, through ZiquAdressUtils
 * and passes the results to the attached view. The list request shows a progress dialog and, on
 * failure, shows a localized network-error toast without calling the view. The detail request
 * forwards success together with its ok flag. On failure it shows the same toast and also notifies
 * the view.
 */
package com.elreto.ui.buy.mvp.buy.ziquaddress.v2;

import android.app.Activity;

import com.elreto.base.model.ZiQuAddressBeanV6;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.address.RequestCallBack;
import com.elreto.base.util.address.ZiquAdressUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

public class ZiQuAddressPresenterV2 {

    private ZiQuAddressViewV2 zView;

    public ZiQuAddressPresenterV2(ZiQuAddressViewV2 zView){
        this.zView = zView;
    }

    public void onGetZiQuData(Activity activity){
        DiaLogUtils.showProgress(activity,true);
        ZiquAdressUtils zUtil = new ZiquAdressUtils();
        zUtil.onGetZiQuData(activity, new RequestCallBack<ZiQuAddressBeanV6>() {
            @Override
            public void successListener(boolean isOk, ZiQuAddressBeanV6 object) {
                DiaLogUtils.dismissProgress();
                // A response that is not ok is dropped once the dialog closes, so the view only
                // ever receives ok list data.
                if (isOk){
                    if (zView != null){
                        zView.onGetZiQuAddressDataSuccessfulListener(object);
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

    public void onGetDetailZiQuData(Activity activity, String id, int p){
        ZiquAdressUtils zUtil = new ZiquAdressUtils();
        // The id and p values are forwarded unchanged to the detail request, and this method opens
        // no progress dialog of its own.
        zUtil.getZiQuDetail(activity, id, p, new RequestCallBack<ZiQuDetailedAddressBeanV2>() {
            @Override
            public void successListener(boolean isOk, ZiQuDetailedAddressBeanV2 object) {
                // The ok flag goes to the view unfiltered, so the view is the one that handles
                // detail responses that are not ok.
                zView.onGetZiQuDetailAddressDataSuccessfulListener(isOk,object);
            }

            @Override
            public void failListener() {
                DiaLogUtils.dismissProgress();
                // On failure the user sees the network-error toast first, and the view is notified
                // right after.
                ABLEToastUtils.showToast(activity, LanguageDaoUtils.getStrByFlag(activity,"NetworkError"));
                zView.onGetZiQuDetailAddressDataFailListener();
            }
        });
    }

}
