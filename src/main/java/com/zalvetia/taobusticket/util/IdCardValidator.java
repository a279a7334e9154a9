/*
 * Validates in up to three steps: shape by pattern, then birthday, then the check character for
 * 18-digit numbers. The first failing step returns false.
 */
package com.zalvetia.taobusticket.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 居民身份证号码校验：15位（旧号，两位年份）或18位；出生日期须为有效且不晚于今天的日期；
 * 18位号码的末位按 ISO 7064 MOD 11-2 校验（X 大小写均可）。
 */
public class IdCardValidator {

    private static final Pattern ID_15 = Pattern.compile("^[1-9]\\d{14}$");
    private static final Pattern ID_18 = Pattern.compile("^[1-9]\\d{16}[0-9Xx]$");
    /**
     * 前17位的加权因子
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * 加权和除以11的余数对应的校验码
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValid(String idCard) {
        // A null idCard throws here. 15-digit numbers have no check character, so only the
        // birthday is tested. Their digits 6 to 11 are read as yyMMdd in the 1900s, so "900101"
        // becomes "19900101".
        if (ID_15.matcher(idCard).matches()) {
            return isValidBirthday("19" + idCard.substring(6, 12));
        }
        if (!ID_18.matcher(idCard).matches() || !isValidBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        // The pattern guarantees the first 17 characters are digits, so subtracting '0' yields 0
        // to 9.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a weighted sum of 88 gives 88 % 11 = 0, so the last character must be '1'.
        // A sum of 167 gives remainder 2, so it must be 'X' or 'x'.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * yyyyMMdd 是否为存在且不晚于今天的日期
     */
    private static boolean isValidBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as 19900230 instead of rolling them
        // into the next month.
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            // The parsed date is midnight in the default time zone, so a birthday of today still
            // passes.
            return !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
