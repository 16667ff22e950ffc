// Stand-in for the Umeng community SDK's topic list; no server: a plain text naming it and the user.
package com.umeng.comm.ui.fragments;

public class TopicFragment extends StandInFragment {

	@Override
	String what() {
		return "社区话题";
	}
}
