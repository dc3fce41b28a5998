/*
 * Formats times and reads parts of the current date for display. Every method is static and
 * stateless except for one shared date-time formatter. The current-date methods read the device's
 * default calendar and time zone.
 */
package app.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 格式化时间
     */
    public static String formatDateTime(long time) {
        // Renders epoch milliseconds as year-month-day hours:minutes:seconds in the default time
        // zone.
        return dateTimeFormat.format(new Date(time));
    }
    /**
     * 当前日期在本月中的日，不足两位补0
     */
    public static String getCurrentDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        String time = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        // Pads single-digit days, e.g. 7 becomes "07"; two-digit days pass through unchanged.
        if (time.length() < 2) {
            time = "0" + time;
        }
        return time;
    }
    /**
     * 月份英文缩写
     */
    private static final String[] MONTH_ABBRS = new String[] {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    public static String getCurrentMonthAbbr() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based (January is 0), so it indexes the array directly.
        return MONTH_ABBRS[month];
    }
    /**
     * 获取给定时间与当前时间的差值，并格式化
     *
     * @param time 目标时间
     * @param now  当前时间
     */
    public static String formatRelativeTime(long time, long now) {
        String result = "刚刚";
        long distance = now - time;
        // Integer division: any gap under 86,400,000 ms, including a negative gap for a future
        // time, takes this branch.
        if (distance / (1000 * 60 * 60 * 24) < 1) {
            // Divided as longs before widening, so 150,000 ms gives 2.0 and returns "2分钟前";
            // negative gaps fall below 1 and return "刚刚".
            double minute = distance / (1000 * 60);
            if (minute < 1) {
                return result;
            } else if (minute < 60) {
                return ((int) minute) + "分钟前";
            }
            // For example, 7,200,000 ms gives 120 minutes, then 2 hours. Inside this branch the
            // gap is under one day, so the value here is always below 24.
            minute = minute / 60;
            if (minute < 24) {
                return ((int) minute) + "小时前";
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Gaps of one day or more print the target's date as year-month-day, e.g. 2.
        return String.format("%1$tY-%<tm-%<td", c);
    }

    private final static String[] WEEKDAY_NAMES = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getCurrentWeekdayName() {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one maps it onto the Sunday-first
        // array.
        return WEEKDAY_NAMES[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
