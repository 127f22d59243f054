/*
 * Turns a feed time into display text: parse yields a Date or null, and both public methods return
 * the input string unchanged when parse gives null.
 */
package lorberel.android.tsou.activity.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time display: the feeds give times as unix seconds or as "yyyy-MM-dd HH:mm:ss"; anything else is
 * shown as it came.
 */
public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 2019-05-01 08:30 */
    public static String getStrTime(String time) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /** 刚刚 / N分钟前 / N小时前 / N天前, then the date (with the hour when showTime). */
    public static String getShortTime(String time, boolean showTime) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        // Future times are clamped to zero age, so clock skew shows 刚刚 rather than a negative
        // count.
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago < 0) {
            ago = 0;
        }
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            // Division truncates: 90 minutes is 5,400,000 ms, and 5,400,000 / 3,600,000 gives
            // 1小时前.
            return ago / HOUR + "小时前";
        } else if (ago < 7 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        // Nine or ten digits are read as unix seconds and scaled to milliseconds; any other digit
        // count, such as a 13-digit millisecond value, goes to the pattern parse, fails and yields
        // null.
        if (time.matches("\\d{9,10}")) {
            return new Date(Long.parseLong(time) * 1000);
        }
        try {
            // A new formatter on each call, because SimpleDateFormat keeps mutable state and is
            // not thread-safe to share.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
