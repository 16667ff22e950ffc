// Stand-in for the Baidu offer-wall points; no offers are served, so points are never earned here.
// The balance lives in the app's preferences PREFS_NAME under KEY_POINTS (starts at 0).
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class OffersManager {
	public static final String PREFS_NAME = "offers_points";
	public static final String KEY_POINTS = "points";

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	private static PointsUpdateListener listener;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Returns the balance and reports it (posted) to the listener set by then. */
	public static int getPoints(Context context) {
		final int points = prefs(context).getInt(KEY_POINTS, 0);
		HANDLER.post(() -> {
			if (listener != null) {
				listener.onPointsUpdateSuccess(points);
			}
		});
		return points;
	}

	public static void setPointsUpdateListener(Context context, PointsUpdateListener pointsListener) {
		listener = pointsListener;
	}

	/** Spends points; more than the balance fails and leaves it as it is. The result is reported (posted). */
	public static boolean subPoints(Context context, int points) {
		SharedPreferences sp = prefs(context);
		final int balance = sp.getInt(KEY_POINTS, 0);
		final boolean ok = points <= balance;
		if (ok) {
			sp.edit().putInt(KEY_POINTS, balance - points).commit();
		}
		HANDLER.post(() -> {
			if (listener == null) {
				return;
			}
			if (ok) {
				listener.onPointsUpdateSuccess(balance - points);
			} else {
				listener.onPointsUpdateFailed("积分不足");
			}
		});
		return ok;
	}
}
