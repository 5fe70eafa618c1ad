/*
 * Holds a country list reply: a message plus data.countryList, where each entry pairs a name with
 * its area code.
 */
package com.elreto.base.model;

import java.util.List;

public class CountryCodeBean {
    public String message;
    public CountryCodeData data;

    public static class CountryCodeData {
        public List<CountryCode> countryList;
    }

    public static class CountryCode {
        public String areaCode;
        public String name;
    }
}
