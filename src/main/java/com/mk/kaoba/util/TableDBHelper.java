/*
 * Backs each single-table database in the app: the constructor stores one table name and column
 * list, onCreate builds that table when the database file is first made, and onUpgrade drops and
 * rebuilds it. The four data methods only forward to a database opened by the helper, readable for
 * queries and writable for changes.
 */
package com.mk.kaoba.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 一个库一张表：子类给出库名、表名和列定义，DatabaseUtil 调用的增删改查都在这里。
 * DatabaseUtil 按列的位置读取，列的顺序不能改。
 */
public class TableDBHelper extends SQLiteOpenHelper {

	/**
	 * onCreate runs only for a new file, so changed columns reach existing installs only if this
	 * number rises, and onUpgrade then drops all stored rows.
	 */
	private static final int DB_VERSION = 1;
	private final String table;
	private final String columns;

	public TableDBHelper(Context context, String dbName, String table, String columns) {
		super(context, dbName, null, DB_VERSION);
		this.table = table;
		this.columns = columns;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + table + " (" + columns + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + table);
		onCreate(db);
	}

	/**
	 * The table argument, not the stored field, picks the table used here.
	 */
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
