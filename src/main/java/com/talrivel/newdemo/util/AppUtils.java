/*
 * Checks whether one timestamp string lies between two others, all in the same pattern.
 */
package com.talrivel.newdemo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具
 */
public class AppUtils {

    /**
     * time 是否在 [begin, end] 之内，三者都是 yyyy-MM-dd HH:mm:ss
     */
    public static boolean isInDate(String time, String begin, String end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long t = format.parse(time).getTime();
            // Both ends count, so a time equal to begin or end returns true.
            return t >= format.parse(begin).getTime() && t <= format.parse(end).getTime();
        } catch (ParseException e) {
            // If any of the three strings fails to parse, the answer is false rather than an
            // exception.
            return false;
        }
    }
}
