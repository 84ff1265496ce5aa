/*
 * Keeps download records in one SQLite table named downloads and offers content-provider-style
 * insert, query, update and delete on it through a plain singleton rather than a ContentProvider
 * subclass. Each call matches its URI against URI_MATCHER, where 1 means the whole table and 2
 * means one row addressed by a trailing numeric id. It then builds a WHERE clause with
 * SelectionBuilder and runs it on the database owned by the shared helper. Insert keeps only a
 * fixed list of keys from the caller's values, and query accepts only columns listed in
 * ALL_COLUMNS.
 */
package com.zalneren.mario.download.rpc;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import java.util.HashSet;

public class DownloadProvider {
	/**
	 * Created on the first getInstance call and kept for the life of the process, along with the
	 * context passed to that first call.
	 */
	private static DownloadProvider instance;
	/**
	 * True when assertions are disabled for this class; insert checks it before its null-database
	 * assertion.
	 */
	private static final boolean assertionsOff;
	/**
	 * Match codes are 1 for "downloads", 2 for "downloads/#", and -1 for any other URI.
	 */
	private static final UriMatcher URI_MATCHER;
	private static final String[] ALL_COLUMNS;
	/**
	 * Filled from ALL_COLUMNS in the static block; query rejects any projection column that is not
	 * in this set.
	 */
	private static HashSet<String> ALLOWED_COLUMNS;
	private Context context;

	private SQLiteOpenHelper dbHelper = null;

	private DownloadProvider(Context context) {
		this.context = context;
		dbHelper = new DownloadDatabaseHelper(context);
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance; the context
	 * argument of every later call is ignored.
	 */
	public synchronized static DownloadProvider getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadProvider(context);
		}

		return instance;
	}

	private static final class DownloadDatabaseHelper extends
			SQLiteOpenHelper {
		public DownloadDatabaseHelper(Context context) {
			// Version 1 of "downloads.db"; raising the number sends existing files through
			// onUpgrade, and lowering it sends them through onDowngrade.
			super(context, "downloads.db", null, 1);
		}

		private void dropAndRecreate(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS downloads");
			onCreate(db);
		}

		/**
		 * Called once for each version step by onUpgrade; there are no steps yet.
		 */
		private static void upgradeToVersion(SQLiteDatabase db, int newVersion) {
			// No per-version migration steps.
		}

		/**
		 * Drops any existing table first, so every call discards all stored rows; a SQLException
		 * is printed and rethrown, which makes opening the database fail.
		 */
		private static void createTable(SQLiteDatabase db) {
			try {
				db.execSQL("DROP TABLE IF EXISTS downloads");
				// The columns with NOT NULL DEFAULT (visible 1, duration 0, failed_times 0,
				// last_url_retried_times 0) get a value even when insert leaves them out.
				db.execSQL("CREATE TABLE downloads(" 
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
						+ "uri TEXT, " 
						+ "current_bytes INTEGER, "
						+ "description TEXT, "
						+ "filename TEXT, " 
						+ "destination INTEGER, " 
						+ "visible INTEGER NOT NULL DEFAULT 1, " 
						+ "lastmod BIGINT, " 
						+ "mimetype TEXT, " 
						+ "_data TEXT, " 
						+ "resource_extras TEXT, "
						+ "resource_type INTEGERT, " 
						+ "status INTEGER, " 
						+ "title TEXT, " 
						+ "total_bytes INTEGER, " 
						+ "use_agent TEXT, " 
						+ "allowed_download_without_wifi BOOLEAN, " 
						+ "notification_class TEXT, "
						+ "etag TEXT, " 
						+ "resouce_identity TEXT, " 
						+ "no_integrity BOOLEAN, "
						+ "source TEXT, "
						+ "check_size INTEGER, " 
						+ "icon_url TEXT, "
						+ "notification_extras TEXT, " 
						+ "duration INTEGER NOT NULL DEFAULT 0, " 
						+ "retried_urls TEXT, " 
						+ "segment_config TEXT, " 
						+ "md5_checksum TEXT, " 
						+ "verify_type TEXT, "
						+ "verify_value TEXT, " 
						+ "md5_state TEXT, " 
						+ "speed_limit INTEGER, " 
						+ "speed INTEGER, " 
						+ "failed_times INTEGER NOT NULL DEFAULT 0, "
						+ "last_url_retried_times INTEGER NOT NULL DEFAULT 0);");
			} catch (SQLException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.d("DOWNLOAD LIBRARY", "create database");
			// Routes creation through onUpgrade so a new file takes the same path: 0 <= 1 creates
			// the table, then the loop runs version 1 once.
			onUpgrade(db, 0, 1);
		}

		@Override
		public void onDowngrade(SQLiteDatabase db, int oldV, int newV) {
			// Any downgrade discards all rows and rebuilds the table at the current schema.
			dropAndRecreate(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
			// With old version 0 or 1 the table is rebuilt; for example, moving from 1 to 2
			// recreates the table and then runs upgradeToVersion(2).
			if (oldV <= 1) {
				createTable(db);
			}

			// Steps through each version after oldV up to newV inclusive; for 0 to 1 it calls
			// upgradeToVersion(1) once.
			for (int version = oldV + 1; version <= newV; version++) {
				upgradeToVersion(db, version);
			}
		}
	}

	/**
	 * The caller's clause goes in first; for match code 2 an "_id = ?" clause is appended with the
	 * id taken from the path, and code 1 adds nothing.
	 */
	private SelectionBuilder getSelection(Uri uri, String selection,
			String[] selectionArgs, int match) {
		SelectionBuilder selectionBuilder = new SelectionBuilder();
		selectionBuilder.appendClause(selection, selectionArgs);

		switch (match) {
		case 1:
			break;
		case 2:
			selectionBuilder.appendClause("_id = ?", new String[] { this.getDownloadId(uri) });
			break;
		}

		return selectionBuilder;
	}

	private String getDownloadId(Uri uri) {
		// For "downloads/42" the segments are "downloads" and "42", so this returns "42"; a code 1
		// URI has only one segment, which is why callers use this only for code 2.
		return uri.getPathSegments().get(1);
	}

	/**
	 * A single-row URI notifies its row; for code 1 downloadId stays null and the whole table is
	 * notified.
	 */
	private void notifyDownloadChanged(Uri uri, int match) {
		Long downloadId = null;

		switch (match) {
		case 2:
			// The "#" pattern guarantees digits, but a number too large for a long still throws
			// NumberFormatException.
			downloadId = Long.parseLong(getDownloadId(uri));
		}

		Uri fullUri = downloadId == null ? DownloadConstants.Downloads.contentUri
				: ContentUris.withAppendedId(DownloadConstants.Downloads.contentUri, downloadId.longValue());
		// The notified URI is rebuilt from contentUri plus any id, not taken from the URI the
		// caller passed. No provider is registered for these URIs, and from Android 8 on the
		// resolver refuses to notify them: the change then goes unannounced.
		try {
			context.getContentResolver().notifyChange(fullUri, null);
		} catch (SecurityException e) {
			Log.d("DOWNLOAD LIBRARY", "no change notification for " + fullUri);
		}
	}

	/**
	 * Like the copy helpers below, this writes the key only when the source holds a value that
	 * converts to the type, so a missing key leaves the column to its default or NULL.
	 */
	private static final void copyInteger(String key, ContentValues from,
			ContentValues to) {
		Integer i = from.getAsInteger(key);
		if (i != null) {
			to.put(key, i);
		}
	}

	/**
	 * A key that is missing or null in the source ends up holding defaultValue.
	 */
	private static final void copyStringWithDefault(String key,
			ContentValues from, ContentValues to, String defaultValue) {
		copyString(key, from, to);

		if (!to.containsKey(key)) {
			to.put(key, defaultValue);
		}
	}

	private static final void copyBoolean(String key, ContentValues from,
			ContentValues to) {
		Boolean b = from.getAsBoolean(key);

		if (b != null) {
			to.put(key, b);
		}
	}

	private static final void copyLong(String key, ContentValues from,
			ContentValues to) {
		Long l = from.getAsLong(key);

		if (l != null) {
			to.put(key, l);
		}
	}

	private static final void copyString(String key, ContentValues from,
			ContentValues to) {
		String s = from.getAsString(key);

		if (s != null) {
			to.put(key, s);
		}
	}

	/**
	 * Returns the number of rows changed; empty values skip the database call and return 0, and a
	 * SQLException is printed and also gives 0.
	 */
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		int ret = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int match = URI_MATCHER.match(uri);

		if (match != 1 && match != 2) {
			throw new UnsupportedOperationException("Cannot update URI: " + uri);
		}

		SelectionBuilder selection = getSelection(uri, where, whereArgs, match);

		if (values.size() > 0) {
			try {
				ret = db.update("downloads", values, selection.getSelection(),
						selection.getParameters());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		// Runs even when no row changed.
		notifyDownloadChanged(uri, match);
		return ret;
	}

	/**
	 * Returns the number of rows removed, or 0 after a printed SQLException; no change
	 * notification is sent.
	 */
	public int delete(Uri uri, String where, String[] whereArgs) {
		int result = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int match = URI_MATCHER.match(uri);

		switch (match) {
		case 1:
		case 2:
			SelectionBuilder selection = getSelection(uri, where, whereArgs, match);

			try {
				result = db.delete("downloads", selection.getSelection(),
						selection.getParameters());
			} catch (SQLException e) {
				e.printStackTrace();
			}

			break;
		default:
			throw new UnsupportedOperationException("Cannot delete URI: " + uri);
		}

		return result;
	}

	/**
	 * A null projection means every column in ALL_COLUMNS; any other projection is checked column
	 * by column and fails before the query runs, while sortOrder is passed through unchecked.
	 */
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int match = URI_MATCHER.match(uri);

		if (match == -1) {
			throw new IllegalArgumentException("Unknown URI: " + uri);
		} else {
			SelectionBuilder selectionBuilder = getSelection(uri, selection, selectionArgs, match);
			String[] sel = null;

			if (projection == null) {
				sel = ALL_COLUMNS;
			} else {
				for (int i = 0; i < projection.length; ++i) {
					if (!ALLOWED_COLUMNS.contains(projection[i])) {
						throw new IllegalArgumentException("column "
								+ projection[i]
								+ " is not allowed in queries");
					}
				}

				sel = projection;
			}

			Cursor ret = db.query("downloads", sel, selectionBuilder.getSelection(),
					selectionBuilder.getParameters(), null, null, sortOrder);

			if (ret != null) {
				// The wrapper's constructor casts the database cursor to CrossProcessCursor, so
				// the cursor that query returns must implement it.
				ret = new CrossProcessCursorWrapper(ret);
			}

			if (ret != null) {
				// Observers registered on the request URI are told about changes through this
				// cursor, where the resolver accepts the URI (see notifyDownloadChanged).
				try {
					ret.setNotificationUri(context.getContentResolver(), uri);
				} catch (SecurityException e) {
					Log.d("DOWNLOAD LIBRARY", "no change notification for " + uri);
				}
			}

			return ret;
		}
	}

	/**
	 * Passes the three CrossProcessCursor window methods to the wrapped cursor, while
	 * CursorWrapper forwards every other Cursor call.
	 */
	private class CrossProcessCursorWrapper extends CursorWrapper implements
			CrossProcessCursor {
		private final CrossProcessCursor delegate;

		public CrossProcessCursorWrapper(Cursor cursor) {
			super(cursor);

			this.delegate = (CrossProcessCursor) cursor;
		}

		public void fillWindow(int position, CursorWindow window) {
			this.delegate.fillWindow(position, window);
		}

		public CursorWindow getWindow() {
			return this.delegate.getWindow();
		}

		public boolean onMove(int oldPosition, int newPosition) {
			return this.delegate.onMove(oldPosition, newPosition);
		}
	}

	/**
	 * Accepts only the table URI (code 1), returns contentUri with the new row id appended, and
	 * returns null when the insert fails. It asks for no storage permission: the app keeps its
	 * downloads in its own files, and at its target SDK WRITE_EXTERNAL_STORAGE is never granted.
	 */
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri ret = null;
		int match = URI_MATCHER.match(uri);

		if (match != 1) {
			throw new IllegalArgumentException("Unknown/Invalid URI " + uri);
		}

		ContentValues filteredValues = new ContentValues();
		copyString("uri", values, filteredValues);
		copyString("filename", values, filteredValues);
		copyString("mimetype", values, filteredValues);
		copyBoolean("no_integrity", values, filteredValues);
		copyString("_data", values, filteredValues);
		copyBoolean("allowed_download_without_wifi", values, filteredValues);

		copyInteger("destination", values, filteredValues);

		copyInteger("status", values, filteredValues);
		copyBoolean("visible", values, filteredValues);
		copyString("resouce_identity", values, filteredValues);
		copyString("notification_class", values, filteredValues);
		copyString("segment_config", values, filteredValues);
		copyString("md5_checksum", values, filteredValues);
		copyString("md5_state", values, filteredValues);
		copyString("notification_extras", values, filteredValues);
		copyString("source", values, filteredValues);
		copyInteger("check_size", values, filteredValues);
		copyInteger("duration", values, filteredValues);
		copyString("icon_url", values, filteredValues);
		copyString("use_agent", values, filteredValues);
		copyStringWithDefault("title", values, filteredValues, "");
		copyStringWithDefault("description", values, filteredValues, "");
		copyString("retried_urls", values, filteredValues);
		copyInteger("last_url_retried_times", values, filteredValues);
		copyLong("total_bytes", values, filteredValues);
		// current_bytes always starts at 0, whatever the caller supplied.
		filteredValues.put("current_bytes", 0);
		copyInteger("resource_type", values, filteredValues);
		copyStringWithDefault("resource_extras", values, filteredValues, "");
		copyLong("speed_limit", values, filteredValues);
		copyLong("speed", values, filteredValues);
		copyStringWithDefault("verify_type", values, filteredValues, "");
		copyStringWithDefault("verify_value", values, filteredValues, "");
		
		long _id = -1L;

		// The null check runs only when assertions are enabled.
		if (!assertionsOff && db == null) {
			throw new AssertionError();
		} else {
			try {
				_id = db.insert("downloads", null, filteredValues);
			} catch (SQLException ex) {
				ex.printStackTrace();
			}

			// db.insert returns -1 on failure, and a caught SQLException also leaves _id at -1.
			if (_id == -1L) {
				Log.d("DOWNLOAD LIBRARY", "insert " + uri + " into database error!");
			} else {
				// match is always 1 here, so notifyDownloadChanged notifies the whole table.
				notifyDownloadChanged(uri, match);
				ret = ContentUris.withAppendedId(
						DownloadConstants.Downloads.contentUri, _id);
			}

			return ret;
		}
	}

	static {
		// desiredAssertionStatus reports whether assertions would be enabled for this class when
		// it is initialized.
		assertionsOff = !DownloadProvider.class.desiredAssertionStatus();
		URI_MATCHER = new UriMatcher(-1);
		URI_MATCHER.addURI("com.zalneren.mario.download", "downloads", 1);
		URI_MATCHER.addURI("com.zalneren.mario.download", "downloads/#", 2);
		// The default projection for query and the source of ALLOWED_COLUMNS.
		ALL_COLUMNS = new String[] { "_id", "uri", "current_bytes",
				"description", "destination", "filename", "visible", "lastmod",
				"mimetype", "_data", "notification_class",
				"notification_extras", "resource_type", "resource_extras",
				"status", "resouce_identity", "no_integrity", "title",
				"failed_times", "total_bytes", "use_agent", "etag", "source",
				"check_size", "icon_url", "duration",
				"allowed_download_without_wifi", "retried_urls",
				"segment_config", "last_url_retried_times", "md5_checksum",
				"md5_state", "last_url_retried_times", "speed_limit", "speed",
				"verify_type", "verify_value" };
		ALLOWED_COLUMNS = new HashSet<String>();
		int i = 0;

		// Copies every name into the set; a name listed twice is stored once.
		while (i < ALL_COLUMNS.length) {
			ALLOWED_COLUMNS.add(ALL_COLUMNS[i]);
			++i;
		}
	}
}
