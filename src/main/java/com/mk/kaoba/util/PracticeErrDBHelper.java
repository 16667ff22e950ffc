package com.mk.kaoba.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 错题表 pracgticeerr（表名拼写与 DatabaseUtil 一致），errNum 为答错次数。
 * DatabaseUtil 按列的位置读取，列的顺序不能改。
 */
public class PracticeErrDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "practiceerr.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "pracgticeerr";

	private static final String CREATE_TABLE = "create table " + TABLE + " ("
			+ "_id integer primary key autoincrement, "// 0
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
			+ "errNum integer, "// 14
			+ "type text)";// 15 题型

	public PracticeErrDBHelper(Context context) {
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
