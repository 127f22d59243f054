/*
 * Blocking helpers that fetch a URL through the Protocol singleton and print the response to
 * standard output. They turn the body into an int, a raw string, an UpdateBean, or version fields
 * on the shared MyThread object.
 */
package norvilia.android.tsou.tuils;

import android.content.Context;

import com.example.zszpw_5.bean.UpdateBean;
import com.g2.thread.MyThread;

import org.json.JSONObject;

import welrono.protocol.Protocol;

public class UtlJson {

	/**
	 * Returns the body parsed as an int. A failed fetch or parse gives 0, so 0 cannot be told
	 * apart from a real zero.
	 */
	public static int getRegister(Context context, String url) {
		int errorStr = 0;
		System.out.println("url  " + url);
		try {
			String newVerJSON = Protocol.getInstance(context).getHttpGep(url);
			System.out.println("josn  " + newVerJSON);
			errorStr = Integer.parseInt(newVerJSON);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return errorStr;
	}

	/**
	 * Exceptions are not caught here and pass to the caller.
	 */
	public static String getMsgNum(Context context, String url) {
		System.out.println("urlreprot  " + url);
		String newVerJSON = Protocol.getInstance(context).getHttpGep(url);
		System.out.println("josn  " + newVerJSON);
		return newVerJSON;
	}

	/**
	 * Returns null on any fetch or JSON error, including a missing key. An empty object gives a
	 * bean with no fields set.
	 */
	public static UpdateBean getUpdateInfo(Context context, String url) {
		System.out.println("url  " + url);
		UpdateBean bean =new UpdateBean();
		try {
			String newVerJSON = Protocol.getInstance(context).getHttpGep(url);
			System.out.println("json  "+newVerJSON);
			JSONObject jsonObj = new JSONObject(newVerJSON);
			if(jsonObj.length()>0)
			{
				 bean.setAppName(jsonObj.getString("appName"));
				 bean.setApkName(jsonObj.getString("apkName"));
				 bean.setVerName(jsonObj.getString("verName"));
				 bean.setVerCode(jsonObj.getString("verCode"));
				 bean.setContent_ch(jsonObj.getString("content_ch"));
				 bean.setContent_en(jsonObj.getString("content_en"));
				 System.out.println("UpdateBean   "+bean.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			bean=null;
		}
		return bean;
	}

	/**
	 * Writes verCode and apkName into the MyThread singleton. Returns true when nothing throws,
	 * even for an empty object. Returns false on a fetch, parse or missing-key error.
	 */
	public static boolean getServerVersion(Context context, String url) {
		MyThread myt = MyThread.getMyThread();
		boolean  z=false;
		try {
			String newVerJSON = Protocol.getInstance(context).getHttpGep(url);
			System.out.println("json  "+newVerJSON);
			JSONObject jsonObj = new JSONObject(newVerJSON);
			if(jsonObj.length()>0)
			{
				myt.g2ValueCode =Integer.parseInt(jsonObj.getString("verCode"));
				myt.g2UpdateName =jsonObj.getString("apkName");
				System.out.println("'   ' "+myt.g2UpdateName+"'  "+myt.g2ValueCode);
			}z=true;
		} catch (Exception e) {
			z=false;
		}
		return z;
	}
}
