/*
 * Opens note.db with the single table note; its column list EVAL_COLUMNS is reused by
 * ReplyDBHelper, so both evaluation tables share one layout.
 */
package com.mk.kaoba.util;

import android.content.Context;

/**
 * 帖子评价表 note：记录本地对帖子的赞（1）或踩（2）。
 */
public class NoteDBHelper extends TableDBHelper {

	/** 帖子和回复的评价表共用的列 */
	static final String EVAL_COLUMNS = "_id integer primary key autoincrement, "// 0
			+ "time text default current_timestamp, "// 1 记录时间
			+ "objectid text, "// 2
			+ "eval integer";// 3 1 赞，2 踩

	public NoteDBHelper(Context context) {
		super(context, "note.db", "note", EVAL_COLUMNS);
	}
}
