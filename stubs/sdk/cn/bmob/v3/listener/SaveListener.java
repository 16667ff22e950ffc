// Local stand-in for the Bmob cloud SDK: the answer to save, signUp and login.
package cn.bmob.v3.listener;

public abstract class SaveListener {

	public abstract void onSuccess();

	public abstract void onFailure(int code, String msg);
}
