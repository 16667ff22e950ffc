package com.mk.kaoba.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 帖子评价表 note：记录本地对帖子的赞（1）或踩（2）。
 * DatabaseUtil 按列的位置读取，列的顺序不能改。
 */
public class NoteDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "note.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "note";

	private static final String CREATE_TABLE = "create table " + TABLE + " ("
			+ "_id integer primary key autoincrement, "// 0
			+ "time text default current_timestamp, "// 1 记录时间
			+ "objectid text, "// 2
			+ "eval integer)";// 3 1 赞，2 踩

	public NoteDBHelper(Context context) {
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
