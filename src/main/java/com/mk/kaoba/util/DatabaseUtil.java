/*
 * Wraps five SQLite helpers, for notes, replies, collected questions, wrong-answer questions and
 * study plans, behind one shared instance. getInstance builds the helpers on first use from the
 * Context passed then; later Contexts are ignored until destory or onDestory clears the instance
 * and closes every helper, after which the next getInstance builds fresh ones. Each table has
 * insert and query methods, and four have a delete that first checks the row exists. Inserts close
 * their helper when done, while queries leave it open. Queries map columns by position, so they
 * depend on the column order each helper creates.
 */
package com.mk.kaoba.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.mk.kaoba.bean.Note;
import com.mk.kaoba.bean.Practice;
import com.mk.kaoba.bean.Reply;
import com.mk.kaoba.bean.StudyPlan;

import java.util.ArrayList;

/**
 * 类名:DatabaseUtil 功能：数据库服务类
 */
public class DatabaseUtil {

	private static final String TAG = "DatabaseUtil";

	/**
	 * Set only inside getInstance and reset to null by onDestory.
	 */
	private static DatabaseUtil instance;
	/**
	 * Each helper serves one table: dbHelper "note", rdbHelper "reply", pcdbHelper
	 * "pracgticecoll", pedbHelper "pracgticeerr", spdbHelper "studyplan"; onDestory nulls them, so
	 * a reference kept past it throws NullPointerException on any table call.
	 */
	private NoteDBHelper dbHelper;
	private ReplyDBHelper rdbHelper;
	private PracticeCollDBHelper pcdbHelper;//题目收藏
	private PracticeErrDBHelper pedbHelper;//题目错集
	private StudyPlanDBHelper spdbHelper;//学习计划
	
	/**
	 * synchronized so two threads arriving first at once still create only one instance; mContext
	 * matters only on that first call.
	 */
	public static synchronized DatabaseUtil getInstance(Context mContext) {

		if (instance == null) {

			instance = new DatabaseUtil(mContext);
		}

		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain one; all five helpers are created together
	 * here.
	 */
	private DatabaseUtil(Context mContext) {
		dbHelper = new NoteDBHelper(mContext);
		rdbHelper = new ReplyDBHelper(mContext);
		pcdbHelper = new PracticeCollDBHelper(mContext);
		pedbHelper = new PracticeErrDBHelper(mContext);
		spdbHelper = new StudyPlanDBHelper(mContext);
	}

	/**
	 * Does nothing when no instance exists, so repeated calls are harmless.
	 */
	public static void destory() {

		if (instance != null) {

			instance.onDestory();
		}
	}

	/*
	 * 释放资源
	 */
	public void onDestory() {

		// Clearing instance first lets the next getInstance build a new object; each helper is
		// closed and nulled only if still set, so a second onDestory on the same object closes
		// nothing.
		instance = null;

		if (dbHelper != null) {

			dbHelper.close();
			dbHelper = null;
		}
		if (rdbHelper != null) {

			rdbHelper.close();
			rdbHelper = null;
		}
		if (pcdbHelper != null) {

			pcdbHelper.close();
			pcdbHelper = null;
		}
		if (pedbHelper != null) {

			pedbHelper.close();
			pedbHelper = null;
		}
		if (spdbHelper != null) {

			spdbHelper.close();
			spdbHelper = null;
		}
	}

	// 注意首先判断note是否存在
	/**
	 * 删除note
	 * 
	 * @param mnote
	 *            note对行
	 * */
	public void deletNote(Note mnote) {

		// The id is bound as a query parameter rather than spliced into the SQL text.
		String where = "objectid = ?";
		String[] whereArgs = new String[] { String.valueOf(mnote.getObjectId()) };

		// Existence check: delete runs only when this query finds at least one row, and then every
		// row with that objectid is removed, not just the first.
		Cursor mCursor = dbHelper.query("note", null, where,
				whereArgs, null, null, null);

		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();

			dbHelper.delete("note", where, whereArgs);

		}
		if (mCursor != null) {

			mCursor.close();
			// The helper is closed only when a cursor came back.
			dbHelper.close();
		}
	}

	/**
	 * 插入note
	 * 
	 * @param mNote
	 *            note对象
	 * */
	public void insertNote(Note mNote, int eval) {

		// Only the id and the eval value are stored, not the note content; queryNote rebuilds
		// Notes from just these two fields.
		ContentValues mValues = new ContentValues();
		mValues.put("objectid", mNote.getObjectId());
		mValues.put("eval", eval);
		dbHelper.insert("note", null, mValues);
		dbHelper.close();
	}

	public ArrayList<Note> queryNote() {

		Cursor mCursor = dbHelper.query("note", null, null,
				null, null, null, null);

		if (mCursor != null) {

			ArrayList<Note> mArrayList = new ArrayList<Note>();
			// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
			// skipped and an empty list is returned; null comes back only when the helper gives no
			// cursor.
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {

				Note mNote = new Note();
				// Columns are read by position, 2 as objectid and 3 as eval, e.g. a row written by
				// insertNote(n, 1) returns a Note with only objectId and eval = 1 set.
				mNote.setObjectId(mCursor.getString(2));
				mNote.setEval(mCursor.getInt(3));
				mArrayList.add(mNote);

				mCursor.moveToNext();
			}

			if (mCursor != null) {

				mCursor.close();
			}

			return mArrayList;

		}

		return null;
	}

	/**
	 * 删除reply
	 * 
	 * @param mReply
	 *            reply对行
	 * */
	public void deletReply(Reply mReply) {

		String where = "objectid = ?";
		String[] whereArgs = new String[] { String.valueOf(mReply.getObjectId()) };

		// Same check-then-delete pattern as deletNote, on the "reply" table.
		Cursor mCursor = rdbHelper.query("reply", null, where,
				whereArgs, null, null, null);

		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();

			rdbHelper.delete("reply", where, whereArgs);

		}

		if (mCursor != null) {

			mCursor.close();
			rdbHelper.close();
		}
	}

	/**
	 * 插入reply
	 * 
	 * @param mReply
	 *            reply对象
	 * */
	public void insertReply(Reply mReply, int eval) {

		ContentValues mValues = new ContentValues();
		mValues.put("objectid", mReply.getObjectId());
		mValues.put("eval", eval);
		rdbHelper.insert("reply", null, mValues);
		rdbHelper.close();
	}

	public ArrayList<Reply> queryReply() {

		Cursor mCursor = rdbHelper.query("reply", null, null,
				null, null, null, null);

		if (mCursor != null) {

			ArrayList<Reply> mArrayList = new ArrayList<Reply>();
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {

				Reply mReply = new Reply();
				// Same positional layout as the note table: objectid in column 2, eval in column
				// 3.
				mReply.setObjectId(mCursor.getString(2));
				mReply.setEval(mCursor.getInt(3));

				mArrayList.add(mReply);

				mCursor.moveToNext();
			}

			if (mCursor != null) {

				mCursor.close();
			}

			return mArrayList;

		}

		return null;
	}

	/**
	 * 删除题目错集
	 * 
	 * @param mPractice
	 *            题目对象
	 * */
	public void deletPracticeErr(Practice mPractice) {

		String where = "objectid = ?";
		String[] whereArgs = new String[] { String.valueOf(mPractice.getObjectId()) };

		// The table is spelled "pracgticeerr" here and in every other wrong-answer method, and
		// must match the helper's table name.
		Cursor mCursor = pedbHelper.query("pracgticeerr", null, where,
				whereArgs, null, null, null);

		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();

			pedbHelper.delete("pracgticeerr", where, whereArgs);

		}
		if (mCursor != null) {

			mCursor.close();
			pedbHelper.close();
		}
	}
   /**
    * 插入题目错集	
    * @param mPractice
    *  题目对象
    * */
	public void insertPracticeErr(Practice mPractice) {
		
		    ContentValues mValues = new ContentValues();	
			mValues.put("objectid", mPractice.getObjectId());
			mValues.put("title", mPractice.getTitle());
			mValues.put("select1", mPractice.getSelect1());
			mValues.put("select2", mPractice.getSelect2());
			mValues.put("select3", mPractice.getSelect3());
			mValues.put("select4", mPractice.getSelect4());
			mValues.put("ans", mPractice.getAns());
			mValues.put("analysis", mPractice.getAnalysis());
			mValues.put("errNum", mPractice.getErrNum());
			// SQLite matches column names without regard to case, so "TYPE" here and "type" in
			// insertPracticeColl are equivalent.
			mValues.put("TYPE", mPractice.getTitleType());
			pedbHelper.insert("pracgticeerr", null, mValues);
			pedbHelper.close();
		
	}
	//更新
	
	public void updataPracticeErr(Practice mPractice) {
		
		// Rewrites every column of rows whose objectid matches, objectid included with the same
		// value; if no row matches nothing is written and no insert happens, and the helper stays
		// open.
		String where = "objectid = ?";
		String[] whereArgs = new String[] { String.valueOf(mPractice.getObjectId()) };
	    ContentValues mValues = new ContentValues();	
		mValues.put("objectid", mPractice.getObjectId());
		mValues.put("title", mPractice.getTitle());
		mValues.put("select1", mPractice.getSelect1());
		mValues.put("select2", mPractice.getSelect2());
		mValues.put("select3", mPractice.getSelect3());
		mValues.put("select4", mPractice.getSelect4());
		mValues.put("ans", mPractice.getAns());
		mValues.put("analysis", mPractice.getAnalysis());
		mValues.put("errNum", mPractice.getErrNum());
		mValues.put("TYPE", mPractice.getTitleType());
		pedbHelper.update("pracgticeerr", mValues, where, whereArgs);
		
	}
	
	public ArrayList<Practice> queryPracticeErr() {

		Cursor mCursor = pedbHelper.query("pracgticeerr", null, null,
				null, null, null, null);

		if (mCursor != null) {

			ArrayList<Practice> mArrayList = new ArrayList<Practice>();
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {

				// Fields come from fixed positions: columns 1 to 8 hold id, title, four options,
				// answer and analysis, then errNum is read from 14 and the type from 15, skipping
				// 9 to 13; this must agree with the table layout.
				Practice mPractice = new Practice();
				//列表中取第二列数据，即索引为1的（我的数据库中）
				mPractice.setObjectId(mCursor.getString(1));
				mPractice.setTitle(mCursor.getString(2));
				mPractice.setSelect1(mCursor.getString(3));
				mPractice.setSelect2(mCursor.getString(4));
				mPractice.setSelect3(mCursor.getString(5));
				mPractice.setSelect4(mCursor.getString(6));
				mPractice.setAns(mCursor.getString(7));
				mPractice.setAnalysis(mCursor.getString(8));
				mPractice.setErrNum(mCursor.getInt(14));
				mPractice.setTitleType(mCursor.getString(15));
				
				mArrayList.add(mPractice);
				mCursor.moveToNext();
			}

			if (mCursor != null) {

				mCursor.close();
			}

			return mArrayList;

		}

		return null;
	}
	
	/**
	 * 删除题目收藏
	 * 
	 * @param mPractice
	 *            题目对象
	 * */
	public void deletPracticeColl(Practice mPractice) {

		String where = "objectid = ?";
		String[] whereArgs = new String[] { String.valueOf(mPractice.getObjectId()) };

		Cursor mCursor = pcdbHelper.query("pracgticecoll", null, where,
				whereArgs, null, null, null);

		if (mCursor != null && mCursor.getCount() > 0) {

			mCursor.moveToFirst();

			pcdbHelper.delete("pracgticecoll", where, whereArgs);

		}
		if (mCursor != null) {

			mCursor.close();
			pcdbHelper.close();
		}
	}
   /**
    * 插入题目收藏	
    * @param mPractice
    *  题目对象
    * */
	public void insertPracticeColl(Practice mPractice) {
		
		    ContentValues mValues = new ContentValues();	
			mValues.put("objectid", mPractice.getObjectId());
			mValues.put("title", mPractice.getTitle());
			mValues.put("select1", mPractice.getSelect1());
			mValues.put("select2", mPractice.getSelect2());
			mValues.put("select3", mPractice.getSelect3());
			mValues.put("select4", mPractice.getSelect4());
			mValues.put("ans", mPractice.getAns());
			mValues.put("analysis", mPractice.getAnalysis());
			mValues.put("errNum", mPractice.getErrNum());
			mValues.put("type", mPractice.getTitleType());
			pcdbHelper.insert("pracgticecoll", null, mValues);
			pcdbHelper.close();
		
	}
	
	
	public ArrayList<Practice> queryPracticeColl() {

		Cursor mCursor = pcdbHelper.query("pracgticecoll", null, null,
				null, null, null, null);

		if (mCursor != null) {

			ArrayList<Practice> mArrayList = new ArrayList<Practice>();
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {

				Practice mPractice = new Practice();
				//列表中取第二列数据，即索引为1的（我的数据库中）
				Log.i("sss", mCursor.getColumnCount()+" ");
				// Same positional mapping as queryPracticeErr, so both question tables need the
				// same column order.
				mPractice.setObjectId(mCursor.getString(1));
				mPractice.setTitle(mCursor.getString(2));
				mPractice.setSelect1(mCursor.getString(3));
				mPractice.setSelect2(mCursor.getString(4));
				mPractice.setSelect3(mCursor.getString(5));
				mPractice.setSelect4(mCursor.getString(6));
				mPractice.setAns(mCursor.getString(7));
				mPractice.setAnalysis(mCursor.getString(8));
				mPractice.setErrNum(mCursor.getInt(14));
				mPractice.setTitleType(mCursor.getString(15));
				
				mArrayList.add(mPractice);
				mCursor.moveToNext();
			}

			if (mCursor != null) {

				mCursor.close();
			}

			return mArrayList;

		}

		return null;
	}
	
	
	
	/**学习计划
	 * @param mStudyPlan  StudyPlan对象
	 * **/
	public void insertStudyPlan(StudyPlan mStudyPlan) {
		
	    // The plan id is saved in the objectid column; the f, s and t groups each store a things
	    // text, two time strings and a completion value, followed by the date.
	    ContentValues mValues = new ContentValues();	
		mValues.put("objectid", mStudyPlan.getId());
		mValues.put("fThings", mStudyPlan.getfThings());
		mValues.put("sThings", mStudyPlan.getsThings());
		mValues.put("tThings", mStudyPlan.gettThings());
		mValues.put("fsTime", mStudyPlan.getFsTime());
		mValues.put("ffTiem", mStudyPlan.getFfTiem());
		mValues.put("ssTime", mStudyPlan.getSsTime());
		mValues.put("sfTiem", mStudyPlan.getSfTiem());
		mValues.put("tsTime", mStudyPlan.getTsTime());
		mValues.put("tfTiem", mStudyPlan.getTfTiem());
		mValues.put("fComplete", mStudyPlan.isfComplete());
		mValues.put("sComplete", mStudyPlan.issComplete());
		mValues.put("tComplete", mStudyPlan.istComplete());
		mValues.put("date", mStudyPlan.getDate());
		spdbHelper.insert("studyplan", null, mValues);
		spdbHelper.close();
	}
	
	
	
	
	public ArrayList<StudyPlan> queryStudyPlan() {

		Cursor mCursor = spdbHelper.query("studyplan", null, null,
				null, null, null, null);

		if (mCursor != null) {

			ArrayList<StudyPlan> mArrayList = new ArrayList<StudyPlan>();
			mCursor.moveToFirst();
			while (!mCursor.isAfterLast()) {

				StudyPlan mStudyPlan = new StudyPlan();
				//列表中取第二列数据，即索引为1的（我的数据库中）
				Log.i("sss", mCursor.getColumnCount()+" ");
				// Read back by position: id at 1, the three things at 2 to 4, six time strings at
				// 5 to 10, the completion values as ints at 11 to 13 and the date as a long at 14.
				mStudyPlan.setId(mCursor.getString(1));
				mStudyPlan.setfThings(mCursor.getString(2));
				mStudyPlan.setsThings(mCursor.getString(3));
				mStudyPlan.settThings(mCursor.getString(4));
				mStudyPlan.setFsTime(mCursor.getString(5));
				mStudyPlan.setFfTiem(mCursor.getString(6));
				mStudyPlan.setSsTime(mCursor.getString(7));
				mStudyPlan.setSfTiem(mCursor.getString(8));
				mStudyPlan.setTsTime(mCursor.getString(9));
				mStudyPlan.setTfTiem(mCursor.getString(10));
				mStudyPlan.setfComplete(mCursor.getInt(11));
				mStudyPlan.setsComplete(mCursor.getInt(12));
				mStudyPlan.settComplete(mCursor.getInt(13));
				mStudyPlan.setDate(mCursor.getLong(14));
				mArrayList.add(mStudyPlan);
				mCursor.moveToNext();
			}

			if (mCursor != null) {

				mCursor.close();
			}

			return mArrayList;

		}
		

		return null;
	}
	

}
