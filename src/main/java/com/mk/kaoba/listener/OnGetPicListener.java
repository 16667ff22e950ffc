package com.mk.kaoba.listener;

import android.graphics.Bitmap;

/**
 * Both methods receive the requested url so callers can match replies to requests.
 */
public interface OnGetPicListener {
	/**
	 * 获取图片成功回调方法
	 * @param bm
	 */
	public void succeed(Bitmap bm, String url);

	/**
	 * 获取图片失败回调方法
	 * @param url
	 */
	public void failed(String url);
}
