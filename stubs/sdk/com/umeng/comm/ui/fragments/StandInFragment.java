// Shared base of the Umeng community fragment stand-ins; no server: a plain text naming the screen and its user.
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;

abstract class StandInFragment extends Fragment {
	static final String KEY_UID = "uid";

	/** What the real screen shows, e.g. 社区粉丝列表. */
	abstract String what();

	/** Gives the fragment the user id it stands for (kept in its arguments). */
	static <T extends StandInFragment> T withUid(T fragment, String uid) {
		Bundle args = new Bundle();
		args.putString(KEY_UID, uid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a given id the screen is the signed-in user's.
		String uid = getArguments() == null ? null : getArguments().getString(KEY_UID);
		if (uid == null && CommConfig.getConfig().loginedUser != null) {
			uid = CommConfig.getConfig().loginedUser.id;
		}
		TextView tv = new TextView(getActivity());
		tv.setGravity(Gravity.CENTER);
		tv.setText(what() + "（社区服务替身，无内容）\n用户：" + (uid == null ? "未登录" : uid));
		return tv;
	}
}
