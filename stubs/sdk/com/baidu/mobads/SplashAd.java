// Stand-in for the Baidu splash ad; no ad is ever served: it reports onAdFailed (posted).
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class SplashAd {

	public SplashAd(Context context, RelativeLayout adsParent, final SplashAdListener listener,
			String adPlaceId, boolean canClick) {
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no ad served"));
	}
}
