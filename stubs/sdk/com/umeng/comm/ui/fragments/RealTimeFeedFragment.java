// Stand-in for the Umeng community SDK's real-time feed; no server: a plain text naming it and the user.
package com.umeng.comm.ui.fragments;

public class RealTimeFeedFragment extends StandInFragment {

	public static RealTimeFeedFragment newRealTimeFeedRecommend() {
		return new RealTimeFeedFragment();
	}

	@Override
	String what() {
		return "社区实时动态";
	}
}
