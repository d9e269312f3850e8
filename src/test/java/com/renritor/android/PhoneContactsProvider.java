/*
 * Keeps an in-memory SQLite database with a raw_contacts table and a data table joined by
 * raw_contact_id. Query and insert use the URI's first path segment as the table name. Delete
 * removes one raw contact, named by the URI's last segment, together with its data rows. Update
 * changes nothing and getType gives no type.
 */
package com.renritor.android;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/** The phone's contacts (authority com.android.contacts) for tests: raw contacts and their data rows, in memory. */
public class PhoneContactsProvider extends ContentProvider {
	/**
	 * Null until onCreate runs, so every other method depends on onCreate having been called
	 * first.
	 */
	SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// A null path gives a database held only in memory, which starts empty each time the
		// provider is created.
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type TEXT, account_name TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sort);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that id
		// becomes the last segment of the returned URI.
		return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// The selection and args passed in are ignored; only the id at the end of the URI picks
		// the rows.
		String id = uri.getLastPathSegment();
		db.delete("data", "raw_contact_id=?", new String[] { id });
		// The count covers raw_contacts rows only, so the data rows removed above do not add to
		// it.
		return db.delete("raw_contacts", "_id=?", new String[] { id });
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
