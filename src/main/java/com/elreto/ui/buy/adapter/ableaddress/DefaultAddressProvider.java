package com.elreto.ui.buy.adapter.ableaddress;

import android.content.Context;

import com.elreto.base.model.member.AddressProvider;
import com.elreto.base.model.member.AreaListBean;
import com.elreto.base.model.member.City;
import com.elreto.base.model.member.County;
import com.elreto.base.model.member.Province;
import com.elreto.base.model.member.Street;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Default provider of the address picker: one level of the region tree per call from
 * Address/GetAreaList, keyed by parentId ("0" for the top level, then the id chosen one level up).
 * Every call ends in exactly one send() to the receiver; a failed request or an unreadable reply
 * sends an empty list, which the picker takes as "no deeper level".
 */
public class DefaultAddressProvider implements AddressProvider {

    private Context context;

    public DefaultAddressProvider(Context context) {
        this.context = context;
    }

    @Override
    public void provideProvinces(final AddressReceiver<Province> addressReceiver) {
        requestAreaList(0, new OnAreaList() {
            @Override
            public void onAreaList(AreaListBean bean) {
                addressReceiver.send(bean == null ? new ArrayList<Province>() : bean.getProvinces());
            }
        });
    }

    @Override
    public void provideCitiesWith(final int provinceId, final AddressReceiver<City> addressReceiver) {
        requestAreaList(provinceId, new OnAreaList() {
            @Override
            public void onAreaList(AreaListBean bean) {
                addressReceiver.send(bean == null ? new ArrayList<City>() : bean.getCity(provinceId));
            }
        });
    }

    @Override
    public void provideCountiesWith(final int cityId, final AddressReceiver<County> addressReceiver) {
        requestAreaList(cityId, new OnAreaList() {
            @Override
            public void onAreaList(AreaListBean bean) {
                addressReceiver.send(bean == null ? new ArrayList<County>() : bean.getCounty(cityId));
            }
        });
    }

    @Override
    public void provideStreetsWith(final int countyId, final AddressReceiver<Street> addressReceiver) {
        requestAreaList(countyId, new OnAreaList() {
            @Override
            public void onAreaList(AreaListBean bean) {
                addressReceiver.send(bean == null ? new ArrayList<Street>() : bean.getStreet(countyId));
            }
        });
    }

    /**
     * Gets the areas under parentId; the callback gets null when the request failed or the reply
     * could not be read.
     */
    private void requestAreaList(int parentId, final OnAreaList onAreaList) {
        Map<String, String> map = ABLEHttpsUrl.getMap(context);
        map.put("parentId", parentId + "");
        RequestDataTool.getInstance(context).requestDataUseGet(ABLEHttpsUrl.URL_GetAreaList, map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        AreaListBean bean = null;
                        try {
                            bean = new Gson().fromJson(json, AreaListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onAreaList.onAreaList(bean);
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String url) {
                        onAreaList.onAreaList(null);
                    }
                });
    }

    private interface OnAreaList {
        void onAreaList(AreaListBean bean);
    }
}
