/*
 * Formats a date with the given pattern. It returns an empty string if formatting throws, for
 * example on a null date or an invalid pattern.
 */
package com.dradelio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static String format(Date date, String pattern) {
        String formatted = "";
        try {
            formatted = new SimpleDateFormat(pattern).format(date);
        } catch (Exception e) {
        }
        return formatted;
    }
}
