package com.dalrolio.floatingwindow.loader;

import android.content.Context;

import com.dalrolio.floatingwindow.database.AppInfoDao;
import com.dalrolio.floatingwindow.model.AppItem;

import java.util.ArrayList;

public class AppItemSaver {

	/**
	 * Replaces the stored items. It deletes via deleteByUserToCreate(1), then inserts every
	 * element, which must be an AppItem. A null or empty list leaves the store untouched.
	 */
	public static void saveAppItems(final Context context, ArrayList contactList) {
		if (contactList != null && contactList.size() > 0) {
			
			AppInfoDao contactDao = new AppInfoDao(context);
			contactDao.deleteByUserToCreate(1);
			int contactListSize = contactList.size();

			for (int j = 0; j < contactListSize; j++) {
				contactDao.insert((AppItem) contactList.get(j));
			}
			

			contactDao.close();

		}
	}
}
