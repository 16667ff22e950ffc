// Stand-in for the Umeng social SDK's service factory; no server.
package com.umeng.socialize.controller;

public class UMServiceFactory {
	private static final UMSocialService SERVICE = new UMSocialService();

	public static UMSocialService getUMSocialService(String descriptor) {
		return SERVICE;
	}
}
