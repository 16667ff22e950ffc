package com.mk.kaoba.listener;

/**
 * Callbacks for a JSON fetch: the text on success, a message on failure.
 */
public interface OnGetJsonListener {
	/**
	 * 获取Json成功回调方法
	 * @param json
	 */
	public void succeed(String json);

	/**
	 * 获取Json失败回调方法
	 * @param s
	 */
	public void failed(String s);
}
