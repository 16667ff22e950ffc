/*
 * Maps a numeric error code from network calls to a Chinese message for display, logging each code
 * it gets.
 */
package com.mk.kaoba.util;

import android.util.Log;

/**
 * 类名:ErrorShowUtil 功能:根据错误代码返回错误
 */

public class ErrorShowUtil {
	// 根据网络返回的错误代码编写错误内容

		public String showError(int mFlag) {
			Log.i("sss", "error flag" + mFlag);

			String message = null;

			switch (mFlag) {
			case 100:
				message = "服务器忙，请稍后重试";
				break;
			case 202:
				message = "用户名已经存在，请重新输入";
				break;
			case 205:
				message = "用户不存在";
				break;

			case 9016:
				message = "无网络连接，请检查您的手机网络";
				break;
			case 9004:
				message = "文件上传失败";
				break;
			case 9009:
				message = "没有缓存数据";
				break;
			case 9010:
				message = "网络超时";
				break;
			case 9008:
				message = "上传文件不存在";
				break;
			case 9007:
				message = "文件大小不能超过10M";
				break;
			case 9014:
				message="第三方账号授权失败";
				break;
			case 9003:
				message = "上传文件出错";
				break;
			default:
				// Any unlisted code yields the number after a space, e.g. 404 gives " 404", so the
				// result is never null.
				message = " " + mFlag;
				break;
			}
			return message;
		}
}
