/*
 * Returns the text after a URL's last dot, e.g. "a.b.png" gives "png"; with no dot, the whole
 * string.
 */
package com.zalvetia.taobusticket.util;

public class FileUtil {
    public static String getFileExtension(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf('.') + 1);
    }
}
