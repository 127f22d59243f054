/*
 * Holds app-wide constants and mutable static state. The final fields give legal-page URLs,
 * storage key names and a gray color. The non-final statics, such as the U_ user fields, the share
 * fields and the isGray flag, act as in-memory globals that any code can read or overwrite. They
 * reset to their initial values when the process restarts.
 */
package lorberel.android.tsou.activity.base;

public class MainConstant {

    public static final String U_PRIVACY = "https://appm.newsportal.example/rule.html";
    public static final String U_AGREEMENT = "http://app.newsportal.example/rule.html";

    public static final String BASE_FIRST_OPEN_PRIVACY = "1";
    public static final String EXTRA_BASE_FIRST_OPEN_PRIVACY = "EXTRA_BASE_FIRST_OPEN_PRIVACY";

    //SP k v
    public static String SP_INVITECODE = "SP_INVITECODE";
    public static String SP_INVITECODE_USE = "SP_INVITECODE_USE";
    public static String SP_LOGIN_THIRD = "SP_LOGIN_THIRD";

    public static String EXTRA_SEARCH_KEY = "";

    /**
     * Key names only; the matching U_ fields below hold the values.
     */
    public static final String SP_NAME = "SP_NAME";
    public static final String SP_PHONE = "SP_PHONE";
    public static final String SP_UID = "SP_UID";
    public static final String SP_IMGURL = "SP_IMGURL";

    public static String U_NAME = "";
    public static String U_PHONE = "";
    public static String U_UID = "";
    public static String U_IMGURL = "";



    public static final String APP_SHA1 = "8A:45:31:64:0A:74:CA:AE:09:F9:0D:67:CA:42:B8:D0:B9:B9:38:F5";
    public static final String iconUrl = "https://assets.newsportal.example/upload/android/icon/icon%20120.png";


    public static String shareVideoUrl = "";
    public static int shareType = 0;

    public static int isFirst70 = 0;

    public static int isFirstStudent = 0;

    //置灰色
    public static boolean isGray = false; //是否置灰色
    public static final String ONE_KEY_GRAY_COLOR = "#999999"; //置灰色颜色

}
