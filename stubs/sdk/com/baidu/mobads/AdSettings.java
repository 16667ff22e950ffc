// Stand-in for the Baidu ads settings; no ad service, so the keywords go nowhere.
package com.baidu.mobads;

public class AdSettings {

	public static void setKey(String[] keywords) {
	}
}
