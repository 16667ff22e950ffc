/*
 * Opens reply.db with a table reply laid out exactly like the note table.
 */
package com.mk.kaoba.util;

import android.content.Context;

/**
 * 回复评价表 reply：记录本地对回复的赞（1）或踩（2）。
 */
public class ReplyDBHelper extends TableDBHelper {

	public ReplyDBHelper(Context context) {
		super(context, "reply.db", "reply", NoteDBHelper.EVAL_COLUMNS);
	}
}
