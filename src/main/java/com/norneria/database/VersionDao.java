/*
 * Keeps an app version record (number, url, info) in table t_version of tvguide.db, creating the
 * table in the constructor if absent. saveVersion inserts only when the table is empty and
 * otherwise overwrites every row. As in RemindDao, each call uses a shared cursor field and closes
 * both cursor and database when done.
 */
package com.norneria.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.norneria.model.ShowInfo;

public final class VersionDao {
	private Cursor cursor;
	private TvGuideOpenHelper helper;

	public VersionDao(Context context) {
		helper = new TvGuideOpenHelper(context);
		try {
			helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS t_version(_id INTEGER PRIMARY KEY autoincrement,number varchar(32),url varchar(256),info varchar(1024))");
		} catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} finally {
			closeCursor();
		}
	}

	/**
	 * 判断是否已有版本记录
	 */
	private boolean hasRecords() {
		try {
			// Also returns false when the query throws, which makes saveVersion insert.
			cursor = helper.getReadableDatabase().rawQuery("SELECT count(*) FROM t_version", null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				closeCursor();
				return count > 0L;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

	public final ShowInfo getVersion() {
		try {
			// Only the first row is read: number becomes name, url becomes summary and info
			// becomes link. Null when the table is empty or on an exception. The finally block
			// also closes after the empty-table return. Calling closeCursor twice is harmless
			// since the field is nulled.
			cursor = helper.getReadableDatabase().rawQuery("SELECT number,url,info FROM t_version", null);
			cursor.moveToFirst();
			if (cursor == null || cursor.getCount() <= 0) {
				return null;
			}
			ShowInfo showInfo = new ShowInfo();
			showInfo.setName(cursor.getString(0));
			showInfo.setSummary(cursor.getString(1));
			showInfo.setLink(cursor.getString(2));
			closeCursor();
			return showInfo;
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			closeCursor();
		}
		return null;

	}

	public final void saveVersion(ShowInfo showInfo) {
		try {
			if (hasRecords()) {
				// No WHERE clause, so every row is updated.
				helper.getWritableDatabase().execSQL("UPDATE t_version SET number=?,url=?,info=?", new Object[] {
						showInfo.getName(), showInfo.getSummary(), showInfo.getLink()});
			} else {
				helper.getWritableDatabase().execSQL("INSERT INTO t_version(number,url,info) VALUES (?, ?, ?)", new Object[] {
						showInfo.getName(), showInfo.getSummary(), showInfo.getLink()});
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			closeCursor();
		}
	}

	public final void closeCursor() {
		try {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			helper.getWritableDatabase().close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
