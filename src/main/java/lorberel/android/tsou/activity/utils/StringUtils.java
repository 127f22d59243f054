/*
 * String helpers: empty and phone checks, a one-second click throttle kept in static state, and
 * extraction of img src values from HTML.
 */
package lorberel.android.tsou.activity.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Requires whitespace before src and a quoted value, so <IMG class="a" src='x.png'> yields
     * x.png while data-src is not matched.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Shared by every caller in the process, so a click on one screen also throttles the next
     * click elsewhere; it starts at 0, so the first call passes.
     */
    private static long lastClickTime;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isPhone(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    /** true when at least a second has passed since the last click that was let through. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static String toUtf8(String str) {
        try {
            // Round trip through UTF-8 bytes; for well-formed text the result equals the input.
            return new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /** 取出 html 中所有图片的地址，按出现顺序 */
    public static String[] returnImageUrlsFromHtml(String html) {
        if (html == null) {
            return null;
        }
        List<String> urls = new ArrayList<String>();
        Matcher m = IMG_SRC.matcher(html);
        while (m.find()) {
            urls.add(m.group(1));
        }
        return urls.toArray(new String[urls.size()]);
    }
}
