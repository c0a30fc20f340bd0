package com.obtatec.account.sdk.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads an HTTP date header.
 */
public class DateUtils {

    public static Date parseDate(String httpDate) throws ParseException {
        // Locale.US is needed because the header uses English names, e.g. "Sun, 06 Nov 1994
        // 08:49:37 GMT".
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(httpDate);
    }
}
