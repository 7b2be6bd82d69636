/*
 * Serves two fixed phone-book entries as a contacts provider. query ignores its uri, projection,
 * selection and sort order and returns both rows with display-name and number columns, while
 * insert, delete and update change nothing.
 */
package com.brinevan;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/** The phone's contacts as the host would hold them: a few names with numbers. */
public class PhoneBook extends ContentProvider {

	/**
	 * Benny is the entry the main screen turns into user BEN; Plumber never becomes a tile in
	 * InviteTest.
	 */
	static final String[][] ENTRIES = { { "Benny", "+1 555 010 0002" }, { "Plumber", "+1 555 999 1234" } };

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { Phone.DISPLAY_NAME, Phone.NUMBER });
		for (String[] entry : ENTRIES) {
			cursor.addRow(entry);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
