/*
 * Frees memory by killing eligible background processes and reports memory figures from
 * /proc/meminfo. Both memory methods read the file once into one shared 1024-byte buffer, walk it
 * line by line, match a key only at a line start with matchesAt and read the number after it with
 * parseMemValue; results are in bytes, or 0 when the file can't be read.
 */
package com.dalrolio.floatingwindow.overlay;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MemoryCleaner {
	private Context context;
	byte[] buffer = new byte[1024];

	public MemoryCleaner(Context context) {
		this.context = context;
	}

	/**
	 * Scans from i to the end of the line for the first digit, parses that run of digits and
	 * multiplies by 1024 to turn kB into bytes; e.g. after MemFree the text ":   123456 kB" yields
	 * 126418944, and a line with no digits yields 0.
	 */
	private long parseMemValue(byte[] buffer, int i) {
		// nextchar valid?
		while (i < buffer.length && buffer[i] != '\n') {
			// digit?
			if (buffer[i] >= '0' && buffer[i] <= '9') {
				// parse int
				int j;
				for (j = i + 1; j < buffer.length; j++)
					if (buffer[j] < '0' || buffer[j] > '9')
						break;
				return (Integer.parseInt(new String(buffer, 0, i, j - i)) * 1024L);
			}
			i++;
		}
		return 0;
	}

	private boolean matchesAt(byte[] fileMem, int idx, String pattern) {
		int i = 0, j = pattern.length();
		// Matches only when the pattern plus at least one more byte fits in the array, so a key
		// ending exactly at the array's end is not found.
		if (idx + j < fileMem.length) {
			while (i < j) {
				if (fileMem[idx + i] != pattern.charAt(i))
					break;
				i++;
			}
		}
		return idx + j < fileMem.length && i == j;
	}

	/**
	 * Exact process names that are never killed.
	 */
	private ArrayList protectedProcesses() {
		ArrayList packageNames = new ArrayList();
		packageNames.add("mdd.sdk.service.BootService");
		packageNames.add("com.dalrolio.floatingwindow");
		return packageNames;
	}

	/**
	 * Higher importance values mean less important processes, so a level of 400 (background)
	 * spares foreground and visible ones; returns how many kill calls were made.
	 */
	public int killProcesses(int unimportantLevel) {
		ArrayList protectedProcesses = protectedProcesses();
		int killNumber = 0;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = manager
				.getRunningAppProcesses();
		int procCount = processInfos.size();
		for (int i = 0; i < procCount; i++) {

			String processName = processInfos.get(i).processName;

			Log.d("ZQX", "process name: " + processName + "  "
					+ processInfos.get(i).importance);

			try {
				// The process name is looked up as a package name; a process whose name is not an
				// installed package throws, is logged and skipped.
				ApplicationInfo ai = context.getPackageManager()
						.getApplicationInfo(
								processName,
								PackageManager.GET_UNINSTALLED_PACKAGES
										| PackageManager.GET_DISABLED_COMPONENTS);

				// skip system processes or protected processes

				if ((processInfos.get(i).importance >= unimportantLevel)
						&& ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
						&& !protectedProcesses
								.contains(processInfos.get(i).processName)) {

					// killBackgroundProcesses exists from Froyo on; earlier releases use
					// restartPackage.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						manager.killBackgroundProcesses(processInfos.get(i).processName);
					} else {
						manager.restartPackage(processInfos.get(i).processName);
					}

					killNumber++;
					Log.d("ZQX", "kill : " + processInfos.get(i).processName
							+ "  " + processInfos.get(i).importance);
				}

			} catch (Exception e) {
				Log.w("ZQX", "Exception caught: " + e);
				continue;
			}
		}
		return killNumber;
	}

	public long getFreeMemory() {
		try {
			FileInputStream is = new FileInputStream("/proc/meminfo");
			int len = is.read(buffer);
			is.close();
			final int BUFLEN = buffer.length;
			long memFree = 0;
			long cached = 0;
			for (int i = 0; i < len; i++) {
				// Stops matching once both keys are found; keys are checked only at a line start,
				// so a line such as SwapCached does not count as Cached.
				if (memFree == 0 || cached == 0) {
					if (matchesAt(buffer, i, "MemFree")) {
						i += 7;
						memFree = parseMemValue(buffer, i);
					} else if (matchesAt(buffer, i, "Cached")) {
						i += 6;
						cached = parseMemValue(buffer, i);
					}
				}
				// Moves i to the newline so the loop increment lands on the next line's first
				// byte.
				while (i < BUFLEN && buffer[i] != '\n') {
					i++;
				}
			}
			return memFree + cached;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return 0;
	}

	public long getTotalMemory() {
		try {
			FileInputStream is = new FileInputStream("/proc/meminfo");
			int len = is.read(buffer);
			is.close();
			final int BUFLEN = buffer.length;
			for (int i = 0; i < len; i++) {
				if (matchesAt(buffer, i, "MemTotal")) {
					i += 8;
					// Returns the first MemTotal value found; the method gives 0 if that key is
					// not in the bytes read.
					return parseMemValue(buffer, i);
				}
				while (i < BUFLEN && buffer[i] != '\n') {
					i++;
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return 0;

	}

}
