package com.bravevo.meihaoapp.utils;

import android.text.TextUtils;

/**
 * Bank card number check. validate returns the string "true" for an acceptable number, else the
 * message to show. Spaces are ignored; 15 to 19 digits are accepted.
 */
public class CardValidator {

    private CardValidator() {
    }

    public static String validate(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return "请输入银行卡号";
        }
        // Only plain spaces are removed: "6222 0000 0000 0000" gives 16 digits, while tabs or
        // dashes fail the digit check.
        String digits = cardNumber.replace(" ", "");
        if (!digits.matches("\\d+")) {
            return "银行卡号只能包含数字";
        }
        // The bounds are inclusive. Only digits and length are checked.
        if (digits.length() < 15 || digits.length() > 19) {
            return "银行卡号长度不正确";
        }
        return "true";
    }
}
