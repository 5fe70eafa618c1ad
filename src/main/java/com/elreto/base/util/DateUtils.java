package com.elreto.base.util;

import java.util.Calendar;

public class DateUtils {

    /**
     * The current year in the device time zone, for example 2024.
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
