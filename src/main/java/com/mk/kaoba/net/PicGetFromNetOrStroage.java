/*
 * Returns a bitmap for a URL. It tries the copy in external storage first, then the network, and
 * last a bundled loading placeholder. A successful download is written to storage under the same
 * name, so later calls find it there. Errors at each step are printed and fall through to the next
 * source instead of being thrown. Both storage helpers do nothing when FileOperator reports no
 * external storage.
 */
package com.mk.kaoba.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.mk.kaoba.R;
import com.mk.kaoba.util.FileOperator;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class PicGetFromNetOrStroage {
	public Bitmap getPic(String fileName,Context context) {
		
		// An empty name returns null here, not the placeholder.
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		
		Bitmap bm=getPicFromStroage(fileName);
		if (bm==null) {
			
			InputStream is=null;
			try {
				is = new URL(fileName).openStream();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			bm=BitmapFactory.decodeStream(is);
			if (is!=null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			// Only real downloads are saved. The placeholder is chosen after this point, so it is
			// never cached, and a later call tries the network again.
			if (bm!=null) {
				savePic(bm,fileName);
			}
		}
		if (bm==null) {
			bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_pic_loading);
			
		}
		return bm;
	}

	/**
	 * 从存储器中获取图片
	 * @param url 文件名称
	 * @return 图片
	 */
	private Bitmap getPicFromStroage(String url) {
		Bitmap bitmap=null;
		FileOperator fo=new FileOperator();
		
		if(fo.checkExternal()){//判断SD卡存在；
		
			try {
				bitmap=fo.GetPic(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	/**
	 * 保存图片
	 * @param bm
	 * @param fileName
	 */
	private void savePic(Bitmap bm, String fileName) {
		
		FileOperator fo=new FileOperator();
		if(fo.checkExternal()){//判断SD卡存在；
			
			try {
				fo.SavePic(fileName, bm);
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		}
	}

}
