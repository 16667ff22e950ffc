// Stand-in for the Umeng community SDK's recommended-users list; no server: a plain text naming it and the user.
package com.umeng.comm.ui.fragments;

public class RecommendUserFragment extends StandInFragment {

	/** The stand-in shows no save button, so there is nothing to hide. */
	public void setSaveButtonInvisiable() {
	}

	@Override
	String what() {
		return "社区推荐用户";
	}
}
