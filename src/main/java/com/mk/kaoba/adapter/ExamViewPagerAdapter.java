/*
 * Feeds a ViewPager with one ExamFragment per question, picking the source list from SingalData by
 * the type string given at construction. Two types read their own lists, and two others both read
 * the test list. getCount and getItem use the same mapping, so the page count matches the list
 * that getItem indexes. showTitleType, isAnsAnalysis, type and the title from setTitle are passed
 * unchanged to each fragment.
 */
package com.mk.kaoba.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.mk.kaoba.ExamFragment;
import com.mk.kaoba.util.SingalData;

public class ExamViewPagerAdapter extends FragmentStatePagerAdapter{
	private String title;
	private SingalData sd = SingalData.getInstance();
	private boolean showTitleType;
	private boolean isAnsAnalysis;
	private String type;

	/**
	 * Affects only fragments built after the call, since title is read when getItem creates each
	 * page.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public ExamViewPagerAdapter(FragmentManager fm, boolean showTitleType,
			boolean isAnsAnalysis, String type) {
		super(fm);
		this.showTitleType = showTitleType;
		this.isAnsAnalysis = isAnsAnalysis;
		this.type = type;
	}

	@Override
	public Fragment getItem(int position) {
		// Remains null only for an unknown or null type or an empty list. In those cases getCount
		// also reports zero pages.
		Fragment fragment = null;
		if (type != null && type.equals("我的收藏")) {
			if (sd.getPracticeCollList() != null
					&& !sd.getPracticeCollList().isEmpty()) {

				fragment = new ExamFragment(sd.getPracticeCollList().get(
						position), position + 1, showTitleType, isAnsAnalysis,
						type, title);
			}
		} else if (type != null && type.equals("我的错题")) {
			if (sd.getPracticeErrList() != null
					&& !sd.getPracticeErrList().isEmpty()) {
				fragment = new ExamFragment(sd.getPracticeErrList().get(
						position), position + 1, showTitleType, isAnsAnalysis,
						type, title);
			}
		} else if (type != null && type.equals("正常")) {

			if (sd.getTestList() != null && !sd.getTestList().isEmpty()) {
				Log.i("sss", " "+title);
				// The question number is one-based: the page at position 0 is question 1.
				fragment = new ExamFragment(sd.getTestList().get(position),
						position + 1, showTitleType, isAnsAnalysis, type, title);
			}
		} else if (type != null && type.equals("答案解析")) {
			if (sd.getTestList() != null && !sd.getTestList().isEmpty()) {
				fragment = new ExamFragment(sd.getTestList().get(position),
						position + 1, showTitleType, isAnsAnalysis, type, title);
			}
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Stays 0 for a null type, an unknown type or a null list, which leaves the pager with no
		// pages.
		int num = 0;
		if (type != null && type.equals("我的收藏")) {
			if (sd.getPracticeCollList() != null) {
				num = sd.getPracticeCollList().size();
			}
		} else if (type != null && type.equals("我的错题")) {
			if (sd.getPracticeErrList() != null) {
				num = sd.getPracticeErrList().size();
			}
		} else if (type != null && type.equals("正常")) {
			if (sd.getTestList() != null) {
				num = sd.getTestList().size();
			}
		} else if (type != null && type.equals("答案解析")) {
			if (sd.getTestList() != null) {
				num = sd.getTestList().size();
			}
		}
		return num;
	}

}
