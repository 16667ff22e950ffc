/*
 * Loads one image off the UI thread through PicGetFromNetOrStroage. It reports the result on the
 * UI thread to an OnGetPicListener, together with the requested path, so callers can match each
 * result to its request.
 */
package com.mk.kaoba.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mk.kaoba.listener.OnGetPicListener;

public class GetExamPicAsynctask extends AsyncTask<String, Void, Bitmap>{

	private OnGetPicListener onGetPicListener;
	private String path;
	private Context context;

	public GetExamPicAsynctask(){}
	
	public GetExamPicAsynctask(Context context,OnGetPicListener onGetPicListener) {
		
		this.context=context;
		this.onGetPicListener=onGetPicListener;
	}
	
	@Override
	protected Bitmap doInBackground(String... params) {
		
		// Only the first parameter is used. It is kept in a field because onPostExecute receives
		// only the bitmap.
		path=params[0];
		// An empty path skips loading and yields null. Otherwise getPic substitutes a placeholder
		// when loading fails, so a non-empty path normally reaches succeed.
		return TextUtils.isEmpty(params[0])?null:new PicGetFromNetOrStroage().getPic(params[0],context);
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		if (result!=null) {
			onGetPicListener.succeed(result,path);
		} else {
			onGetPicListener.failed(path);
		}
	}

}
