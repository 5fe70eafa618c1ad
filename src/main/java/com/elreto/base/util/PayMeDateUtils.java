/*
 * Formats the current local time as a timestamp string, building a new formatter on each call so
 * that calls share no formatter state.
 */
package com.elreto.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PayMeDateUtils {

    /**
     * The current local time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStringDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }
}
