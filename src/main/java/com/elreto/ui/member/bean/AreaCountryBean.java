package com.elreto.ui.member.bean;

import java.util.List;

/**
 * The countries a member can pick for the profile.
 */
public class AreaCountryBean {
    public AreaCountryData data;

    public static class AreaCountryData {
        public List<Country> countryList;
    }

    public static class Country {
        public String id;
        public String name;
    }
}
