package com.mk.kaoba.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.mk.kaoba.listener.OnGetJsonListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向 QQ 视频信息服务查询视频编号（vid）的播放地址：
 * GET http://vv.video.qq.com/geturl?vid=<vid>&otype=json
 * 返回 QZOutputJson={"s":"o","vd":{"vi":[{"url":"<播放地址>"}]}};
 * 取 vd.vi[0].url 交给 succeed，其余情况交给 failed。结果在主线程回调。
 */
public class GetQQUrlJsonAsynctask extends AsyncTask<String, Void, String> {

	private static final String INFO_URL = "http://vv.video.qq.com/geturl?vid=";

	private OnGetJsonListener onGetJsonListener;
	private String error;

	public GetQQUrlJsonAsynctask(OnGetJsonListener onGetJsonListener) {
		this.onGetJsonListener = onGetJsonListener;
	}

	@Override
	protected String doInBackground(String... params) {
		if (params.length == 0 || TextUtils.isEmpty(params[0])) {
			error = "视频编号为空";
			return null;
		}
		HttpURLConnection conn = null;
		try {
			URL url = new URL(INFO_URL + URLEncoder.encode(params[0], "UTF-8") + "&otype=json");
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(15 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				error = "请求失败：" + conn.getResponseCode();
				return null;
			}
			return getStreamUrl(read(conn.getInputStream()));
		} catch (Exception e) {
			e.printStackTrace();
			error = "获取播放地址失败";
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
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

	private String read(InputStream is) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			is.close();
		}
		return out.toString("UTF-8");
	}

	/**
	 * 去掉 "QZOutputJson=" 和结尾的 ";"，取 vd.vi[0].url；状态 s 不是 "o" 时返回 null。
	 */
	private String getStreamUrl(String answer) throws Exception {
		int start = answer.indexOf('{');
		int end = answer.lastIndexOf('}');
		if (start < 0 || end < start) {
			error = "返回内容无法识别";
			return null;
		}
		JSONObject json = new JSONObject(answer.substring(start, end + 1));
		if (!"o".equals(json.optString("s"))) {
			error = "视频不可用：" + json.optString("msg", json.optString("s"));
			return null;
		}
		JSONObject vd = json.optJSONObject("vd");
		JSONArray vi = vd != null ? vd.optJSONArray("vi") : null;
		if (vi == null || vi.length() == 0) {
			error = "未找到播放地址";
			return null;
		}
		return vi.getJSONObject(0).optString("url", null);
	}
}
