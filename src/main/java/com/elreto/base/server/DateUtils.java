package com.elreto.base.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time stamps for the PayMe request headers.
 */
public class DateUtils {

    /**
     * The current time in UTC as ISO 8601 with seconds, e.g. "2020-01-31T08:05:09Z", the value of
     * the Request-Date-Time header and of "request-date-time" in the signed text.
     */
    public static String getUtcTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
