// Stand-in for the Baidu banner ad view; no ad is ever served: it stays hidden and reports onAdFailed (posted).
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdViewListener listener;

	public AdView(Context context, String adPlaceId) {
		super(context);
		setVisibility(GONE);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onAdFailed("no ad served");
			}
		});
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}
}
