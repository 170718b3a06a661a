/*
 * Opens tvguide.db at schema version 1. onCreate and onUpgrade do nothing because RemindDao and
 * VersionDao create their own tables with CREATE TABLE IF NOT EXISTS when constructed.
 */
package com.norneria.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TvGuideOpenHelper extends SQLiteOpenHelper {
	public TvGuideOpenHelper(Context context) {
		super(context, "tvguide.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase sqLiteDatabase) {
	}

	@Override
	public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}
}
