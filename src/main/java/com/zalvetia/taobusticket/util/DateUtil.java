/*
 * Converts between Date, Calendar and strings with a new SimpleDateFormat on each call, and does
 * calendar arithmetic in the default time zone. Most helpers use "yyyy-MM-dd HH:mm:ss" when no
 * pattern is given. On empty or bad input they return null or "" instead of throwing. There are
 * two kinds of day count: daysSince counts elapsed 24-hour blocks, and daysBetween counts
 * calendar-day boundaries.
 */
package com.zalvetia.taobusticket.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String YEAR_FORMAT = "yyyy";
    public static String TIME_FORMAT = "HH:mm";
    public static String SHORT_DATE_TIME_FORMAT = "MM-dd HH:mm";
    public static String CHINESE_MONTH_DAY_FORMAT = "MM月dd日";
    public static String MONTH_DAY_FORMAT = "MM-dd";
    public static String DATE_FORMAT = "yyyy-MM-dd";
    public static String DATE_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
    public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_TIME_MILLIS_FORMAT = "yyyy-MM-dd HH:mm:ss.S";
    public static String COMPACT_DATE_TIME_FORMAT = "yyyyMMddHHmmssS";

    public static String CHINESE_DATE_FORMAT = "yyyy年MM月dd日";
    public static String CHINESE_DATE_HOUR_FORMAT = "yyyy年MM月dd日 HH时";
    public static String CHINESE_DATE_MINUTE_FORMAT = "yyyy年MM月dd日 HH时mm分";
    public static String CHINESE_DATE_SECOND_FORMAT = "yyyy年MM月dd日  HH时mm分ss秒";
    public static String CHINESE_DATE_MILLIS_FORMAT = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";

    public static Calendar calendar = null;



    /**
     * Parse date time string
     *
     * @param datetime
     * @return
     */
    public static Date parseDateTime(String datetime) {
        // Passing a null pattern makes parseDate use the full date-time default, so input must
        // look like "yyyy-MM-dd HH:mm:ss".
        return parseDate(datetime, null);
    }

    /**
     * Parse date string as to pattern
     *
     * @param date
     * @param pattern
     * @return
     */
    public static Date parseDate(String date, String pattern) {
        Date result = null;
        // Null or zero-length input skips parsing and returns null; a parse failure is printed and
        // also returns null, so callers must null-check.
        if (date != null && date.length() != 0) {
            String format = (pattern == null || pattern.length() == 0) ? "yyyy-MM-dd HH:mm:ss"
                    : pattern;
            try {
                result = (new SimpleDateFormat(format)).parse(date);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return result;
    }

    /**
     * format date as to pattern
     *
     * @param calendar
     * @param pattern
     * @return
     */
    public static String formatDate(Calendar calendar, String pattern) {
        // A null calendar yields null without reaching the Date overload.
        return calendar == null ? null : formatDate(calendar.getTime(),
                pattern);
    }

    /**
     * format date as to pattern
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        String result = null;
        if (date == null) {
            result = null;
        } else {
            // An empty or null pattern selects the same default as parseDate, so the two
            // round-trip.
            String format = (pattern == null || pattern.length() == 0) ? "yyyy-MM-dd HH:mm:ss"
                    : pattern;
            result = (new SimpleDateFormat(format)).format(date);
        }
        return result;
    }

    /**
     * format now as to pattern
     *
     * @param pattern
     * @return
     */
    public static String formatNow(String pattern) {
        return formatDate(Calendar.getInstance(), pattern);
    }

    /**
     * Adds the given number of days to a date.
     */
    public static Date addDays(Date date, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries into months and years; e.g. 1 day after the last day of a month
        // lands on the 1st of the next, and a negative amount moves backwards.
        c.add(Calendar.DAY_OF_MONTH, amount);
        Date newDate = c.getTime();
        return newDate;
    }

    /**
     * 增加指定小时数
     * @param pattern
     * @param hoursOffset
     * @return
     */
    public static String formatHoursAhead(String pattern, int hoursOffset){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        // Shifts the current instant by whole hours in milliseconds, e.g. 2 hours adds 7,200,000
        // ms; no default pattern applies, so pattern must be given.
        date.setTime(date.getTime() + (hoursOffset*60*60*1000));
        return simpleDateFormat.format(date);
    }

    /**
     * 解析字符串
     * @param dateTimeString
     * @return
     */
    public static Date parseWithPattern(String dateTimeString, String pattern){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            // Unlike parseDate there is no empty check or default pattern; a ParseException is
            // printed and null is returned.
            date = simpleDateFormat.parse(dateTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Days elapsed since the given date
     * @param dateTimeString
     * @param pattern
     * @return
     */
    public static int daysSince(String dateTimeString, String pattern) {
        Calendar c = Calendar.getInstance();
        Date dt1 = c.getTime();
        long current = dt1.getTime();
        // parseWithPattern returns null when the string does not match, so the string must parse
        // under pattern for this call to succeed.
        c.setTime(parseWithPattern(dateTimeString, pattern));
        Date dt2 = c.getTime();

        long valid = dt2.getTime();
        // Both instants are cut to whole seconds before subtracting, then divided by 86,400 with
        // truncation: a date 36 hours ago gives 129,600 s, which is 1 day; a future date gives
        // zero or a negative count.
        long difference = (int) (current / 1000 - valid / 1000);

        return (int) difference / 3600 / 24;

    }

    /**
     * Format a date.
     *
     * @param timestamp
     *            The timestamp to be formatted.
     * @return The formatted date, or empty string.
     */
    public static String formatDateOrEmpty(Date timestamp, String pattern) {
        // Unlike formatDate, a null timestamp yields an empty string, and the pattern has no
        // default.
        return (timestamp != null) ? (new SimpleDateFormat(pattern))
                .format(timestamp) : "";
    }

    /**
     *判断两个日期是否是同一天
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameDay(Date date1, Date date2){
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(date1);

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(date2);

        // All three fields are read in the default time zone, so two instants only hours apart can
        // fall on different days.
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH) &&
                calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * format timestamp string to pattern
     * @param timestampString
     * @param pattern
     * @return
     */
    public static String formatTimestamp(String timestampString, String pattern) {
        String result = "";
        // The literal text "null" counts as empty; other input must be epoch milliseconds, or
        // Long.valueOf throws NumberFormatException.
        if(timestampString != null && !timestampString.isEmpty() && !timestampString.equals("null")){
            String format = (pattern == null || pattern.isEmpty()) ? "yyyy-MM-dd HH:mm:ss" : pattern;
            result = (new SimpleDateFormat(format)).format(new Date(Long.valueOf(timestampString)));
        }
        return result;
    }

    /**
     * 根据日期获取星期几
     * @param time
     * @return
     */
    public static String getWeekdayName(String time) {
        String weekday="";
        final String[] weekDaysName = { "星期日", "星期一", "星期二", "星期三",
                "星期四", "星期五", "星期六" };

        Calendar calendar = Calendar.getInstance();
        try {
            // An empty string means today; otherwise time must be yyyy-MM-dd. A null time, or an
            // unparseable one for which parseDate returns null, throws here, and the catch returns
            // "".
            if (time.equals("")) {
                calendar.setTime(new Date(System.currentTimeMillis()));
            } else {
                calendar.setTime(new Date(DateUtil.parseDate(time, DATE_FORMAT).getTime()));
            }
        }catch (Exception e){
            return weekday;
        }

        int DAY_OF_WEEK = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes the array
        // from 星期日.
        weekday = weekDaysName[DAY_OF_WEEK - 1];
        return weekday;
    }

    /**
     * 算两个日期间隔多少天
     * @param fDate
     * @param oDate
     * @return
     */
    public static int daysBetween(Date fDate, Date oDate) {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(fDate);
        Calendar bCalendar = Calendar.getInstance();
        bCalendar.setTime(oDate);
        int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
        int day2 = bCalendar.get(Calendar.DAY_OF_YEAR);
        int year1 = aCalendar.get(Calendar.YEAR);
        int year2 = bCalendar.get(Calendar.YEAR);
        if (year1 != year2)
        {
            int timeDistance = 0 ;
            // Adds each whole year's length from year1 up to, but not including, year2, using the
            // Gregorian leap rule. The day-of-year difference is added after that, e.g. day 365 of
            // a common year to day 1 of the next gives 365 + (1 - 365) = 1.
            for (int i = year1 ; i < year2 ; i++)
            {
                if (i%4==0 && i%100!=0 || i%400==0)
                {
                    timeDistance += 366;
                }
                else
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2-day1) ;
        }
        else
        {
            System.out.println("判断day2 - day1 : " + (day2-day1));
            // Within one year this is the plain day-of-year difference, which is negative when
            // oDate is earlier.
            return day2-day1;
        }
    }

}
