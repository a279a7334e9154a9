/*
 * Maps a key's first character to a section label: a letter gives its uppercase form, "1" gives
 * "最近", "2" gives "周边", and anything else, including an empty or null key, gives "当前".
 */
package com.zalvetia.taobusticket.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class TitleUtil {
    public static String getTitleLabel(String titleKey) {
        if (TextUtils.isEmpty(titleKey)) {
            return "当前";
        }
        String letter = titleKey.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(letter).matches()) {
            return letter.toUpperCase();
        } else if ("0".equals(letter)) {
            return "当前";
        } else if ("1".equals(letter)) {
            return "最近";
        } else if ("2".equals(letter)) {
            return  "周边";
        }
        return "当前";
    }

}
