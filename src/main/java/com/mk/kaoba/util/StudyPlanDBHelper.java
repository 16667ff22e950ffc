/*
 * Opens studyplan.db with one table studyplan, whose 15 columns, indexed 0 to 14 in the trailing
 * comments, are written inline rather than shared; reads by position depend on that order staying
 * fixed.
 */
package com.mk.kaoba.util;

import android.content.Context;

/**
 * 学习计划表 studyplan：每天三个时段的内容、起止时间和完成数。
 */
public class StudyPlanDBHelper extends TableDBHelper {

	public StudyPlanDBHelper(Context context) {
		super(context, "studyplan.db", "studyplan", "_id integer primary key autoincrement, "// 0
				+ "objectid text, "// 1 计划 id
				+ "fThings text, "// 2
				+ "sThings text, "// 3
				+ "tThings text, "// 4
				+ "fsTime text, "// 5
				+ "ffTiem text, "// 6
				+ "ssTime text, "// 7
				+ "sfTiem text, "// 8
				+ "tsTime text, "// 9
				+ "tfTiem text, "// 10
				+ "fComplete integer, "// 11
				+ "sComplete integer, "// 12
				+ "tComplete integer, "// 13
				+ "date integer");// 14 日期（毫秒）
	}
}
