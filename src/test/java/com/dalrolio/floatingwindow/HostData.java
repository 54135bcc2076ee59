package com.dalrolio.floatingwindow;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The host's call log and contacts, as the app queries them: call-log rows, and one photo that
 * the contacts provider gives for every number.
 */
public class HostData extends ContentProvider {
	static final List<Object[]> calls = new ArrayList<>();
	static byte[] photo;

	/** Registers both providers with the given calls, each a number and a cached name. */
	public static void install(byte[] contactPhoto, String... numbersAndNames) {
		calls.clear();
		for (int i = 0; i < numbersAndNames.length; i += 2) {
			calls.add(new Object[] { numbersAndNames[i], numbersAndNames[i + 1], 2, 0L });
		}
		photo = contactPhoto;
		Robolectric.setupContentProvider(HostData.class, "call_log");
		Robolectric.setupContentProvider(HostData.class, "com.android.contacts");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		if (uri.getAuthority().equals("call_log")) {
			MatrixCursor cursor = new MatrixCursor(projection);
			calls.forEach(cursor::addRow);
			return cursor;
		}
		boolean filter = uri.getPath().startsWith("/data/phones/filter");
		MatrixCursor cursor = new MatrixCursor(new String[] { filter ? "contact_id" : "data15" });
		if (photo != null) {
			cursor.addRow(new Object[] { filter ? 1L : photo });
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
