/*
 * Resolves a video id to a playback address on a background thread. doInBackground fetches the
 * JSON reply, checks its status and extracts the first URL, storing a message in error on any
 * failure. onPostExecute then calls exactly one of the listener's two methods.
 */
package com.mk.kaoba.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mk.kaoba.listener.OnGetJsonListener;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

/**
 * 向 QQ 视频信息服务查询视频编号（vid）的播放地址：
 * GET http://vv.video.qq.com/geturl?vid=<vid>&otype=json
 * 返回 QZOutputJson={"s":"o","vd":{"vi":[{"url":"<播放地址>"}]}};
 * 取 vd.vi[0].url 交给 succeed，其余情况交给 failed。结果在主线程回调。
 */
public class GetQQUrlJsonAsynctask extends AsyncTask<String, Void, String> {

	private static final String INFO_URL = "http://vv.video.qq.com/geturl?vid=";

	private OnGetJsonListener onGetJsonListener;
	/**
	 * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground returns.
	 */
	private String error;

	public GetQQUrlJsonAsynctask(OnGetJsonListener onGetJsonListener) {
		this.onGetJsonListener = onGetJsonListener;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			Request request = new Request.Builder().url(INFO_URL + params[0] + "&otype=json").build();
			Response response = new OkHttpClient().newCall(request).execute();
			if (!response.isSuccessful()) {
				error = "请求失败：" + response.code();
				return null;
			}
			String answer = response.body().string();
			// 去掉 "QZOutputJson=" 和结尾的 ";"
			JSONObject json = new JSONObject(answer.substring(answer.indexOf('{'), answer.lastIndexOf('}') + 1));
			if (!"o".equals(json.optString("s"))) {
				error = "视频不可用：" + json.optString("msg", json.optString("s"));
				return null;
			}
			// With a null default, a missing url key yields null and error stays unset, so
			// onPostExecute falls back to its not-found message.
			return json.getJSONObject("vd").getJSONArray("vi").getJSONObject(0).optString("url", null);
		} catch (Exception e) {
			e.printStackTrace();
			error = "获取播放地址失败";
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			onGetJsonListener.succeed(result);
		} else {
			onGetJsonListener.failed(error != null ? error : "未找到播放地址");
		}
	}
}
