/*
 * Holds the absolute server address prefixes, the image folder prefixes, the default image file
 * names, and a few endpoint path fragments.
 */
package welrono.protocol.constant;

/**
 * 网络访问url
 *
 */
public class NetworkConstant {

	/**
	 * Ends with "/", so appending a relative path such as "Ver_Android?cid=1008" yields a full
	 * address.
	 */
	public static final String BASE_URL = "http://portal.example/3gbuilder_Wap_new/";

	/**
	 * Each image prefix ends with "/", so an image file name can be appended directly to it.
	 */
	public static final String adv_url_image = "http://portal.example/3gbuilder/3gbuilder_image/";
	
	public static final String url_image = "http://portal.example/3gbuilder/door_module_logo/";
	
	public static final String shop_url_image = "http://portal.example/3gbuilder/shop_image/";

	public static final String jiaoyou_url_image = "http://portal.example/3gbuilder/jiaoyou_image/";

	public static final String pinpai_url_image = "http://portal.example/3gbuilder/pinpai_image/";

	public static final String qiye_url_image = "http://portal.example/3gbuilder/qiye_image/";
	
	public static final String qiye_news_url_image = "http://portal.example/3gbuilder/3gbuilder_qiye_news_image/";
	
	
	

	/**
	 * Uses the same path as BASE_URL, but on a private-network host and port.
	 */
	public static final String BENDI_URL = "http://192.168.18.149:8080/3gbuilder_Wap_new/";
	
	/**
	 * These hold bare file names with no folder, so they must be joined to one of the image
	 * prefixes above.
	 */
	public static final String ALL_DEFAULT_URL = "5e59b8a26348121f.png";
	
	public static final String ALL_BIG_DEFAULT_URL = "513c7a3f31507a2b.png";
	
	public static final String SHENGHUO_DEFAULT_URL = "b750482e4f2c4991.png";
	public static final String RENCAI_DEFAULT_URL = "c9021fd81d97d1fc.png";
	
	public static final String port_serve = "http://portal.example/3gbuilder/apk/";
	/**
	 * Both weather prefixes end with an open parameter: one is completed with a search string, the
	 * other with an id.
	 */
	public static final String urlWeather_str = "http://api.example/Weather/?str=";
	public static final String urlWeather_id = "http://api.example/Weather/?id=";
	public static final String shuaima_grabble = "http://shop.example/goods_goodsListUI?searchWord=";
	public static final String weibo = "http://vendor.example";

	/**
	 * The value is the BlogRe_Local path followed by "?", so the parameters are appended without a
	 * leading "&".
	 */
	public static final String NewsDis_Add = "BlogRe_Local?";

	public static final String PasswordSettings = "User_Pass?";
	/**
	 * Ends with "imei=", so the device IMEI is appended as the value.
	 */
	public static final String TELURL = "http://api.example/IMEI/saveImei?imei=";
	
	public static final String DownloadGoogle_ZH_URL = "http://www.shendu.com/upload/news/editor/file/20120425/20120425170147_56585.apk";
	
	public static final String  HZW_BASE_URL = "http://newsapp.example/";
	
	public static final String HZW_YISHITING_BASE_URL = "http://media.example/";
	public static final String HZW_JIAMI_CODE = "REPLACE_WITH_KEY";
	
	public static final String hzw_url_image = "http://static.example/";
	public static final String hzw_touxiang_image_url = "http://static.example/touxiang/";
	
}
