// Stand-in for the Baidu interstitial (video) ad; no ad is ever served: each load reports onAdFailed (posted).
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, AdSize size, String adPlaceId) {
	}

	public void setListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAdForVideoApp(int width, int height) {
		handler.post(() -> {
			if (listener != null) {
				listener.onAdFailed("no ad served");
			}
		});
	}

	/** No ad is ever loaded, so there is nothing to show. */
	public void showAdInParentForVideoApp(Activity activity, RelativeLayout parent) {
	}
}
