/*
 * Turns raw amount strings and numbers into display text. Amounts are parsed and shown with two
 * decimals. Card, phone and ID numbers lose their spaces, and everything but a short tail (and,
 * for phone and ID, a three-character head) becomes asterisks. Inputs too short to mask come back
 * unmasked.
 */
package com.bravevo.meihaoapp.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Display formats for amounts, card numbers, phone and ID numbers, and empty checks of the
 * server's string amounts.
 */
public class PriceUtils {

    private PriceUtils() {
    }

    /**
     * Two decimals: 12.5 → "12.50".
     */
    public static String formatPrice(double price) {
        // Locale.CHINA keeps the decimal separator a dot whatever language the device uses.
        return String.format(Locale.CHINA, "%.2f", price);
    }

    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        try {
            return formatPrice(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            // Text that is not a number is shown as it came, untrimmed, rather than as "0.00".
            return price;
        }
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * True for a non-empty numeric value other than zero ("0", "0.00" and text are false).
     */
    public static boolean isNotZero(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return false;
        }
        try {
            // BigDecimal compares the value, not the text, so "0", "0.00" and "-0" all have signum
            // 0; text with a grouping comma such as "1,000" throws and counts as empty.
            return new BigDecimal(amount.trim()).signum() != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String digitsOf(String text) {
        return text == null ? "" : text.replace(" ", "");
    }

    /**
     * Masked card number: "6222020200112233445" → "**** **** **** 3445".
     */
    public static String formatBankCardNo(String cardNo) {
        String digits = digitsOf(cardNo);
        // Four digits or fewer are returned unmasked; null or "" gives "".
        if (digits.length() <= 4) {
            return digits;
        }
        return "**** **** **** " + digits.substring(digits.length() - 4);
    }

    public static String formatBankAccount(String account) {
        return formatBankCardNo(account);
    }

    public static String maskBankAccount(String account) {
        return formatBankCardNo(account);
    }

    /**
     * Masked phone: "13800001234" → "138****1234".
     */
    public static String formatPhone(String phone) {
        String digits = digitsOf(phone);
        if (digits.length() < 7) {
            return digits;
        }
        // With exactly 7 digits, head and tail together cover everything, yet the mask is still
        // inserted: "1234567" gives "123****4567".
        return digits.substring(0, 3) + "****" + digits.substring(digits.length() - 4);
    }

    /**
     * Masked ID card: the first 3 and last 4 characters stay, "110101199001011234" →
     * "110***********1234".
     */
    public static String formatIdCard(String idCard) {
        String text = digitsOf(idCard);
        if (text.length() <= 7) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.substring(0, 3));
        // One asterisk per hidden character, so the result keeps the input's length; 8 characters
        // give a single asterisk.
        for (int i = 3; i < text.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - 4)).toString();
    }
}
