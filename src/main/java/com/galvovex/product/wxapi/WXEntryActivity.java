/*
 * Receives intents from the WeChat open SDK, keeps the messageExt of a show-message request in a
 * static field and closes without showing anything.
 */
package com.galvovex.product.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：微信打开 App 时带来的 messageExt 保存下来，由 AppPlugin 的 getWxOpenData 取走。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	/** 微信带来的扩展信息，取走后清空 */
	public static String messageExt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, null, true);
		// handleIntent parses the launch intent and dispatches it to onReq or onResp of this
		// activity.
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		if (req instanceof ShowMessageFromWX.Req) {
			// Each such request overwrites the previous value; other request types and all
			// responses leave it as it was.
			messageExt = ((ShowMessageFromWX.Req) req).message.messageExt;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
	}
}
