// Stand-in for the Umeng social login service; no server: the Weibo account comes from system properties
// weibo.uid, weibo.screen_name, weibo.location, weibo.profile_image_url (no weibo.uid: the user cancels).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Authorises the configured account: the bundle holds uid, access_key and expires_in. */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		final String uid = System.getProperty("weibo.uid");
		handler.post(() -> {
			listener.onStart(platform);
			if (TextUtils.isEmpty(uid)) {
				listener.onCancel(platform);
				return;
			}
			Bundle value = new Bundle();
			value.putString("uid", uid);
			value.putString("access_key", "local-" + uid);
			value.putString("expires_in", "2592000");
			listener.onComplete(value, platform);
		});
	}

	/** Answers 200 with uid, screen_name, location and profile_image_url; -1 and no map when no account is set. */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final SocializeListeners.UMDataListener listener) {
		final String uid = System.getProperty("weibo.uid");
		handler.post(() -> {
			listener.onStart();
			if (TextUtils.isEmpty(uid)) {
				listener.onComplete(-1, null);
				return;
			}
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("uid", uid);
			info.put("screen_name", System.getProperty("weibo.screen_name", ""));
			info.put("location", System.getProperty("weibo.location", ""));
			info.put("profile_image_url", System.getProperty("weibo.profile_image_url", ""));
			listener.onComplete(200, info);
		});
	}
}
