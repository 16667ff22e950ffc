/*
 * Loads a network image into an ImageView through the shared Universal Image Loader, showing one
 * placeholder while loading, for an empty address and on failure.
 */
package com.mk.kaoba.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片加载（ImageLoader 在 MyApplication 中初始化）
 */
public class ImageLoadUtil {

	/**
	 * 加载 url 到 iv，加载中、地址为空或失败时显示 placeholder 图片。
	 */
	public static void displayImage(ImageView iv, String url, int placeholder) {
		// A new options object is built per call; memory and disk caching let repeat loads of a
		// url be served from the caches.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().displayImage(url, iv, options);
	}
}
