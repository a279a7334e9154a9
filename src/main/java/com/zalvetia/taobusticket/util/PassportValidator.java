/*
 * Checks a passport number against one compiled pattern: 5 to 17 ASCII letters or digits, and
 * nothing else.
 */
package com.zalvetia.taobusticket.util;

import java.util.regex.Pattern;

/**
 * 护照号码格式校验：5~17位字母或数字
 */
public class PassportValidator {

    private static final Pattern PASSPORT = Pattern.compile("^[a-zA-Z0-9]{5,17}$");

    public static boolean isValid(String passportNo) {
        return PASSPORT.matcher(passportNo).matches();
    }
}
