/*
 * Entry points for the two sync jobs: each sync reads fresh data from the device, apps through
 * AppInfoLoader and deduplicated call-log contacts with photos through IconLoader, and hands the
 * list to its saver.
 */
package com.dalrolio.floatingwindow.loader;

import android.content.Context;

import com.dalrolio.floatingwindow.util.phone.AppInfoLoader;

import java.util.ArrayList;

public class DataLoader {
	public static void syncAppItems(Context context) {
		ArrayList apps = AppInfoLoader.loadAppItems(context);
		saveAppItems(context, apps);
	}
	
	public static void saveAppItems(Context context, ArrayList apps) {
		AppItemSaver.saveAppItems(context, apps);
	}
	
	public static void syncPhoneContacts(Context context) {
		ArrayList contacts = IconLoader.loadPhoneContactsWithIcons(context);
		saveContacts(context, contacts);		
	}
	
	public static void saveContacts(Context context, ArrayList contacts) {
		ContactSaver.saveContacts(context, contacts);
	}
}
