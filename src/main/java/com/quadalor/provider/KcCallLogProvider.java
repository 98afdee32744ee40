/*
 * Content provider that stores the app's own call log in one SQLite table, phonecallhistory, in
 * kc_calllog.db. Every operation ignores the URI path and passes selection, arguments and values
 * straight to that table, so any URI under the authority reaches the same rows. KcCoreService
 * inserts rows through it and reloads them into memory.
 */
package com.quadalor.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 应用自己的通话记录：content://&lt;projectAUTHORITY&gt;/phonecallhistory
 */
public class KcCallLogProvider extends ContentProvider {
	public static final String TABLE = "phonecallhistory";
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// The database opens lazily on the first query or write. On a new database, that first
		// open runs onCreate to build the table.
		helper = new SQLiteOpenHelper(getContext(), "kc_calllog.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, date INTEGER, code TEXT, type TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		// The new row id is appended to the request URI. For example, .../phonecallhistory with id
		// 5 gives .../phonecallhistory/5.
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
