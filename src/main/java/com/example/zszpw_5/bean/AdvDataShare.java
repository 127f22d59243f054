/*
 * Keeps process-wide state in public static fields that any class can read or overwrite without
 * creating an instance. One screen's write is seen by every other reader, and no field is
 * synchronized. Several strings start as "" while area, title, typeid, TAG and others start null,
 * so callers must handle both empty and null.
 */
package com.example.zszpw_5.bean;

import java.util.List;

/**
 * 请注意一个列表注册一个参数
 * .
 */
public class AdvDataShare {
    public static String  area;	 //地区编号
    public static String  title; //广告名称
	public static String  typeid;//广告项目ID
    public static String  isDis;//有距离
    public static  String   mesageId;//消息ID
    public static  String   infoTyoe="";
    public static  String   BBSId;//发帖用id
    public static  String   userId = "";
    public static  String   userName = "";
    public static  String   passWord = "";
    public static List<ChannelBean> channelBean;
    public static  String   TAG;
    public static  String   TAGBBS;
    public static  String   TAG1;
    public static  String   imageurl="";
    public static  String   login_type="putong";
    public static  String   shareString="";   //分享下载链接文字
    public static String contentSign = "";//签名
    public static String grabbleStr="";//提到小二的内容
    /**
     * The distance is kept as a string, so callers parse it before any numeric use; it defaults to
     * "100".
     */
    public static String km="100";//选择公里数
    public static String str = "";
    public static int chid;

    public static String local_address="";//我的位置
    public static String COLUMN_Content="";//栏目名称
    public static String staticUrl = "";
    //首次进入
    public static boolean FirstTimeYouStart = false;

    public static int id;
    public static String logo;


    public static boolean ISMENU = false;

    /**
     * Both start at 0 until assigned, and nothing here records whether a real position has been
     * set.
     */
    public static double latitude = 0;
    public static double longtitude = 0;

    //手机分辨率参数
    public static int SCREEN_WIDTH=0;
    /**
     * Screen metrics stay 0 until some caller writes them, so readers should not divide by them
     * before that.
     */
    public static int SCREEN_HEIGHT=0;
    public static int SCREEN_DENSITY_DPI=0;
    //本地区域tag（只适用市和区县范围）
    public static String  LOCAL_TAG="";
    //本地城市名
    public static String  CITY_NAME="";
    //启动服务类型 0：举报返回信息，1：获取manager里自己所有项目id，2：发布供求消息,3:mytab更多内容；
    public static int GONGQIU_TYPE=0;
    //列表Book和News切换
    public static String DISPLAY_TYPE="news";
    //登录成功标识符 用于ributton登录后点击重载所有button页面
    public static String login_success_flag="";
    ////////////////////WEBVIEW
    public static String slide_status="close";
    ///////////////侧边栏
    public static String MENU_CEHUA_STATUS="close";


}
