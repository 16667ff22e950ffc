/*
 * Sets up app-wide services at process start and adds up foreground time. It registers itself with
 * AppForegroundStateManager. Each move to the foreground stamps beforeTime, and each move away
 * adds the elapsed whole seconds to studyTime and publishes the running total through SingalData.
 */
package com.mk.application;

import android.app.Application;

import com.mk.kaoba.listener.MyLoginListener;
import com.mk.kaoba.util.AppForegroundStateManager;
import com.mk.kaoba.util.SingalData;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;

import java.io.File;

public class MyApplication extends Application implements AppForegroundStateManager.OnAppForegroundStateChangeListener{
	private int studyTime;//累计刷题时间（秒）
	/**
	 * Wall-clock milliseconds of the last foreground entry; zero until the first one.
	 */
	private long beforeTime;
	@Override
	public void onCreate() {
		super.onCreate();
		AppForegroundStateManager.getInstance().addListener(this);
		LoginSDKManager.getInstance().addAndUse(new MyLoginListener());
		initImageLoader();
		MobclickAgent.setDebugMode(false);
		AnalyticsConfig.enableEncrypt(true);
	}
	/**
	 * 初始化图片加载器：内存缓存为最大内存的四分之一，磁盘缓存保留七天
	 */
	public void initImageLoader() {
	    File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "gkzs/pic");

	    // The memory cache is a quarter of the heap limit, e.g. a 64 MB maximum gives 16 MB. Disk
	    // files expire after 604800 seconds, and the connect and read timeouts are 10 s and 30 s.
	    ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
		getApplicationContext())
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new LruMemoryCache((int)Runtime.getRuntime().maxMemory()/4))
		.diskCache(new LimitedAgeDiskCache(
			cacheDir, 60*60*24*7))
		
		.imageDownloader(new BaseImageDownloader(this, 10*1000, 30*1000));
	    ImageLoaderConfiguration config = builder .build();
	    ImageLoader.getInstance().init(config);
	}
	@Override
	public void onAppForegroundStateChange(AppForegroundStateManager.AppForegroundState newState) {
		if(AppForegroundStateManager.AppForegroundState.IN_FOREGROUND== newState){
			beforeTime = System.currentTimeMillis();
		}else{
			// Integer division drops the fraction each time, e.g. 2.9 s adds 2, so short visits
			// add less than their full time.
			studyTime += (System.currentTimeMillis()-beforeTime)/1000;
			SingalData.getInstance().setStudyTime(studyTime);
		}
	}
}
