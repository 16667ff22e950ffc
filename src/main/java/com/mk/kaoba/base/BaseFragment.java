/*
 * A fragment that only stores a title; setting it changes nothing on screen by itself.
 */
package com.mk.kaoba.base;

import android.support.v4.app.Fragment;

/**
 * 带标题的 Fragment，标题由 ActionBarWithFragment 读取和设置。
 */
public class BaseFragment extends Fragment {

	private CharSequence title;

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}
}
