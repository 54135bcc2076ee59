/*
 * Replaces stored app entries: calls deleteByUserToCreate(1) on AppInfoDao, inserts every item in
 * list order, then closes the DAO.
 */
package com.dalrolio.floatingwindow.loader;

import android.content.Context;

import com.dalrolio.floatingwindow.database.AppInfoDao;
import com.dalrolio.floatingwindow.model.AppItem;

import java.util.ArrayList;

public class AppItemSaver {

	public static void saveAppItems(final Context context, ArrayList appList) {
		// Null or empty input skips the DAO entirely, so nothing is deleted.
		if (appList != null && appList.size() > 0) {
			
			AppInfoDao appDao = new AppInfoDao(context);
			appDao.deleteByUserToCreate(1);
			int appListSize = appList.size();

			for (int j = 0; j < appListSize; j++) {
				appDao.insert((AppItem) appList.get(j));
			}
			

			appDao.close();

		}
	}
}
