// Stand-in for the Umeng community SDK's pluggable login (the app supplies its own).
package com.umeng.comm.core.login;

import android.content.Context;

public interface Loginable {
	boolean isLogined(Context context);

	void login(Context context, LoginListener listener);

	void logout(Context context, LoginListener listener);
}
