// Stand-in for the Umeng community SDK's profile answer; no server, so the counts stay 0.
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;

public class ProfileResponse {
	/** The user asked for, or null when it is not known. */
	public CommUser result;
	public int mFollowedUserCount;
	public int mFansCount;
}
