// Stand-in for the Umeng social SDK's QQ sign-in handler; the stand-in offers no QQ sign-in (the app has no QQ path).
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	/** Nothing to register: only the Weibo account of UMSocialService exists here. */
	public void addToSocialSDK() {
	}
}
