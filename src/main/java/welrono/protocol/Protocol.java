/*
 * Process-wide helper that fetches text by HTTP GET and downloads images by appending a name to
 * one of several base URLs, all through the shared CustomerHttpClient. Each method returns null on
 * a non-200 status or on any exception.
 */
package welrono.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import norvilia.android.tsou.tuils.CustomerHttpClient;
import welrono.protocol.constant.NetworkConstant;

/**
 * 网络访问：GET 取文本，按图片类型拼出地址下载图片。
 */
public class Protocol {

	private static final String TAG = "Protocol";

	private static Protocol mInstance;

	private Context context;

	private Protocol(Context context) {
		this.context = context;
	}

	public static synchronized Protocol getInstance(Context context) {
		if (mInstance == null) {
			// Keeps the application context, so the singleton does not hold on to the activity
			// that first asked for it.
			mInstance = new Protocol(context.getApplicationContext());
		}
		return mInstance;
	}

	/** GET 请求，返回响应内容；失败返回 null */
	public String getHttpGep(String url) {
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = CustomerHttpClient.getHttpClient().execute(httpGet);
			// The body is read before the status check so the entity is consumed either way, which
			// returns the pooled connection for reuse.
			String body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() == 200) {
				return body;
			}
			Log.e(TAG, url + " 返回 " + response.getStatusLine().getStatusCode());
		} catch (Exception e) {
			Log.e(TAG, "getHttpGep " + url + " " + e);
			// Aborting gives the connection held by the failed request back to the pool.
			httpGet.abort();
		}
		return null;
	}

	/** 广告图片 */
	public Bitmap downLoadBitmap(String name) {
		// The name is appended as given, with no URL encoding, so callers pass a ready path
		// segment.
		return downLoad(NetworkConstant.adv_url_image + name);
	}

	/** 栏目图标 */
	public Bitmap downLoadBitmap2(String name) {
		return downLoad(NetworkConstant.url_image + name);
	}

	/** 商品图片 */
	public Bitmap downLoadBitmap3(String name) {
		return downLoad(NetworkConstant.shop_url_image + name);
	}

	/** 交友头像 */
	public Bitmap downLoadBitmap4(String name) {
		return downLoad(NetworkConstant.jiaoyou_url_image + name);
	}

	/** 品牌图片 */
	public Bitmap downLoadBitmap5(String name) {
		return downLoad(NetworkConstant.pinpai_url_image + name);
	}

	private Bitmap downLoad(String url) {
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = CustomerHttpClient.getHttpClient().execute(httpGet);
			HttpEntity entity = response.getEntity();
			byte[] data = EntityUtils.toByteArray(entity);
			if (response.getStatusLine().getStatusCode() == 200) {
				// decodeByteArray returns null when the bytes are not an image, so a 200 response
				// with a non-image body also yields null.
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		} catch (Exception e) {
			Log.e(TAG, "downLoad " + url + " " + e);
			httpGet.abort();
		}
		return null;
	}
}
