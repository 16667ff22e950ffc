// Stand-in for the Umeng analytics settings; no analytics service, so nothing to set.
package com.umeng.analytics;

public class AnalyticsConfig {

	public static void enableEncrypt(boolean enable) {
	}
}
