/*
 * Requests the store list, sending the device location when one is available, and gives the parsed
 * result to a ShopView. getStoresLocation shows a progress dialog, builds the V5 parameter map,
 * adds longitude and latitude tagged as WGS coordinates, and issues a GET. Both callbacks dismiss
 * the progress dialog. Success parses the JSON with Gson and calls setTabLayoutAndViewPager.
 * Failure shows a localized network-error toast and does not notify the view.
 */
package com.elreto.ui.main.fragment.mvp.shop;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEToastUtils;
import com.elreto.base.util.GsonUtil;
import com.elreto.base.util.LocationUtils;
import com.elreto.base.util.PermissionUtils;
import com.elreto.base.util.dialog.DiaLogUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.ui.main.fragment.bean.StoresLocationBean;
import com.google.gson.Gson;

import java.util.Map;

public class ShopPresenter {

    private ShopView sView;

    public ShopPresenter(ShopView view) {
        this.sView = view;
    }

    public void getStoresLocation(final Activity activity) {
        // The dialog opened here is closed in both request callbacks, so each exit path must keep
        // its dismissProgress call or the dialog stays on screen.
        DiaLogUtils.showProgress(activity, true);
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // Coordinates are sent as empty strings when fine-location permission is missing or no
        // location fix is returned, so both keys are always present in the request.
        if (PermissionUtils.checkAccessFineLocation(activity)) {
            Location location = LocationUtils.getInstance(activity).showLocation();
            Log.v("TrackAddressUtils", "TrackAddressUtils " + (location == null));
            if (location != null) {
                map.put("longitude", location.getLongitude() + "");
                map.put("latitude", location.getLatitude() + "");
            } else {
                map.put("longitude", "");
                map.put("latitude", "");
            }
        } else {
            map.put("longitude", "");
            map.put("latitude", "");
        }
        map.put("coordinateEnum", "WGS");
        ABLELogUtils.e("m_tag_addres:", GsonUtil.obj2Json(map));

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/shop/api/AppStore/AllV6", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        DiaLogUtils.dismissProgress();
                        StoresLocationBean bean = null;
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(json, StoresLocationBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The view receives null when parsing throws, so setTabLayoutAndViewPager
                        // must accept a null bean.
                        sView.setTabLayoutAndViewPager(bean);
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        DiaLogUtils.dismissProgress();
                        ABLEToastUtils.showToast(activity,
                                LanguageDaoUtils.getStrByFlag(activity, "NetworkError"));
                    }
                });
    }
}
