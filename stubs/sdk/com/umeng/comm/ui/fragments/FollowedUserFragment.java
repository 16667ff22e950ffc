// Stand-in for the Umeng community SDK's followed-users list; no server: a plain text naming it and the user.
package com.umeng.comm.ui.fragments;

public class FollowedUserFragment extends StandInFragment {

	public static FollowedUserFragment newInstance(String uid) {
		return withUid(new FollowedUserFragment(), uid);
	}

	@Override
	String what() {
		return "社区关注列表";
	}
}
