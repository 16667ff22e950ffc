/*
 * Supplies a pager with fragments from a fixed list, page n being list element n.
 */
package com.mk.kaoba.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 每页一个 Fragment，顺序与列表相同；列表为 null 时没有页。
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> list;

	public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		// The pager calls this only when it has no fragment for the position yet, so that list
		// element becomes the page.
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
}
