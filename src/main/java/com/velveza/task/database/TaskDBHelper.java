package com.velveza.task.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The download tasks: a task row per batch (table_task) and a row per file (table_task_detail).
 * Inserts are queued and written together by startTransaction().
 */
public class TaskDBHelper extends SQLiteOpenHelper {

	private static TaskDBHelper instance;

	private final List<String> mSql = new ArrayList<String>();
	private final List<Object[]> mArgs = new ArrayList<Object[]>();

	public static synchronized TaskDBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new TaskDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	private TaskDBHelper(Context context) {
		super(context, "Task_Database.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE table_task (_task_id TEXT PRIMARY KEY, _child_count TEXT, _is_download TEXT,"
				+ " _file_name TEXT, _progress TEXT, _mtime TEXT, _path TEXT)");
		db.execSQL("CREATE TABLE table_task_detail (_ID INTEGER PRIMARY KEY AUTOINCREMENT, _task_id TEXT, _is_download TEXT,"
				+ " _url TEXT, _file_name TEXT, _target_path TEXT, _is_complete TEXT, _progress TEXT, _detail_id TEXT,"
				+ " _source TEXT, _error TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void insertTaskInfo(String taskId, String childCount, String isDownload, String fileName,
			String progress, String mTime, String path) {
		mSql.add("INSERT OR REPLACE INTO table_task VALUES (?, ?, ?, ?, ?, ?, ?)");
		mArgs.add(new Object[] { taskId, childCount, isDownload, fileName, progress, mTime, path });
	}

	public synchronized void insertTaskDetailInfo(String taskId, String isDownload, String url, String fileName,
			String targetPath, String isComplete, String progress, String detailId, String source) {
		mSql.add("INSERT INTO table_task_detail (_task_id, _is_download, _url, _file_name, _target_path, _is_complete,"
				+ " _progress, _detail_id, _source) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)");
		mArgs.add(new Object[] { taskId, isDownload, url, fileName, targetPath, isComplete, progress, detailId, source });
	}

	/** Writes the queued inserts in one transaction. */
	public synchronized void startTransaction() {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (int i = 0; i < mSql.size(); i++) {
				db.execSQL(mSql.get(i), mArgs.get(i));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			mSql.clear();
			mArgs.clear();
		}
	}

	/** The files still to download: _ID, _url, _file_name, _target_path. */
	public synchronized Cursor getPendingDetails() {
		return getReadableDatabase().rawQuery("SELECT _ID, _url, _file_name, _target_path FROM table_task_detail"
				+ " WHERE _is_complete = ? AND _error IS NULL ORDER BY _ID", new String[] { "false" });
	}

	/** Every file of every task, newest first: _file_name, _is_complete, _progress, _error. */
	public synchronized Cursor getDetails() {
		return getReadableDatabase().rawQuery("SELECT _file_name, _is_complete, _progress, _error FROM table_task_detail"
				+ " ORDER BY _ID DESC", null);
	}

	public synchronized void updateDetail(long id, String isComplete, int progress, String error) {
		getWritableDatabase().execSQL("UPDATE table_task_detail SET _is_complete = ?, _progress = ?, _error = ? WHERE _ID = ?",
				new Object[] { isComplete, String.valueOf(progress), error, id });
	}
}
