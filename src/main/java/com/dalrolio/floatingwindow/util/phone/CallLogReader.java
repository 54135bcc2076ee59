package com.dalrolio.floatingwindow.util.phone;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.dalrolio.floatingwindow.model.PhoneContact;

import java.util.ArrayList;

/**
 * Reads the system call log, keeping only entries that have a cached name.
 * 
 * @see PhoneContact
 * 
 */
public class CallLogReader {

	/**
	 * Never returns null. If the query throws or gives no cursor, the list comes back empty. Rows
	 * whose cached name is null or empty are dropped, and order follows the provider's default
	 * sort.
	 */
	public static ArrayList getCallLogs(Context context) {
		// read all system call logs
		ArrayList logs = new ArrayList();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[] {
					CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
					CallLog.Calls.TYPE, CallLog.Calls.DATE }, null, null,
					CallLog.Calls.DEFAULT_SORT_ORDER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (cursor != null) {
			for (int i = 0; i < cursor.getCount(); i++) {
				PhoneContact entity = new PhoneContact();
				cursor.moveToPosition(i);
				// Column indexes 0 to 2 follow the projection order above; change both together.
				entity.setNumber(cursor.getString(0));
				String name = cursor.getString(1);
				entity.setName(name);
				entity.setType(cursor.getInt(2));
				if (name != null && !"".equals(name)) {
					logs.add(entity);
				}
			}
			cursor.close();
			return logs;
		}
		return logs;
	}
}
