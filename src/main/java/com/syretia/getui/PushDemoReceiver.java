/*
 * Handles push SDK broadcasts by switching on the bundle's "action" integer. One case acknowledges
 * and decodes a payload, and another stores the client id. A payload is parsed with Gson into
 * MessageBean and, unless IsOpeanApp is true, shown as a notification that opens WelcomeActivity.
 * The raw JSON is then kept in the static push_context for other code to read. All other state
 * lives on this receiver instance.
 */
package com.syretia.getui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import cn.sylavik.bean.MessageBean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.igexin.sdk.PushManager;

import lorberel.android.tsou.activity.R;
import lorberel.android.tsou.activity.WelcomeActivity;

public class PushDemoReceiver extends BroadcastReceiver {
	private Vibrator vibrator;
	private Context mContext;
	private String messageContext="";
	public static  boolean IsOpeanApp=false;
	private int Order_id = 0;
	private String cid = "";
	public static String push_context="";
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("------进入推送--------");
		mContext=context;
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 when "action" is absent, and 0 matches no case.
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			// new String(byte[]) decodes with the platform default charset.
			String json = payload != null ? new String(payload) : "";
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// 第三方回执调用接口
			PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			if (payload != null) {
				vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				messageContext=json+"";
				jsonData(messageContext+"");
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			cid = bundle.getString("clientid");
			System.out.println("------cid------------2---------"+cid);
			
			break;
		case 10006:
			bundle.getString("result");
		default:
			break;
		}
	}
	//解析json数据
	private void jsonData(String json) {
		// While IsOpeanApp is true, payloads are dropped with no notification and no update to
		// push_context.
		if (!IsOpeanApp) {
			Gson mGson = new Gson();
			//解析json
			MessageBean messagebean=null;
			try {
				messagebean=mGson.fromJson(json, MessageBean.class);
			} catch (JsonParseException e) {
				// Malformed JSON returns silently. An empty payload gives "", which Gson turns
				// into null, so nothing is shown.
				return;
			}
			if (messagebean!=null) {
				//有的消息才显示到通知栏 
				showNotifiction(messagebean.getAlert());
				// push_context changes only after a notification has been posted for a parsed
				// message.
				push_context=json;
			}
		}
	}
	// 显示通知信息 
	@SuppressLint("NewApi")	
	public void showNotifiction(String contenttext) {
			NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent intent = new Intent(mContext,WelcomeActivity.class);
			// FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent. The
			// fixed notify id 0 below makes each new message replace the previous notification
			// instead of stacking.
			PendingIntent pi = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			/**
			 * 创建使用Builder实例. 属性： setSmallIcon 设置小图标 setLargeIcon 设置大图标
			 * setContentTitle 通知标题 setContentText 通知内容 setContentIntent
			 * 设置通知被点击后启动的Intent setNumber 设置显示在图标右上角的数字 setProgress
			 * 设置进度条 setTicker 显示在状态栏的文本 setDeleteIntent 通知被移除时触发的intent
			 * setPriority 通知的优先级 setAutoCancel 使通知可被点击 setDefaults
			 * 默认提醒，包括：声音，闪光灯，震动。 setLights 设置闪光灯 setSound 设置声音提醒
			 * setVibrate 设置震动提醒 一个构造完毕后的Notification实例
			 */
			Notification notification = new Notification.Builder(mContext).setContentTitle("城市资讯")
					.setContentText(contenttext).setSmallIcon(R.drawable.logo_image).setContentIntent(pi)
					.build();
			//设置里面的flag属性
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			//调用
			nm.notify(0, notification);
	}
}
