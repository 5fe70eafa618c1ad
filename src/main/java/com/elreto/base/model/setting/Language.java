/*
 * Holds the available languages, each a Flag code and a display Name.
 */
package com.elreto.base.model.setting;

import java.util.List;

/**
 * language/getlanguage reply.
 */
public class Language {
    public List<LanguageData> data;

    public static class LanguageData {
        public String Flag;
        public String Name;
    }
}
