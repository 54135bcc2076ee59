package com.dalrolio.floatingwindow.util.phone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.IOException;
import java.io.InputStream;

public class ContactPhotoLoader {

	/**
	 * Decodes the photo of the first contact matching the number. Returns null when nothing
	 * matches or the contact has no photo stream.
	 */
	public static Bitmap getContactPhoto(Context context, String tel) {

		Bitmap photo = null;
		Uri uri = Uri.parse("content://com.android.contacts/data/phones/filter"
				+ '/' + tel);
		ContentResolver resolver = context.getContentResolver();

		Cursor c = resolver.query(uri, null, null, null, null);
		// When several contacts share the number, only the first row is used.
		if (c.getCount() > 0) {
			c.moveToFirst();
			Long contactid = c.getLong(c
					.getColumnIndex("contact_id"));
			Uri contactUri = ContentUris.withAppendedId(
					ContactsContract.Contacts.CONTENT_URI, contactid);
			InputStream is = ContactsContract.Contacts
					.openContactPhotoInputStream(resolver, contactUri);
			photo = BitmapFactory.decodeStream(is);
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		c.close();

		return photo;
	}

}
