/*
 * Builds the contact list from the call log: reads entries through CallLogReader, drops repeated
 * numbers, then attaches each number's contact photo when ContactPhotoLoader finds one.
 */
package com.dalrolio.floatingwindow.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrolio.floatingwindow.util.phone.CallLogReader;
import com.dalrolio.floatingwindow.util.phone.ContactPhotoLoader;
import com.dalrolio.floatingwindow.model.PhoneContact;

import java.util.ArrayList;

public class IconLoader {
	public static Bitmap loadIcon(Context context, String phoneNumber) {
		return ContactPhotoLoader.getContactPhoto(context, phoneNumber);
	}

	public static ArrayList loadPhoneContacts(Context context) {
		return removeDuplicates(CallLogReader.getCallLogs(context));
	}
	/**
	 * Keeps the first occurrence of each number in its original order; contains uses
	 * PhoneContact.equals, which compares numbers only, so several calls from one number collapse
	 * into one entry.
	 */
	private static ArrayList removeDuplicates(ArrayList list) {
		ArrayList temp = new ArrayList();
		for (int i=0; i < list.size(); i++) {
			if (!temp.contains(list.get(i))) {
				temp.add(list.get(i));
			}
		}
		
		return temp;
	}
	public static ArrayList loadPhoneContactsWithIcons(Context context) {
		ArrayList list = loadPhoneContacts(context);
		
		for(int i=0; i<list.size();i++) {
			Bitmap icon = loadIcon(context, ((PhoneContact) list.get(i)).number);
			// Contacts without a photo keep their null icon.
			if (null != icon)
				((PhoneContact) list.get(i)).setIcon(icon);
		}
		
		return list;
	}
}
