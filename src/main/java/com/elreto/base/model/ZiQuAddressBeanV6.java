/*
 * Holds a parsed area lookup response and turns its flat list of areas into Province, City, County
 * or Street records. Each converter walks data.list in order and copies the parsed numeric id and
 * the name of every entry. The city, county and street converters also put the parent id the
 * caller passes onto each record. The converters share only the response fields and change
 * nothing, so they can be called on one instance in any order.
 */
package com.elreto.base.model;

import com.elreto.base.model.member.City;
import com.elreto.base.model.member.County;
import com.elreto.base.model.member.Province;
import com.elreto.base.model.member.Street;

import java.util.ArrayList;
import java.util.List;

public class ZiQuAddressBeanV6 {

    public int code;
    public String message;
    public String reason;
    public ZiquData data;

    public class ZiquData {
        public List<ZiQuAddressBeanV6.ZiQuAddress> list;
    }

    public class ZiQuAddress {

        public String deep;
        public String areaName;
        public String areaId;

        /** Parses areaId, falling back to 0 when it is not a number. */
        public int getAreaId(){
            // Starting from 0 means a null areaId, which also makes parseInt throw, yields 0 as
            // well; the exception is printed and not rethrown, so callers never see the failure.
            int id = 0;
            try {
                id = Integer.parseInt(areaId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return id;
        }
    }

    public List<Province> getProvinces() {
        List<Province> provinces = new ArrayList<>();
        // Returns an empty list, never null, when data or its list is absent or empty.
        if (data != null && data.list != null && data.list.size() > 0) {
            // Only the first entry is checked for null; when it is null the whole result is empty.
            if (data.list.get(0) != null) {
                for (int i = 0; i < data.list.size(); i++) {
                    Province province = new Province();
                    province.id = data.list.get(i).getAreaId();
                    province.name = data.list.get(i).areaName;
                    provinces.add(province);
                }
            }
        }

        return provinces;
    }

    /**
     * Same walk as getProvinces; province_id is not checked against the entries and is copied onto
     * every City. For example, getCity(5) over one entry with areaId "11" and areaName "A" yields
     * one City with province_id 5, id 11 and name "A".
     */
    public List<City> getCity(int province_id) {
        List<City> cities = new ArrayList<>();
        if (data != null && data.list != null && data.list.size() > 0) {
            if (data.list.get(0) != null) {
                for (int i = 0; i < data.list.size(); i++) {
                    City city = new City();
                    city.province_id = province_id;
                    city.id = data.list.get(i).getAreaId();
                    city.name = data.list.get(i).areaName;
                    cities.add(city);
                }
            }
        }

        return cities;
    }

    /**
     * Mirrors getCity one level down: every County gets the given city_id, and an entry whose
     * areaId is not numeric gets id 0.
     */
    public List<County> getCounty(int city_id) {
        List<County> counties = new ArrayList<>();
        if (data != null && data.list != null && data.list.size() > 0) {
            if (data.list.get(0) != null) {
                for (int i = 0; i < data.list.size(); i++) {
                    County county = new County();
                    county.city_id = city_id;
                    county.id = data.list.get(i).getAreaId();
                    county.name = data.list.get(i).areaName;
                    counties.add(county);
                }
            }
        }

        return counties;
    }

    /**
     * Mirrors getCity for streets; county_id is copied onto every Street unchanged.
     */
    public List<Street> getStreet(int county_id) {
        List<Street> streets = new ArrayList<>();
        if (data != null && data.list != null && data.list.size() > 0) {
            if (data.list.get(0) != null) {
                for (int i = 0; i < data.list.size(); i++) {
                    Street street = new Street();
                    street.county_id = county_id;
                    street.id = data.list.get(i).getAreaId();
                    street.name = data.list.get(i).areaName;
                    streets.add(street);
                }
            }
        }

        return streets;
    }
}
