/*
 * Shows a toast from any thread by posting to the main looper. It cancels the previous toast so
 * only the newest stays visible.
 */
package norvilia.android.tsou.tuils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import lorberel.android.tsou.activity.R;

public class ToastUtil {
	
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whatever thread called.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());
	static Toast toast = null;  
	static Object synObj = new Object();  

	public static void showUnConnectMessage(Context context) {
		showUnConnectMessage(context, R.string.waiting_no_net, 0);
	}
	
	/**
	 * msg is a string resource id. len is passed as the duration, where 0 is Toast.LENGTH_SHORT.
	 */
	public static void showUnConnectMessage(final Context act, final int msg, final int len) 
	{  
		new Thread(new Runnable() 
		{
			@Override
			public void run() {  
				handler.post(new Runnable() 
				{  
					@Override  
					public void run() 
					{  
						// Guards the shared toast field so cancel and replace happen together.
						synchronized(synObj) 
						{  
							if(toast!=null)
							{
								toast.cancel();
							}  
							if(len > 0)
								toast = Toast.makeText(act, msg, len);
							else
								toast = Toast.makeText(act, msg, len);
	        
							toast.show();  
						}  
					}  
				});  
			}  
		}).start();  
	}
}
