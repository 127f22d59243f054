/*
 * Encodes bytes as standard Base64 on a single line with no breaks, using Android's Base64.
 */
package lorberel.android.tsou.activity.utils;

/**
 * Base64 文本（一行，不换行）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
