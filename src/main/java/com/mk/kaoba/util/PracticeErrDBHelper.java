/*
 * Opens practiceerr.db, whose single table pracgticeerr reuses the collection table's column list,
 * so both tables have identical columns.
 */
package com.mk.kaoba.util;

import android.content.Context;

/**
 * 错题表 pracgticeerr（表名拼写与 DatabaseUtil 一致），errNum 为答错次数。
 */
public class PracticeErrDBHelper extends TableDBHelper {

	public PracticeErrDBHelper(Context context) {
		super(context, "practiceerr.db", "pracgticeerr", PracticeCollDBHelper.PRACTICE_COLUMNS);
	}
}
