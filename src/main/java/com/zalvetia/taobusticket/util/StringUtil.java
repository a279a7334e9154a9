/*
 * Treats null and whitespace-only strings as empty; isNotEmpty is the exact negation.
 */
package com.zalvetia.taobusticket.util;

public class StringUtil {

    public static boolean isEmpty(String string) {
        return string == null || "".equals(string.trim());
    }
    public static boolean isNotEmpty(String input) {
       return !isEmpty(input);
    }
}
