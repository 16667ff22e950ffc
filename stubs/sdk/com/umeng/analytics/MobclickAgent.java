// Stand-in for the Umeng analytics agent; no analytics service, so it records nothing.
package com.umeng.analytics;

public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}
}
