package com.mk.kaoba.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 学习计划表 studyplan：每天三个时段的内容、起止时间和完成数。
 * DatabaseUtil 按列的位置读取，列的顺序不能改。
 */
public class StudyPlanDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "studyplan.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "studyplan";

	private static final String CREATE_TABLE = "create table " + TABLE + " ("
			+ "_id integer primary key autoincrement, "// 0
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
			+ "date integer)";// 14 日期（毫秒）

	public StudyPlanDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + TABLE);
		onCreate(db);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}
}
