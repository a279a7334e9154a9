/*
 * Time helpers for countdowns. They turn epoch-millisecond timestamps and "yyyy-MM-dd HH:mm:ss"
 * strings into millis, and split a second count into zero-padded day, hour, minute and second
 * strings.
 */
package com.zalvetia.taobusticket.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    static String cachedString = null;
    public static long serverTimeOffset = -1;
    public static long getRemainingMillis(long timestamp) {
        // Target minus local now minus serverTimeOffset, e.g. a target 60,000 ms ahead with offset
        // 0 leaves 60,000; the offset field starts at -1.
        long result = toDate("" + timestamp).getTime() - System.currentTimeMillis() - TimeUtil.serverTimeOffset;
        return result;
    }

    public static long parseTimePlusFiveMinutes(String time) {
        long result = 0L;
        if (time != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // A null or unparseable string yields 0 instead of an exception.
                Date date = TimeUtil.addMinutes(sdf.parse(time), 5);
                if (date != null) {
                    result = date.getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Date addMinutes(Date date, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MINUTE, amount);
        Date newDate = c.getTime();
        return newDate;
    }

    public static String[] toDurationParts(long remainingSeconds) {
        String[] result = new String[4];
        // E.g. 90,061 s gives 1 day, 1 h, 1 min and 1 s, rendered "01", "01", "01", "01"; days
        // above 99 are capped at "99", and every part is padded to at least two digits.
        long days = remainingSeconds / (24 * 60 * 60);
        long hours = (remainingSeconds % (24 * 60 * 60)) / 3600;
        long minutes = (remainingSeconds % 3600) / 60;
        long seconds = (remainingSeconds % 60);
        if (days < 10) {
            result[0] = "0" + days;
        } else {
            if (days > 99) {
                result[0] = "99";
            } else
                result[0] = days + "";
        }
        if (hours < 10) {
            result[1] = "0" + hours;
        } else {
            result[1] = hours + "";
        }
        if (minutes < 10) {
            result[2] = "0" + minutes;
        } else {
            result[2] = minutes + "";
        }
        if (seconds < 10) {
            result[3] = "0" + seconds;
        } else {
            result[3] = seconds + "";
        }
        return result;
    }

    public static Date toDate(String timestamp) {
        // Non-numeric input throws NumberFormatException from Long.parseLong.
        Date result = new Date(Long.parseLong(timestamp));
        return result;
    }
}
