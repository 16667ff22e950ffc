// Stand-in for the Umeng update checker; no update service, so it never offers an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
