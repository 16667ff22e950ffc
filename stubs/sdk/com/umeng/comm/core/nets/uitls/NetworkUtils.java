// Stand-in for the Umeng community SDK's response check; no server.
package com.umeng.comm.core.nets.uitls;

import com.umeng.comm.core.nets.responses.ProfileResponse;

public class NetworkUtils {

	/** True when the response carries no user, i.e. the request failed. */
	public static boolean handleResponseAll(ProfileResponse response) {
		return response == null || response.result == null;
	}
}
