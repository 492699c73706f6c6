/*
 * Checks phone and email text against two precompiled patterns. Both methods return false for null
 * instead of throwing.
 */
package com.evnenex.quanminyungou.util;

import java.util.regex.Pattern;

/**
 * Input checks.
 */
public class AkValidate {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    private AkValidate() {
    }
}
