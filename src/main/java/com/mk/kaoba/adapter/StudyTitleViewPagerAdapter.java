/*
 * Supplies a pager with the given StudyTitleFragment pages, returning each page by its index in
 * the list; a null list gives zero pages.
 */
package com.mk.kaoba.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mk.kaoba.StudyTitleFragment;

import java.util.List;

public class StudyTitleViewPagerAdapter extends FragmentPagerAdapter {

	private List<StudyTitleFragment> sTitleList;

	public StudyTitleViewPagerAdapter(FragmentManager fm,
			List<StudyTitleFragment> sTitleList) {
		super(fm);
		this.sTitleList = sTitleList;
	}

	@Override
	public Fragment getItem(int arg0) {
		return sTitleList.get(arg0);
	}

	@Override
	public int getCount() {
		return sTitleList == null ? 0 : sTitleList.size();
	}

}
