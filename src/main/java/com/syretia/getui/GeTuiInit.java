/*
 * Starts the push SDK's PushManager with the given context when constructed; setAlias then binds
 * an alias using that stored context.
 */
package com.syretia.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class GeTuiInit {
	protected Context context;

	public GeTuiInit(Context context) {
		this.context = context;
		PushManager.getInstance().initialize(this.context);
	}

	public void setAlias(String alias) {
		// Appending "" turns a null alias into the string "null".
		PushManager.getInstance().bindAlias(context, alias + "");
	}
}
