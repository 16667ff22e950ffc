// Stand-in for the Umeng community SDK's config; holds the signed-in community user (see CommunitySDK).
package com.umeng.comm.core.beans;

public class CommConfig {
	private static final CommConfig CONFIG = new CommConfig();

	/** The signed-in community user, or null. */
	public CommUser loginedUser;

	public static CommConfig getConfig() {
		return CONFIG;
	}
}
