/*
 * Holds shared values for the app: paging sizes, invalid-index markers, identifier strings, tip
 * texts and share content.
 */
package welrono.protocol.constant;

public class Constants {
    public static final String DESCRIPTOR = "com.umeng.share";

    /**
     * Unlike SIZE, this value is not final, so any code can change it at runtime.
     */
    public static int  PAGECOUNT = 6;

    /*每页请求的数据条数*/
    public static final int SIZE = 12;

    /**
     * -1 marks "no valid index"; INVAILD_ID uses the same value for ids.
     */
    public static final int INVAILD_INDEX = -1;

    /**
     * A plain identifier string whose value matches its own name. The other upper-case keys below
     * follow the same pattern.
     */
    public static final String FRIEND_INFORMATION_FRESH = "FRIEND_INFORMATION_FRESH";

    public static final int INVAILD_ID = -1;
    
    
    /**
     * A prefix that is concatenated into both help texts below at class initialisation.
     */
    private static final String TIPS = "请移步官方网站 ";
    public static final String TENCENT_OPEN_URL = TIPS + "http://wiki.connect.qq.com/android_sdk使用说明, 查看相关说明.";
    
    public static final String PERMISSION_URL = TIPS + "http://wiki.connect.qq.com/openapi权限申请, 查看相关说明.";
    /**
     * Holds the same trailing text that the two help strings above already spell out inline.
     */
    private static final String END_TIPS = ", 查看相关说明.";

    /*导航是否完成启动*/
    public static final String GUIDE_NEED_FINISH = "GUIDE_NEED_FINISH";
    
    /**
     * A name prefix string, not a full key.
     */
    public static final String USER_NAME_PRE = "UserInfo";

    public static final String LOCATION_BRODCAST = "location_brodcast";

    public static final String HZW_USER_LOGIN_SUCCESS = "HZW_USER_LOGIN_SUCCESS";
    public static final String HZW_USER_DINGYUE_CHANGED = "HZW_USER_DINGYUE_CHANGED";
    public static final String HZW_USER_EXIT = "HZW_USER_EXIT";
    public static final String HZW_USER_EXIT_SUCCESS = "HZW_USER_EXIT_SUCCESS";

    /*首页上半部数据拿取ok*/
    public static final String TOP_MENU_NEWS_LIST_END = "TOP_MENU_NEWS_LIST_END";
    /*休闲生活数据拿取ok*/
    public static final String SHENGHUO_INDEX_DATA_END = "SHENGHUO_INDEX_DATA_END";
    /*企业截图viewpager数据拿取ok*/
    public static final String QIYE_VIEWPAGER_DATA_END = "QIYE_VIEWPAGER_DATA_END";


    /**分享内容*/
    public static final String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简" +
            "化了社交平台的接入，为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif" +
            "动图、音频、视频；@好友，关注官方微博等功能（三）提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
    //“友盟社会化组件”，“友盟社会化分享组件”，“快速分享”
    public static final String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
    /**
     * These two fields hold absolute addresses for the share image and the share link.
     */
    public static final String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
    public static final String SOCIAL_LINK = "http://www.umeng.com/social";





}
