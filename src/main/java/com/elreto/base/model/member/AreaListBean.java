/*
 * Converts a flat list of area records, each an ID and a Name, into typed lists for four region
 * levels: provinces, cities, counties and streets. Each converter copies every record into a new
 * object, stamps the given parent ID on it, and returns an empty list when data is null, empty, or
 * its first record has an empty Name.
 */
package com.elreto.base.model.member;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：获取所有的区域信息
 */

public class AreaListBean {
    public String msg;
    public int status;
    public List<AreaListData> data;


    /**
     * FreightAreaID : 110000
     * Name : 北京市
     */

    public class AreaListData {
        public int FreightAreaID;
        public String Name;

    }


    // 获取当前区域下的省份
    public List<Province> getProvinces() {
        List<Province> provinces = new ArrayList<>();
        // Only the first record's Name is checked; once it passes, every record is copied,
        // including a later one with an empty Name. Example: records (110000, A) and (120000, B)
        // give two provinces with those IDs and names.
        if (data != null && data.size() > 0 && !TextUtils.isEmpty(data.get(0).Name)) {
            for (int i = 0; i < data.size(); i++) {
                Province p = new Province();
                p.id = data.get(i).FreightAreaID;
                p.name = data.get(i).Name;
                provinces.add(p);
            }
        }
        return provinces;
    }

    // 获取当前区域下的城市
    public List<City> getCity(int province_id) {
        List<City> citys = new ArrayList<>();
        if (data != null && data.size() > 0 && !TextUtils.isEmpty(data.get(0).Name)) {
            for (int i = 0; i < data.size(); i++) {
                City c = new City();
                // The same province_id goes onto every city, because the records themselves carry
                // no parent ID.
                c.province_id = province_id;
                c.id = data.get(i).FreightAreaID;
                c.name = data.get(i).Name;
                citys.add(c);
            }
        }
        return citys;
    }

    // 获取当前区域下的区县
    public List<County> getCounty(int city_id) {
        List<County> countys = new ArrayList<>();
        if (data != null && data.size() > 0 && !TextUtils.isEmpty(data.get(0).Name)) {
            for (int i = 0; i < data.size(); i++) {
                County c = new County();
                c.city_id = city_id;
                c.id = data.get(i).FreightAreaID;
                c.name = data.get(i).Name;
                countys.add(c);
            }
        }
        return countys;
    }
    // 获取当前区域下的街道
    public List<Street> getStreet(int county_id) {
        List<Street> streets = new ArrayList<>();
        if (data != null && data.size() > 0 && !TextUtils.isEmpty(data.get(0).Name)) {
            for (int i = 0; i < data.size(); i++) {
                Street c = new Street();
                c.county_id = county_id;
                c.id = data.get(i).FreightAreaID;
                c.name = data.get(i).Name;
                streets.add(c);
            }
        }
        return streets;
    }

}
