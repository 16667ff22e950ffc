// Local stand-in for the Bmob cloud SDK: the answer to BmobUser.loginWithAuthData.
package cn.bmob.v3.listener;

import org.json.JSONObject;

public abstract class OtherLoginListener {

	/** userAuth is the signed-in user's row (without password). */
	public abstract void onSuccess(JSONObject userAuth);

	public abstract void onFailure(int code, String msg);
}
