/*
 * Parses the older result string into status, memo and result in the constructor, each one through
 * getValue. A missing key or an empty string leaves null, and only the status and the result have
 * getters.
 */
package com.elreto.base.util.pay.alipay;

import android.text.TextUtils;

/**
 * The result string of the older Alipay interface:
 * {@code resultStatus={9000};memo={...};result={...}} (any order; values may hold ';').
 */
public class PayResultV1 {

    /**
     * These are the only names that can start the next field, so a value ends only before one of
     * them.
     */
    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus;
    private String result;
    private String memo;

    public PayResultV1(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    /**
     * The text between the braces of "key={value}": up to the "}" that ends the string or is
     * followed by ";" and the next key.
     */
    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = -1;
        int from = 0;
        while (from <= content.length()) {
            int i = content.indexOf(prefix, from);
            if (i < 0) {
                break;
            }
            // A match only counts at the very start or right after ';'. For example, in
            // "memo={presult={x}};result={y}", the "result={" inside memo is skipped.
            if (i == 0 || content.charAt(i - 1) == ';') {
                start = i + prefix.length();
                break;
            }
            from = i + 1;
        }
        if (start < 0) {
            return null;
        }
        int search = start;
        while (true) {
            int end = content.indexOf('}', search);
            if (end < 0) {
                // When there is no closing brace, the value runs to the end of the string.
                return content.substring(start);
            }
            // For example, in "memo={a}b};result={c}", the first '}' is followed by "b", so the
            // search goes on and memo becomes "a}b".
            String rest = content.substring(end + 1);
            if (rest.trim().isEmpty()) {
                return content.substring(start, end);
            }
            if (rest.startsWith(";")) {
                for (String k : KEYS) {
                    if (rest.startsWith(";" + k + "={")) {
                        return content.substring(start, end);
                    }
                }
            }
            search = end + 1;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
