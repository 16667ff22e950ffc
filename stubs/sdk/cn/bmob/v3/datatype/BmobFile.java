// Local stand-in for the Bmob cloud SDK: a stored file (name and URL); images are shown through Universal Image Loader.
package cn.bmob.v3.datatype;

import java.io.Serializable;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/** Stored in a table row as {"filename": "...", "url": "http://..."}. */
public class BmobFile implements Serializable {

	private static final long serialVersionUID = 1L;
	private String filename;
	private String url;

	public BmobFile(String filename, String url) {
		this.filename = filename;
		this.url = url;
	}

	public String getFileUrl(Context context) {
		return url;
	}

	public void loadImage(Context context, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}

	public void loadImage(Context context, ImageView view, int width, int height) {
		ImageLoader.getInstance().displayImage(url, view, new ImageSize(width, height));
	}
}
