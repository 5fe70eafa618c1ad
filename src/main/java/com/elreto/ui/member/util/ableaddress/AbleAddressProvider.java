/*
 * Loads one level of a province, city, county and street address hierarchy from the shop's
 * area-list endpoint and hands each level to an AddressReceiver. Every provide method follows the
 * same path: build the base query map from ABLEHttpsUrl.getMap using the stored activity, add a
 * parentId, issue a GET through RequestDataTool, parse the reply with Gson into an AreaListBean,
 * and convert it with the matching level getter. Provinces are requested with parentId 0, and each
 * deeper level passes the id chosen one level up. A parse error, an empty reply or the failure
 * callback leaves the receiver with an empty list, so callers can always treat the result as a
 * list.
 */
package com.elreto.ui.member.util.ableaddress;

import android.app.Activity;
import android.text.TextUtils;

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

public class AbleAddressProvider implements AddressProvider {
    private static final String TAG = "AbleAddressProvider";

    @Override
    public void provideProvinces(final AddressReceiver<Province> addressReceiver) {

        // Start from the map ABLEHttpsUrl builds for this activity and add the parent filter to
        // it; provinces sit at the top and are asked for with parentId 0.
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);

        map.put("parentId", "0");

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/Address/GetAreaList", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        // Stays null when Gson throws on malformed JSON, which steers the code
                        // below into sending an empty list instead of failing.
                        AreaListBean areaListBean = null;
                        try {
                            Gson gson = new Gson();
                            areaListBean = gson.fromJson(json, AreaListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        List<Province> provinces = new ArrayList<>();
                        // Only the first entry's Name is checked: a reply of three entries whose
                        // first Name is "" is treated as empty, and the receiver gets an empty
                        // list.
                        if (areaListBean != null && areaListBean.data != null && areaListBean.data.size() > 0) {
                            if (!TextUtils.isEmpty(areaListBean.data.get(0).Name)) {
                                provinces = areaListBean.getProvinces();
                            }
                        }
                        addressReceiver.send(provinces);
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String data) {
                        // The failure text is ignored; the receiver sees the same empty list as
                        // for an unusable reply.
                        addressReceiver.send(new ArrayList<Province>());
                    }
                });

    }

    @Override
    public void provideCitiesWith(final int provinceId, final AddressReceiver<City> addressReceiver) {
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);

        // Concatenating with "" turns the int into its decimal text, so province 12 is sent as
        // parentId "12".
        map.put("parentId", provinceId+"");

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/Address/GetAreaList", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        AreaListBean areaListBean = null;
                        try {
                            Gson gson = new Gson();
                            areaListBean = gson.fromJson(json, AreaListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        List<City> cities = new ArrayList<>();
                        if (areaListBean != null && areaListBean.data != null && areaListBean.data.size() > 0) {
                            if (!TextUtils.isEmpty(areaListBean.data.get(0).Name)) {
                                // The same provinceId that filtered the request is passed on to
                                // getCity.
                                cities = areaListBean.getCity(provinceId);
                            }
                        }
                        addressReceiver.send(cities);
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String data) {
                        addressReceiver.send(new ArrayList<City>());
                    }
                });

    }

    @Override
    public void provideCountiesWith(final int cityId, final AddressReceiver<County> addressReceiver) {
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);

        // The city id from the previous level becomes the parent filter for counties.
        map.put("parentId", cityId+"");

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/Address/GetAreaList", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        AreaListBean areaListBean = null;
                        try {
                            Gson gson = new Gson();
                            areaListBean = gson.fromJson(json, AreaListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        List<County> counties = new ArrayList<>();
                        if (areaListBean != null && areaListBean.data != null && areaListBean.data.size() > 0) {
                            if (!TextUtils.isEmpty(areaListBean.data.get(0).Name)) {
                                // cityId is captured as final so the anonymous callback can hand
                                // it to getCounty after the request completes.
                                counties = areaListBean.getCounty(cityId);
                            }
                        }
                        addressReceiver.send(counties);
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String data) {
                        addressReceiver.send(new ArrayList<County>());
                    }
                });

    }

    @Override
    public void provideStreetsWith(final int countyId, final AddressReceiver<Street> addressReceiver) {
        Map<String, String> map = ABLEHttpsUrl.getMap(activity);

        // The county id becomes the parent filter for streets, the deepest level this provider
        // fetches.
        map.put("parentId", countyId+"");

        RequestDataTool.getInstance(activity).requestDataUseGet("https://shopapi.example/api/Address/GetAreaList", map,
                new RequestDataTool.SuccessfulRequestData() {
                    @Override
                    public void successJson(String json) {
                        AreaListBean areaListBean = null;
                        try {
                            Gson gson = new Gson();
                            areaListBean = gson.fromJson(json, AreaListBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        List<Street> streets = new ArrayList<>();
                        if (areaListBean != null && areaListBean.data != null && areaListBean.data.size() > 0) {
                            if (!TextUtils.isEmpty(areaListBean.data.get(0).Name)) {
                                // Streets are built by getStreet with the same countyId used in
                                // the request.
                                streets = areaListBean.getStreet(countyId);
                            }
                        }
                        addressReceiver.send(streets);
                    }
                }, new RequestDataTool.FailRequestData() {
                    @Override
                    public void failUrl(String data) {
                        addressReceiver.send(new ArrayList<Street>());
                    }
                });

    }

    /**
     * Set once by the constructor and used by every provide method, both to build the query map
     * and to obtain the RequestDataTool instance.
     */
    private Activity activity;

    public AbleAddressProvider(Activity activity) {
        this.activity = activity;
    }
}
