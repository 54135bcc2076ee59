package com.dalrolio.floatingwindow;

import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import com.dalrolio.floatingwindow.database.AppInfoDao;
import com.dalrolio.floatingwindow.database.PhoneInfoDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The host's data: installed apps, and the call log and contacts as the app queries them (call-log
 * rows, and one photo that the contacts provider gives for every number).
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

	/** Installs an app with a launcher entry; flags such as ApplicationInfo.FLAG_SYSTEM may be given. */
	public static void installApp(String packageName, String label, int flags) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		ShadowPackageManager packages = org.robolectric.Shadows
				.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	/**
	 * Waits up to a minute for the loader's threads (TaskWorker) to end, so that the tables are
	 * read after a whole loading pass.
	 */
	public static void awaitLoader() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().equals("com.dalrolio.floatingwindow.loader.TaskWorker")) {
				thread.join(60000);
			}
		}
	}

	/** The app shortcuts stored with this appIsUserToCreate value (1 installed, 2 in a slot), or null. */
	public static ArrayList storedApps(int userToCreate) {
		AppInfoDao dao = new AppInfoDao(RuntimeEnvironment.getApplication());
		ArrayList apps = dao.listByUserToCreate(userToCreate);
		dao.close();
		return apps;
	}

	/** The contacts stored with this phoneIsUserToCreate value (1 call log, 2 in a slot), or null. */
	public static ArrayList storedContacts(int userToCreate) {
		PhoneInfoDao dao = new PhoneInfoDao(RuntimeEnvironment.getApplication());
		ArrayList contacts = dao.listByUserToCreate(userToCreate);
		dao.close();
		return contacts;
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
