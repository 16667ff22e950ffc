// Stand-in for the Umeng community SDK's friends' feed; no server: a plain text naming it and the user.
package com.umeng.comm.ui.fragments;

public class FriendsFragment extends StandInFragment {

	public static FriendsFragment newFriendsFragment() {
		return new FriendsFragment();
	}

	@Override
	String what() {
		return "社区好友圈";
	}
}
