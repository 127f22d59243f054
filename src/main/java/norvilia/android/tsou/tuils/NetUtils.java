/*
 * Static network helpers: a connectivity check, the installed version code and name of a fixed
 * package, and blocking HTTP GET and POST calls. The HTTP calls return the response body as a
 * string. Each HTTP call builds a fresh client and shuts its connections down in finally. A
 * non-200 status or an exception both give an empty string, and only the log tells them apart.
 */
package norvilia.android.tsou.tuils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class NetUtils {

	/**
	 * Returns true as soon as any network reports CONNECTED; a null array gives false.
	 */
	public static boolean isConnect(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	public static int getlocalApkSerNum(Context context) {
		// Stays -1 when the package is not installed.
		int code = -1;
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo("lorberel.android.tsou.activity", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null) {
			code = info.versionCode;
		}
		return code;
	}

	public static String getlocalApkSerName(Context context) {
		// Stays empty when the package is not installed.
		String code = "";
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo("lorberel.android.tsou.activity", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null) {
			code = info.versionName;
		}
		return code;
	}

	/**
	 * Blocks until the response arrives, so Android refuses it on the main thread. activity_tag
	 * serves only as the log tag.
	 */
	public static String getJsonByUrl(String dest_url, String activity_tag) {
		String json_resule = "";
		HttpGet httpget = new HttpGet(dest_url);
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(httpget);
			if (response.getStatusLine().getStatusCode() == 200) {
				json_resule = EntityUtils.toString(response.getEntity());
				Log.e(activity_tag, "result=" + json_resule);
			} else {
				Log.e(activity_tag, "接口返回的错误码是:" + response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			Log.e(activity_tag, "接口调用过程出现异常!");
		} finally {
			// Runs after an exception as well, so the client's connections are always released.
			httpclient.getConnectionManager().shutdown();
		}
		return json_resule;
	}

	/**
	 * Ignores activity_name except for logging and always sends the same single form field, UTF-8
	 * encoded.
	 */
	public static String getJsonByUrlFromPost(String url, String activity_name) {
		String result = "";
		HttpPost httppost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
	
		params.add(new BasicNameValuePair("door_id","25"));
		HttpClient httpclient = new DefaultHttpClient();
		
		try {
			httppost.setEntity( new UrlEncodedFormEntity(params,"UTF-8"));
			HttpResponse httpResponse = httpclient.execute(httppost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpResponse.getEntity());
				Log.e(activity_name, "result=" + result);
			} else {
				Log.e(activity_name, "post方式得到json字符串返回的错误码是:" + httpResponse.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			Log.e(activity_name, "post请求获取json字符串出现异常");
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}	
}
