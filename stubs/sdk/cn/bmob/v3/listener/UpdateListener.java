// Local stand-in for the Bmob cloud SDK: the answer to update.
package cn.bmob.v3.listener;

public abstract class UpdateListener {

	public abstract void onSuccess();

	public abstract void onFailure(int code, String msg);
}
