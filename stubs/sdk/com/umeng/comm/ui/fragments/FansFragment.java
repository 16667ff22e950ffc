// Stand-in for the Umeng community SDK's fans list; no server: a plain text naming it and the user.
package com.umeng.comm.ui.fragments;

public class FansFragment extends StandInFragment {

	public static FansFragment newFansFragment(String uid) {
		return withUid(new FansFragment(), uid);
	}

	@Override
	String what() {
		return "社区粉丝列表";
	}
}
