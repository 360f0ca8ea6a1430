/*
 * Formats epoch milliseconds in the default time zone, using a new SimpleDateFormat on each call.
 */
package com.privinor.client.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm". */
    public static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }
}
