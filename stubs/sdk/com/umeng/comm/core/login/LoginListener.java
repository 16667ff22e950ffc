// Stand-in for the Umeng community SDK's login callback.
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
	void onStart();

	/** status 200 means signed in as user. */
	void onComplete(int status, CommUser user);
}
