// Stand-in for the Umeng community SDK's entry point; no server: the session is the app's own login, kept in preferences.
package com.umeng.comm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

public class CommunitySDK {
	/** Preferences file and key that keep the signed-in community user (as JSON). */
	public static final String PREFS_NAME = "comm_session";
	public static final String KEY_USER = "loginedUser";

	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Restores the kept session into CommConfig.getConfig().loginedUser, if none is set yet. */
	public void initSDK(Context context) {
		CommConfig config = CommConfig.getConfig();
		if (config.loginedUser == null) {
			String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_USER, null);
			if (json != null) {
				config.loginedUser = new Gson().fromJson(json, CommUser.class);
			}
		}
	}

	/**
	 * Hands the login to the Loginable registered with LoginSDKManager; a status 200 with a user
	 * becomes the community session. The caller hears every result the Loginable reports.
	 */
	public void login(final Context context, final LoginListener listener) {
		Loginable loginable = LoginSDKManager.getInstance().getCurrentSDK();
		if (loginable == null) {
			handler.post(() -> listener.onComplete(0, null));
			return;
		}
		loginable.login(context, new LoginListener() {

			@Override
			public void onStart() {
				listener.onStart();
			}

			@Override
			public void onComplete(int status, CommUser user) {
				if (status == 200 && user != null) {
					CommConfig.getConfig().loginedUser = user;
					context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
							.putString(KEY_USER, new Gson().toJson(user)).commit();
				}
				listener.onComplete(status, user);
			}
		});
	}

	/** Only the signed-in user is known here; its counts are 0. Any other id gets an empty result. */
	public void fetchUserProfile(String uid, final Listeners.FetchListener<ProfileResponse> listener) {
		listener.onStart();
		final ProfileResponse response = new ProfileResponse();
		CommUser user = CommConfig.getConfig().loginedUser;
		if (user != null && user.id != null && user.id.equals(uid)) {
			response.result = user;
		}
		handler.post(() -> listener.onComplete(response));
	}
}
