package com.elreto.base.model.setting;

import java.util.List;

/**
 * language/GetTransResult reply: the UI texts by flag, changed since LastGetTime.
 */
public class LanguageBean {
    public LanguageData data;

    public static class LanguageData {
        public String LastGetTime;
        public List<LangList> list;
    }

    public static class LangList {
        public String Flag;
        public String Content;
    }
}
