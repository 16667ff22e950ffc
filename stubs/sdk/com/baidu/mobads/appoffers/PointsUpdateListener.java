// Stand-in for the Baidu offer-wall points callbacks.
package com.baidu.mobads.appoffers;

public interface PointsUpdateListener {
	void onPointsUpdateSuccess(int totalPoints);

	void onPointsUpdateFailed(String error);
}
