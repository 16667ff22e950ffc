/*
 * Opens practicecoll.db with the single table pracgticecoll. PRACTICE_COLUMNS is shared with
 * PracticeErrDBHelper, so editing it changes both tables, and because rows are read by column
 * position, new columns belong at the end.
 */
package com.mk.kaoba.util;

import android.content.Context;

/**
 * 题目收藏表 pracgticecoll（表名拼写与 DatabaseUtil 一致）。
 */
public class PracticeCollDBHelper extends TableDBHelper {

	/** 收藏表和错题表共用的列 */
	static final String PRACTICE_COLUMNS = "_id integer primary key autoincrement, "// 0
			+ "objectid text, "// 1
			+ "title text, "// 2
			+ "select1 text, "// 3
			+ "select2 text, "// 4
			+ "select3 text, "// 5
			+ "select4 text, "// 6
			+ "ans text, "// 7
			+ "analysis text, "// 8
			+ "examType text, "// 9 到 13 列插入时不填
			+ "titleNum integer, "// 10
			+ "checkAns text, "// 11
			+ "ansRight integer, "// 12
			+ "createdAt text, "// 13
			+ "errNum integer, "// 14 答错次数
			+ "type text";// 15 题型

	public PracticeCollDBHelper(Context context) {
		super(context, "practicecoll.db", "pracgticecoll", PRACTICE_COLUMNS);
	}
}
