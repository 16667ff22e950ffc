// Stand-in for the Vitamio library check; the stand-in player is Android's own, which needs no extra libraries.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
