package com.evnenex.quanminyungou.util;

import java.util.Locale;

/**
 * String helpers.
 */
public class AKString {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * The Alipay order string in the body of an order reply. The body is the order text itself;
     * a body sent as a JSON string ("...") is unquoted first.
     */
    public static String getAlipayOrder(String response) {
        if (response == null) return "";
        String order = response.trim();
        if (order.length() >= 2 && order.startsWith("\"") && order.endsWith("\"")) {
            order = AKGson.getGson().fromJson(order, String.class);
        }
        return order;
    }

    /**
     * Countdown text minutes:seconds:hundredths, e.g. 61230 ms gives "01:01:23".
     */
    public static String milliSecond2Time(long ms) {
        if (ms < 0) ms = 0;
        long minutes = ms / 60000;
        long seconds = ms / 1000 % 60;
        long hundredths = ms % 1000 / 10;
        return String.format(Locale.US, "%02d:%02d:%02d", minutes, seconds, hundredths);
    }

    /**
     * The whole-number part of a number text such as "700" or "700.0"; 0 when it is no number.
     */
    public static int stringToInt(String str) {
        try {
            return (int) Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private AKString() {
    }
}
