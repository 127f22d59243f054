/*
 * Holds shared app values: the CID sent in requests, the page orientation, storage key names,
 * broadcast action names and the screen size.
 */
package welrono.protocol.constant;

/**
 * 常用到的数据
 *
 */
public class ObjectConstant {

	public static final String HORIZONTAL = "HORIZONTAL";
	public static final String VERTICAL = "VERTICAL";
	/**
	 * Set to the HORIZONTAL value, so it equals "HORIZONTAL".
	 */
	public static final String PAGETYPE = HORIZONTAL;
	/**
	 * ServersPort sends this value as the "cid" parameter, or for some endpoints as the "id"
	 * parameter.
	 */
	public static final String CID = "1008";
	private static final String name = "lorberel";
	/**
	 * Evaluates to "lorberel_channeldata". It is not final, so it can be reassigned at runtime.
	 */
	public static String CHANNEL_DATA = name + "_" + "channeldata";
	public static String ADVERTISING_DATA = name + "_" + "advertisingdata";

	public static final boolean NETWORK_LINKS = false;

	/**
	 * Both screen dimensions start at 0 and stay 0 until some code assigns them, so reading them
	 * before that returns 0.
	 */
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;
	
	public static final String DB_NAME = "LorbeRel";

	/*当喜欢的分类变化时*/
	public static final String USER_ORDER_LIST_CHANGE = "user_order_list_change";
	
	public static final String TIANQI_ACTION_NAME = "lorberel.com.weather.receiver";
	
	public static final String AppPackName = "lorberel.android.tsou.activity";
	
	public static final String Google_ZH_APK_NAME = "20120425170147_56585.apk";
	
	public static final String EXPANDABLELIST = "EXPANDABLELIST";
	
}
