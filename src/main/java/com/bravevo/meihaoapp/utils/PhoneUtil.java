package com.bravevo.meihaoapp.utils;

import android.text.TextUtils;

/**
 * Mainland mobile number check: 11 digits starting with 1 and 3-9 ("138 0000 0000" is accepted,
 * spaces are ignored). The three names are the same check.
 */
public class PhoneUtil {

    private PhoneUtil() {
    }

    public static boolean isPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return phone.replace(" ", "").matches("^1[3-9]\\d{9}$");
    }

    public static boolean isValidPhoneNumber(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }
}
