/*
 * Reads user settings from the private UserInfo preferences into public fields when constructed.
 * Callers change values through the public editor, and saveToPref commits those changes.
 */
package norvilia.android.tsou.tuils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MyPreference {
	public String updateId = "";
	/**
	 * Static, so each new instance replaces the preferences object every instance sees.
	 */
	public static SharedPreferences sPreferences;
	public SharedPreferences.Editor editor;
	private static final String TAG = "MyPreference";
	public String userName , cityname;
	public String passWord;
	public String userId;
	public long dateTime;
	public String weather, strweather;
	public String loadImage;
	public String loadTuisong;

	public String need_yindao;

	public MyPreference(Context ctx) {
		sPreferences = ctx.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		editor = sPreferences.edit();
		loadFromPref();
	}

	public void loadFromPref() {
		userName = sPreferences.getString("userName", null);
		passWord = sPreferences.getString("passWord", null);
		userId = sPreferences.getString("userId", null);
		this.updateId = sPreferences.getString("isupdate", null);
		dateTime = sPreferences.getLong("dateTime", 0);
		weather = sPreferences.getString("weather", null);
		strweather = sPreferences.getString("strweather", null);
		cityname = sPreferences.getString("cityname", null);

		// These three default to the string "true", not a boolean, when the key is absent. The
		// other strings default to null and dateTime to 0.
		loadImage = sPreferences.getString("loadImage", "true");
		loadTuisong = sPreferences.getString("loadTuisong", "true");

		need_yindao = sPreferences.getString("need_yindao", "true");
	}

	/**
	 * Returns true unless commit throws an exception.
	 */
	public Boolean saveToPref() {
		Boolean res = true;
		try {
			editor.commit();
			Log.e(TAG, "saveToPref执行成功");
		} catch (Exception e) {
			res = false;
		}
		return res;
	}
}
