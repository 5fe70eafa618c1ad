package com.elreto.ui.member.bean;

import java.util.List;

/**
 * The industries a member can pick for the profile.
 */
public class MemberIndustryBean {
    public MemberIndustryData data;

    public static class MemberIndustryData {
        public List<Industry> industryList;
    }

    public static class Industry {
        public String id;
        public String name;
    }
}
