/*
 * Finds a default self-pickup address by first fetching the first-level list of pickup areas, then
 * asking for page 1 of the detailed addresses of each area in list order, stopping at the first
 * area that returns any. All requests are GETs whose JSON replies are parsed with Gson. The
 * boolean passed to RequestCallBack is true only when the parsed data.list has at least one item.
 * A parse error gives false with a null bean, a request failure goes to failListener, and a null
 * callback drops results.
 */
package com.elreto.base.util.address;

import android.app.Activity;

import com.elreto.base.model.ZiQuAddressBeanV6;
import com.elreto.base.model.ZiQuDetailedAddressBeanV2;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.gson.GsonUtils;

import java.util.Map;

/**
 * 自取地点获取工具类
 */
public class ZiquAdressUtils {

    /**
     * 获取默认的自取地址
     */
    public void getDefaultZiquAddress(Activity activity, RequestCallBack<ZiQuDetailedAddressBeanV2> callBack) {
        // The area walk starts at index 0 only when the first-level list is non-empty, since the
        // walk reads entries by index.
        onGetZiQuData(activity, new RequestCallBack<ZiQuAddressBeanV6>() {
            @Override
            public void successListener(boolean isEmpty, ZiQuAddressBeanV6 addressBean) {
                if (isEmpty) {
                    onGetDefaultDetailZiQuData(activity, addressBean, 0, callBack);
                } else {
                    if (null != callBack) {
                        // No first-level areas is reported as an empty success, not as a failure.
                        callBack.successListener(false, null);
                    }
                }
            }

            @Override
            public void failListener() {
                if (null != callBack) {
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 获取自取地址列表
     */
    public void onGetZiQuData(Activity activity, RequestCallBack<ZiQuAddressBeanV6> callBack) {
        // Passing null makes the overload below build the default parameters.
        onGetZiQuData(activity, null, callBack);
    }

    /**
     * 获取自取地址列表
     *
     * @param mapData  请求参数，为空时使用默认参数
     */
    public void onGetZiQuData(Activity activity, Map<String, String> mapData, RequestCallBack<ZiQuAddressBeanV6> callBack) {
        Map<String, String> map;
        if (null == mapData) {
            // The default V5 parameters are built only when the caller gives none; a supplied map
            // is sent as it is, with no defaults added.
            map = ABLEHttpsUrl.getMapV5(activity);
        } else {
            map = mapData;
        }

        RequestDataTool
                .getInstance(activity)
                .requestDataUseGet("https://shop-api.example/store/api/checkout/GetSelfPickupFirstLevelV6",
                        map,
                        new RequestDataTool.SuccessfulRequestData() {
                            @Override
                            public void successJson(String result) {
                                ZiQuAddressBeanV6 addressBean = null;
                                try {
                                    addressBean = new GsonUtils().getGson().fromJson(result, ZiQuAddressBeanV6.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (null != callBack) {
                                    // Same rule as the other requests: true only for a parsed
                                    // reply whose data.list has at least one entry.
                                    callBack.successListener(null != addressBean && null != addressBean.data && null != addressBean.data.list && addressBean.data.list.size() > 0, addressBean);
                                }
                            }
                        }, new RequestDataTool.FailRequestData() {
                            @Override
                            public void failUrl(String s) {
                                if (null != callBack) {
                                    callBack.failListener();
                                }
                            }
                        });
    }

    /**
     * 从指定位置起依次查询各区域，返回第一个有详细地址的区域结果
     */
    private void onGetDefaultDetailZiQuData(Activity activity, ZiQuAddressBeanV6 addBean, int pos, RequestCallBack<ZiQuDetailedAddressBeanV2> callBack) {
        // Only page 1 of each area is checked. Example: with areas A, B and C, where A has no
        // addresses and B has some, A is queried, then B, and B's result is returned while C is
        // never requested.
        getZiQuDetail(activity, addBean.data.list.get(pos).areaId, 1, new RequestCallBack<ZiQuDetailedAddressBeanV2>() {
            @Override
            public void successListener(boolean isEmpty, ZiQuDetailedAddressBeanV2 detailedAddressBean) {
                if (isEmpty) {
                    if (null != callBack) {
                        callBack.successListener(true, detailedAddressBean);
                    }
                } else {
                    // Checking size > pos + 1 keeps the next index in range; once the last area
                    // proves empty, the walk ends with an empty success.
                    if (addBean.data.list.size() > pos + 1) {
                        onGetDefaultDetailZiQuData(activity, addBean, pos + 1, callBack);
                    } else {
                        if (null != callBack) {
                            callBack.successListener(false, null);
                        }
                    }
                }
            }

            @Override
            public void failListener() {
                // A failed detail request stops the walk at this area, so later areas are not
                // tried.
                if (null != callBack) {
                    callBack.failListener();
                }
            }
        });
    }

    /**
     * 获取自取地址的详细地址列表
     */
    public void getZiQuDetail(Activity activity, String areaId, int pageIndex, RequestCallBack<ZiQuDetailedAddressBeanV2> callBack) {
        // Uses getMap rather than the getMapV5 used by the other requests, and a raw Map, so the
        // puts below are unchecked.
        Map map = ABLEHttpsUrl.getMap(activity);
        map.put("parentId", areaId);
        // The page number is sent as a decimal string, so 1 becomes "1".
        map.put("pageIndex", pageIndex + "");
        RequestDataTool
                .getInstance(activity)
                .requestDataUseGet("https://shop-api.example/store/api/checkout/GetSelfPickupV7",
                        map,
                        new RequestDataTool.SuccessfulRequestData() {
                            @Override
                            public void successJson(String result) {
                                ZiQuDetailedAddressBeanV2 detailedAddressBean = null;
                                try {
                                    detailedAddressBean = new GsonUtils().getGson().fromJson(result, ZiQuDetailedAddressBeanV2.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (null != callBack) {
                                    // True only for a parsed reply with a non-empty data.list; the
                                    // caller's flag decides whether the walk moves to the next
                                    // area.
                                    callBack.successListener(null != detailedAddressBean && null != detailedAddressBean.data && null != detailedAddressBean.data.list && detailedAddressBean.data.list.size() > 0, detailedAddressBean);
                                }
                            }
                        }, new RequestDataTool.FailRequestData() {
                            @Override
                            public void failUrl(String s) {
                                if (null != callBack) {
                                    callBack.failListener();
                                }
                            }
                        });
    }
}
