/*
 * Formats amount strings to two decimal places.
 */
package com.dradelio.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MoneyFormatUtils {

    /**
     * Keeps two decimals with no grouping. For example, "5" gives "5.00" and "1234567.8" gives
     * "1234567.80". Invalid input throws.
     */
    public static String formatMoney(String amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
        return decimalFormat.format(new BigDecimal(amount));
    }

    /**
     * Like formatMoney, but returns "0.00" and logs when parsing fails.
     */
    public static String formatMoneySafe(String amount) {
        String formatted = "0.00";
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#####0.00");
            formatted = decimalFormat.format(new BigDecimal(amount));
        } catch (Exception e) {
            Logger.logException(e);
        }
        return formatted;
    }

    /**
     * Groups thousands. For example, "1234.5" gives "1,234.50". The pattern leaves no integer
     * digit for values under 1, so "0.5" formats as ".50" and the fix-up makes it "0.50".
     */
    public static String formatMoneyGrouped(String amount) {
        String formatted = "0.00";
        try {
            DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
            formatted = decimalFormat.format(Double.parseDouble(amount)).trim();
            if(formatted.startsWith(".")) formatted = "0" + formatted;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return formatted;
    }

}
