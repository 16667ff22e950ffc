// Stand-in for the Umeng community SDK's feed list; no server: a plain text naming it and the user.
package com.umeng.comm.ui.fragments;

public class AllFeedsFragment extends StandInFragment {

	@Override
	String what() {
		return "社区全部动态";
	}
}
