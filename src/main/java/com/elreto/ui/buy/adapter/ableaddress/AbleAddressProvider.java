/*
 * Supplies address lists for a four-level picker, from provinces down to streets, by fetching data
 * through ZiquAdressUtils and passing each result to the given AddressReceiver. The province
 * request sends no extra parameters. The city, county and street requests start from the
 * ABLEHttpsUrl.getMapV5 map and add the parent id, then filter the response by that same id. Every
 * success or failure callback hands the receiver exactly one list, which is empty when the request
 * fails or reports isSuccess false.
 */
package com.elreto.ui.buy.adapter.ableaddress;

import android.app.Activity;

import com.elreto.base.model.ZiQuAddressBeanV6;
import com.elreto.base.model.member.AddressProvider;
import com.elreto.base.model.member.City;
import com.elreto.base.model.member.County;
import com.elreto.base.model.member.Province;
import com.elreto.base.model.member.Street;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.util.address.RequestCallBack;
import com.elreto.base.util.address.ZiquAdressUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AbleAddressProvider implements AddressProvider {
    private static final String TAG = "AbleAddressProvider";

    /**
     * The same activity serves as the context for every request and for building the parameter
     * maps, and all four methods share a single ZiquAdressUtils instance.
     */
    private Activity activity;
    private ZiquAdressUtils ziquUtils;

    public AbleAddressProvider(Activity activity) {
        this.activity = activity;
        this.ziquUtils = new ZiquAdressUtils();
    }

    @Override
    public void provideProvinces(final AddressReceiver<Province> addressReceiver) {
        ziquUtils.onGetZiQuData(activity, new RequestCallBack<ZiQuAddressBeanV6>(){

            @Override
            public void successListener(boolean isSuccess, ZiQuAddressBeanV6 ziQuAddressBeanV6) {
                List<Province> provinces = new ArrayList<>();
                if (isSuccess) {
                    // The province list is taken whole from the response, with no parent id
                    // filtering, unlike the three deeper levels.
                    provinces = ziQuAddressBeanV6.getProvinces();
                }
                addressReceiver.send(provinces);
            }

            @Override
            public void failListener() {
                // A failed request sends a fresh empty list rather than null, so the receiver can
                // iterate the result in both cases.
                addressReceiver.send(new ArrayList<Province>());
            }
        });
    }

    @Override
    public void provideCitiesWith(final int provinceId, final AddressReceiver<City> addressReceiver) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        // The int id is sent as its decimal string, so provinceId 12 becomes parentId "12". The
        // callback captures the same id and passes it to getCity to pick the matching entries from
        // the response.
        map.put("parentId", provinceId + "");
        ziquUtils.onGetZiQuData(activity, map, new RequestCallBack<ZiQuAddressBeanV6>(){

            @Override
            public void successListener(boolean isSuccess, ZiQuAddressBeanV6 ziQuAddressBeanV6) {
                List<City> cities = new ArrayList<>();
                if (isSuccess) {
                    cities = ziQuAddressBeanV6.getCity(provinceId);
                }
                addressReceiver.send(cities);
            }

            @Override
            public void failListener() {
                addressReceiver.send(new ArrayList<City>());
            }

        });
    }

    @Override
    public void provideCountiesWith(final int cityId, final AddressReceiver<County> addressReceiver) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("parentId", cityId + "");
        ziquUtils.onGetZiQuData(activity, map, new RequestCallBack<ZiQuAddressBeanV6>(){

            @Override
            public void successListener(boolean isSuccess, ZiQuAddressBeanV6 ziQuAddressBeanV6) {
                List<County> counties = new ArrayList<>();
                if (isSuccess) {
                    // This works like the city case one level down: the cityId sent as parentId is
                    // also the filter key for getCounty.
                    counties = ziQuAddressBeanV6.getCounty(cityId);
                }
                addressReceiver.send(counties);
            }

            @Override
            public void failListener() {
                addressReceiver.send(new ArrayList<County>());
            }

        });
    }

    @Override
    public void provideStreetsWith(final int countyId, final AddressReceiver<Street> addressReceiver) {
        Map<String, String> map = ABLEHttpsUrl.getMapV5(activity);
        map.put("parentId", countyId + "");
        ziquUtils.onGetZiQuData(activity, map, new RequestCallBack<ZiQuAddressBeanV6>(){

            @Override
            public void successListener(boolean isSuccess, ZiQuAddressBeanV6 ziQuAddressBeanV6) {
                List<Street> streets = new ArrayList<>();
                if (isSuccess) {
                    streets = ziQuAddressBeanV6.getStreet(countyId);
                }
                addressReceiver.send(streets);
            }

            @Override
            public void failListener() {
                addressReceiver.send(new ArrayList<Street>());
            }

        });
    }

}
