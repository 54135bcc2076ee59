package com.dalrolio.floatingwindow.loader;

import android.content.Context;

import com.dalrolio.floatingwindow.util.phone.AppInfoLoader;

import java.util.ArrayList;

public class DataLoader {
	/**
	 * Loads installed-app items and replaces the stored set.
	 */
	public static void syncContacts(Context context) {
		ArrayList contacts = new ArrayList();
		
		contacts = AppInfoLoader.loadAppItems(context);
		saveAppItems(context, contacts);
	}
	
	public static void saveAppItems(Context context, ArrayList contacts) {
		AppItemSaver.saveAppItems(context, contacts);
	}
	
	/**
	 * Loads call-log contacts with photos and replaces the stored contacts.
	 */
	public static void syncIcons(Context context) {
		ArrayList contacts = new ArrayList();
		
		contacts = IconLoader.loadPhoneContactsWithIcons(context);
		saveContacts(context, contacts);		
	}
	
	public static void saveContacts(Context context, ArrayList contacts) {
		ContactSaver.saveContacts(context, contacts);
	}
}
