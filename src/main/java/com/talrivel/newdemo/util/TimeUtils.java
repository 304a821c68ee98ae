/*
 * Static helpers that turn epoch milliseconds into formatted text, parse date strings back into
 * dates or epoch seconds, and render millisecond durations as clock strings or Chinese unit text.
 * Formatting uses either the three shared SimpleDateFormat constants or a fresh SimpleDateFormat
 * built inside a method. getTime(long) and both getCurrentTimeInString overloads all funnel into
 * getTime(long, SimpleDateFormat). The parsing methods other than formatTurnSecond catch failures,
 * print them and return an empty string instead of throwing.
 */
package com.talrivel.newdemo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @功能:时间格式转换帮助类
 * 
 */
public class TimeUtils {
    /**
     * 默认的时间格式
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final SimpleDateFormat DATE_FORMAT_DATE =
            new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Month and day without padding; getDataCheckInTime both parses and formats with this one
     * shared instance.
     */
    public static final SimpleDateFormat DATE_FORMAT_DATE2 =
            new SimpleDateFormat("yyyy-M-d");

    /**
     * Throwing here keeps the class from being instantiated even through reflection; every member
     * is static.
     */
    private TimeUtils() {
        throw new AssertionError();
    }

    /**
     * 设置要转换的时间格式
     * 
     * @param milliseconds
     *            毫秒
     * @param format
     *            时间格式
     * @return 指定格式时间
     */

    public static String getTime(final long milliseconds,
            final SimpleDateFormat format) {
        // The value is read as an instant since the epoch and rendered in the format's own time
        // zone, which for the constants is the default zone they were built with.
        return format.format(new Date(milliseconds));
    }
    /**
     * 不改变日期格式
     *
     * @param milliseconds
     *            日期字符串
     * @return 指定格式时间
     */

    public static String getDataCheckInTime(String milliseconds) {
        Date  date=null;
        final DateFormat format = DATE_FORMAT_DATE2;
        try {
             // Reparsing and reformatting normalises the padding, so "2017-02-05" comes back as
             // "2017-2-5".
             date = format.parse(milliseconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that does not parse gives an empty string, as date2TimeStamp does.
        return date == null ? "" : format.format(date);
    }
    /**
     * 设置转换的时间格式 当前格式为yyyy-MM-dd HH:mm:ss
     * 
     * @param milliseconds
     *            指定毫秒
     * @return 指定格式时间
     */

    public static String getTime(final long milliseconds) {
        return getTime(milliseconds, DEFAULT_DATE_FORMAT);
    }

    /**
     * 获取当前毫秒值
     * 
     * @return当前毫秒值 140411111222
     */

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * Unlike getCurrentTimeInString, this returns the raw millisecond count as digits rather than
     * a formatted date.
     */
    public static String getCurrentTimeString() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 获取当前的默认格式时间
     * 
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTimeInString() {
        return getTime(getCurrentTimeInLong());
    }

    /**
     * 获取指定的时间格式
     * 
     * @param format
     *            当前时间格式
     * @return 指定格式时间
     */
    public static String getCurrentTimeInString(final SimpleDateFormat format) {
        return getTime(getCurrentTimeInLong(), format);
    }

    /**
     * 时间转换秒
     * 
     * @param time
     *            时间 20:49:55
     * @return秒
     */
    public static long formatTurnSecond(final String time) {
        // Expects H:M:S with two colons, e.g. "20:49:55" gives 72000 + 2940 + 55 = 74995. Without
        // both colons a substring index goes negative and the call throws.
        int i = time.indexOf(":");
        int t = time.indexOf(":", i + 1);
        int hour = Integer.parseInt(time.substring(0, i)) * 60 * 60;
        int minute = Integer.parseInt(time.substring(i + 1, t)) * 60;
        int second = Integer.parseInt(time.substring(t + 1));
        return hour + minute + second;
    }

    /**
     * long2str
     * 
     * @param count
     *            毫秒数
     * @return string
     * */
    public static String formateDuration(long count) {
        //总共的小时数
        long hour = (count) / 3600000;
        long last = count % 3600000; //总小时数剩补满一个小时数后剩余的毫秒数
        //总共的分钟
        long minute = last / (60 * 1000);
        // 总毫秒数除去总小时数和总小时数除去分钟数就剩秒的
        long second = (count % 3600000 % 60000) / 1000;
        String duration = null;
        // Hours appear only when nonzero, so 3725000 ms gives "01:02:05" while 125000 ms gives
        // "02:05".
        if (hour == 0) {
            duration = String.format("%02d:%02d", minute, second);
        } else {
            duration = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return duration;
    }


    /**
     * date2TimeStamp:将时间转换为时间戳
     *
     * @param date_str date
     * @param format   格式
     * @return java.lang.String
     **/
    public static String date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // getTime is in milliseconds, so dividing by 1000 yields whole epoch seconds with the
            // remainder dropped. A bad pattern or unparseable string falls through to the empty
            // string below.
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将以毫秒为单位的时长转换为秒数
     *
     * @param count 毫秒数
     * @return 秒数
     */
    public static int formateMills(long count) {
        //总共的小时数
        long hour = (count) / 3600000;
        long last = count % 3600000; //总小时数剩补满一个小时数后剩余的毫秒数
        //总共的分钟
        long minute = last / (60 * 1000);
        // 总毫秒数除去总小时数和总小时数除去分钟数就剩秒的
        long second = (count % 3600000 % 60000) / 1000;
        // The three parts are summed back into whole seconds, so 3725000 ms gives 3600 + 120 + 5 =
        // 3725.
        String  seconds=String.valueOf(hour*60*60+minute*60+second);
        return Integer.parseInt(seconds);
    }
    /**
     * retrieve system year
     */
    public static String getSysYear() {
        // Reads the year in the default time zone and locale.
        Calendar localCalendar = Calendar.getInstance();
        return String.valueOf(localCalendar.get(Calendar.YEAR));
    }

    /**
     * @param begin 开始时间 "2017-02-20 09:00:00"
     * @param end   结束时间 "2017-02-20 10:00:00"
     * @return "1月24日 14:00~15:00"
     * <p>
     * 批量获取时间类型
     */
    public static String getTimeType(String begin, String end) {
        // Stays empty when either string fails to parse or when the end lies on an earlier day
        // than the begin.
        String timeType = "";
        try {
            Date b;
            Date e;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            b = sdf.parse(begin.toString());
            e = sdf.parse(end.toString());

            String beginStr;
            String endStr;
            int d1 = b.getDate();
            int d2 = e.getDate();
            // Days are compared within one month; a range into a later month names both months,
            // e.g. "1月31日~2月1日14:00~15:00". An end before the begin produces no text.
            boolean sameMonth = b.getYear() == e.getYear() && b.getMonth() == e.getMonth();
            if (sameMonth && d1 == d2) {
                beginStr = String.format("%02d:%02d", b.getHours(), b.getMinutes());
                endStr = String.format("%02d:%02d", e.getHours(), e.getMinutes());
                // getMonth is zero-based, hence the +1. For example, "2017-02-20 09:00:00" to
                // "2017-02-20 10:00:00" gives "2月20日 09:00~10:00".
                timeType = (b.getMonth() + 1) + "月" + b.getDate() + "日 " + beginStr + "~" + endStr;
            } else if (sameMonth && d1 < d2) {
                beginStr = String.format("%02d:%02d", b.getHours(), b.getMinutes());
                endStr = String.format("%02d:%02d", e.getHours(), e.getMinutes());
                // Same month, later day: 20 to 22 February at 09:00 and 10:00 gives
                // "2月20~22日09:00~10:00".
                timeType = (b.getMonth() + 1) + "月" + b.getDate() + "~" + e.getDate() + "日" + beginStr + "~" + endStr;
            } else if (b.before(e)) {
                beginStr = String.format("%02d:%02d", b.getHours(), b.getMinutes());
                endStr = String.format("%02d:%02d", e.getHours(), e.getMinutes());
                timeType = (b.getMonth() + 1) + "月" + d1 + "日~" + (e.getMonth() + 1) + "月" + d2 + "日" + beginStr + "~" + endStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeType;

    }

    /**
     * @param millis 时长毫秒数
     * @param count  时间单位个数
     * @return 转化后的时间字符串
     * <p>
     * 将毫秒数转化为天时分秒
     */
    public static String convertMillis(long millis, int count) {
        // Zero or negative millis, or a count of zero or less, give null rather than an empty
        // string.
        if (millis > 0 && count > 0) {
            StringBuilder sb = new StringBuilder();
            String[] units = {"天", "小时", "分钟", "秒", "毫秒"};
            int[] millius = {1000 * 60 * 60 * 24, 1000 * 60 * 60, 1000 * 60, 1000, 1};
            // count sets how many units are tried, starting from days; values above five are
            // clamped to five.
            count = Math.min(count, units.length);
            for (int i = 0; i < count; i++) {
                // Units with a zero quotient are skipped. So 90061001 ms with count 5 gives
                // "1天1小时1分钟1秒1毫秒", and 500 ms with count 4 gives an empty string.
                if (millis >= millius[i]) {
                    long num = millis / millius[i];
                    millis -= millius[i] * num;
                    sb.append(num);
                    sb.append(units[i]);
                }
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * 将一个整数形式的以毫秒为单位的时长转换为时分秒字符串
     *
     * @param count 毫秒数
     * @return HH:mm:ss 或 mm:ss
     */
    public static String convertMillis(int count) {
        // The int reaches format as a Number, which DateFormat treats as epoch milliseconds. So
        // 3725000 gives "01:02:05" and 125000 gives "02:05".
        if (count >= 3600 * 1000) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            // 按时长格式化，不受本地时区偏移影响
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String formatted = simpleDateFormat.format(count);
            return formatted;
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String formatted = simpleDateFormat.format(count);
            return formatted;
        }
    }

}
