/*
 * Works the same way for contacts: calls deleteByUserToCreate(1) on PhoneInfoDao, inserts each
 * PhoneContact in list order, then closes the DAO.
 */
package com.dalrolio.floatingwindow.loader;

import android.content.Context;

import com.dalrolio.floatingwindow.database.PhoneInfoDao;
import com.dalrolio.floatingwindow.model.PhoneContact;

import java.util.ArrayList;

public class ContactSaver {

	public static void saveContacts(final Context context, ArrayList contactList) {
		// With a null or empty list no DAO is opened, so stored contacts stay as they were.
		if (contactList != null && contactList.size() > 0) {
			
			PhoneInfoDao contactDao = new PhoneInfoDao(context);
			contactDao.deleteByUserToCreate(1);
			int contactListSize = contactList.size();

			for (int j = 0; j < contactListSize; j++) {
				contactDao.insert((PhoneContact) contactList.get(j));
			}
			

			contactDao.close();

		}
	}
}
