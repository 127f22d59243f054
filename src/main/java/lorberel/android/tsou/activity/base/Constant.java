/*
 * Gathers shared static values: fixed key strings, a default icon address, and mutable fields any
 * code can reassign at run time.
 */
package lorberel.android.tsou.activity.base;

public class Constant {
    
    
    /**
     * Each key's string value matches its constant's own name.
     */
    public static final String SP_UID = "SP_UID";
    public static final String SP_NAME = "SP_NAME";
    public static final String SP_PHONE = "SP_PHONE";
    public static final String SP_IMGURL = "SP_IMGURL";
    //默认icon
    public static final String iconUrl = "https://assets.example/upload/android/icon/icon%20120.png";
    
    
    /**
     * Start empty; as mutable statics, readers see whatever was last assigned.
     */
    public static String U_UID="";
    public static String U_NAME="";
    public static String U_PHONE="";
    public static String U_IMGURL="";
    
    
    public static String SP_INVITECODE = "SP_INVITECODE";
    
    public static String SP_INVITECODE_USE = "SP_INVITECODE_USE";
    
    //三方登录所保存
    public static String SP_LOGIN_THIRD = "SP_LOGIN_THIRD";
    
    
    //分哪种类型的平台分享
    public static int shareType = 0;
    //视频详情所分享的链接
    public static String shareVideoUrl = "";
}
