// Stand-in for the Umeng community SDK's login registry: CommunitySDK.login uses the Loginable chosen here.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;

public class LoginSDKManager {
	private static final LoginSDKManager INSTANCE = new LoginSDKManager();

	private Loginable current;

	public static LoginSDKManager getInstance() {
		return INSTANCE;
	}

	/** Registers the login and makes it the one in use. */
	public void addAndUse(Loginable loginable) {
		current = loginable;
	}

	public Loginable getCurrentSDK() {
		return current;
	}
}
