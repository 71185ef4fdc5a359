/*
 * Converts between java.util.Date values and strings in four fixed patterns using Joda-Time, with
 * one formatter per pattern built when the class loads. The parse methods cover only the first
 * three patterns and turn empty or unparseable input into null instead of throwing. The format
 * methods render in the default time zone and return null only for a null Date.
 */
package com.velvorix.service.utils;

import android.text.TextUtils;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class JodaDateUtil {
    private static final String DATE_TIME_PATTERN1 = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_TIME_PATTERN2 = "yyyy-MM-dd HH:mm";
    private static final String DATE_TIME_PATTERN3 = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN4 = "yyyy年MM月dd日";
    /**
     * Joda formatters are immutable and thread-safe, so one static instance per pattern can serve
     * every caller.
     */
    private static DateTimeFormatter dateTimeFormatter1 = DateTimeFormat
            .forPattern(DATE_TIME_PATTERN1);
    private static DateTimeFormatter dateTimeFormatter2 = DateTimeFormat
            .forPattern(DATE_TIME_PATTERN2);
    private static DateTimeFormatter dateTimeFormatter3 = DateTimeFormat
            .forPattern(DATE_TIME_PATTERN3);
    private static DateTimeFormatter dateTimeFormatter4 = DateTimeFormat
            .forPattern(DATE_TIME_PATTERN4);

    public static DateTime getCurrentDateTime() {
        return new DateTime();
    }

    /**
     * Null or empty input returns null without parsing; text that does not match the whole
     * pattern, such as a value missing its seconds, prints the stack trace and also returns null,
     * so callers must null-check.
     */
    public static Date parseDateTime1(String dateTime) {
        DateTime jt = null;
        if (!TextUtils.isEmpty(dateTime)) {
            try {
                jt = DateTime.parse(dateTime, dateTimeFormatter1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jt != null) {
                return jt.toDate();
            }
        }
        return null;
    }

    /**
     * Same contract as parseDateTime1, but the input stops at minutes, so the result's seconds are
     * zero.
     */
    public static Date parseDateTime2(String dateTime) {

        DateTime jt = null;
        if (!TextUtils.isEmpty(dateTime)) {
            try {
                jt = DateTime.parse(dateTime, dateTimeFormatter2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jt != null) {
                return jt.toDate();
            }
        }
        return null;
    }

    /**
     * With no time in the pattern, the result is the start of that day in the default time zone.
     */
    public static Date parseDateTime3(String dateTime) {

        DateTime jt = null;
        if (!TextUtils.isEmpty(dateTime)) {
            try {
                jt = DateTime.parse(dateTime, dateTimeFormatter3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jt != null) {
                return jt.toDate();
            }
        }
        return null;
    }

    public static String formatDateTime1(Date date) {
        if (date == null)
            return null;
        DateTime jt = new DateTime(date);
        return jt.toString(DATE_TIME_PATTERN1);
    }

    /**
     * The millis overloads have no null case; 0 formats as the epoch shown in the local zone.
     */
    public static String formatDateTime1(long millis) {
        DateTime jt = new DateTime(millis);
        return jt.toString(DATE_TIME_PATTERN1);
    }

    public static String formatDateTime2(Date date) {
        if (date == null)
            return null;
        DateTime jt = new DateTime(date);
        return jt.toString(DATE_TIME_PATTERN2);
    }

    public static String formatDateTime2(long millis) {
        DateTime jt = new DateTime(millis);
        return jt.toString(DATE_TIME_PATTERN2);
    }

    public static String formatDateTime3(Date date) {
        if (date == null)
            return null;
        DateTime jt = new DateTime(date);
        return jt.toString(DATE_TIME_PATTERN3);
    }

    public static String formatDateTime3(long millis) {
        DateTime jt = new DateTime(millis);
        return jt.toString(DATE_TIME_PATTERN3);
    }

    /**
     * Uses the literal CJK separators in the pattern; no parse method reads this format back.
     */
    public static String formatDateTime4(Date date) {
        if (date == null)
            return null;
        DateTime jt = new DateTime(date);
        return jt.toString(DATE_TIME_PATTERN4);
    }
}
