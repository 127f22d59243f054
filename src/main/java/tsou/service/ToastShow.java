/*
 * Shows short toast messages through one lazily created shared instance that keeps a Context,
 * either from a string resource id, from literal text, or from a fixed no-network message.
 */
package tsou.service;

import android.content.Context;
import android.widget.Toast;

import lorberel.android.tsou.activity.R;

public class ToastShow {
	private static ToastShow mToastShow;
	private Context mContext;
	
	/**
	 * Only the context passed on the very first call is stored; the contexts passed on later calls
	 * are ignored.
	 */
	public static ToastShow getInstance(Context context){
		if (mToastShow == null) {
			mToastShow = new ToastShow(context);
		}
		return mToastShow;
	}
	
	/**
	 * The constructor is public, so callers can also create separate instances that are bound to
	 * other contexts.
	 */
	public ToastShow(Context context){
		mContext = context;
	}
	public void show(int string){
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}
	public void show(String string){
		Toast.makeText(mContext, string, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Shows the string resource waiting_no_net.
	 */
	public void show(){
		Toast.makeText(mContext, R.string.waiting_no_net, Toast.LENGTH_SHORT).show();
	}
}
