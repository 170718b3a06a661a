/*
 * Stores TV program reminders in table t_remind of tvguide.db, each row keyed by the unique pair
 * (cid, playtime). Each query goes through one shared cursor field, and each method ends with
 * closeCursor, which closes that cursor and also the database; the next call reopens it through
 * the helper. Because of that shared cursor, getRemindsByFlag collects every key before looking
 * any up. Except in saveRemind, caught exceptions are printed and turned into null, false or no
 * action.
 */
package com.norneria.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.norneria.model.ReminderInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class RemindDao {
	private Cursor cursor;
	private TvGuideOpenHelper helper;

	public RemindDao(Context context) {
		helper = new TvGuideOpenHelper(context);
		try {
			// ON CONFLICT ROLLBACK makes inserting a second row with the same (playtime, cid)
			// fail, so saveRemind checks hasRemind first and updates instead.
			helper.getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS [t_remind] ([pid] INTEGER,[programname] varchar(128),[playtime] varchar(32),[imageurl] varchar(1024),[intro] varchar(1024),[cid] INTEGER,[channelname] varchar(128),[remindtime] INTEGER,[flag] INTEGER,UNIQUE([playtime], [cid]) ON CONFLICT ROLLBACK)");
			closeCursor();
		} catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		}
	}

	/**
	 * Two passes. First all (cid, playtime) pairs with the given flag are read and the cursor
	 * closed. Then getRemind loads each one, which reassigns and closes the shared cursor. Gives
	 * an empty list when nothing matches and null on an exception.
	 */
	public final ArrayList getRemindsByFlag(int flag) {
		try {
			cursor = helper.getReadableDatabase().rawQuery("SELECT cid, playtime FROM t_remind where flag=?", new String[] { String.valueOf(flag) });
			ArrayList keys = new ArrayList();
			do {
				if (!cursor.moveToNext()) {
					closeCursor();
					ArrayList reminders = new ArrayList();
					String[] key;
					for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
						key = (String[]) iterator.next();
						// key[0] is cid read back as text and parsed to int.
						ReminderInfo remindinfo = getRemind(Integer.parseInt(key[0]), key[1]);
						if (remindinfo != null) {
							reminders.add(remindinfo);
						}
					}
					return reminders;
				}
				String row[] = new String[2];
				row[0] = cursor.getString(0);
				row[1] = cursor.getString(1);
				keys.add(row);
			} while (true);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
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

	public final void saveRemind(ReminderInfo remindinfo) {
		// An existing row only has its flag changed to getType. The cid column takes getProgramId,
		// matching the key used by hasRemind and the UPDATE.
		if (hasRemind(remindinfo.getProgramId(), remindinfo.getDate())) {
			helper.getWritableDatabase().execSQL("UPDATE t_remind SET flag=? WHERE cid=? and playtime=?", new Object[] {
					remindinfo.getType(), remindinfo.getProgramId(), remindinfo.getDate()});
		} else {
			helper.getWritableDatabase().execSQL("INSERT INTO t_remind(pid,programname,playtime,imageurl,intro,cid,channelname,remindtime,flag) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[] {
					remindinfo.getChannelId(), remindinfo.getTitle(), remindinfo.getDate(), remindinfo.getRemark(), remindinfo.getChannel(), remindinfo.getProgramId(), remindinfo.getAirTime(), remindinfo.getAdvanceMillis(), remindinfo.getType()});
		}
		closeCursor();
	}

	public final boolean hasRemind(int cid, String playtime) {
		try {
			// count(*) always yields one row, so the result is true only when that count is above
			// zero.
			cursor = helper.getReadableDatabase().rawQuery("SELECT count(*) FROM t_remind WHERE cid=? and playtime=?", new String[] { String.valueOf(cid), playtime });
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

	/**
	 * When no row matches, a new ReminderInfo with no setters called is returned, not null.
	 * Columns come back the same way saveRemind wrote them (imageurl to remark, intro to channel,
	 * channelname to air time). remindtime is not read back.
	 */
	public final ReminderInfo getRemind(int channelid, String playtime) {
		try {
			ReminderInfo remindinfo = new ReminderInfo();
			cursor = helper.getReadableDatabase().rawQuery("SELECT pid,programname,imageurl,intro,channelname,flag FROM t_remind WHERE cid=? and playtime=?", new String[] {
					String.valueOf(channelid), playtime});
			cursor.moveToFirst();
			if (cursor != null && cursor.getCount() > 0) {
				remindinfo.setChannelId(cursor.getInt(0));
				remindinfo.setTitle(cursor.getString(1));
				remindinfo.setDate(playtime);
				remindinfo.setRemark(cursor.getString(2));
				remindinfo.setChannel(cursor.getString(3));
				remindinfo.setProgramId(channelid);
				remindinfo.setAirTime(cursor.getString(4));
				remindinfo.setType(cursor.getInt(5));
			}
			closeCursor();
			return remindinfo;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public final void deleteRemind(int cid, String playtime) {
		try {
			helper.getReadableDatabase().execSQL("DELETE FROM t_remind WHERE cid=? and playtime=?", new Object[] {
					Integer.valueOf(cid), playtime});
			closeCursor();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
