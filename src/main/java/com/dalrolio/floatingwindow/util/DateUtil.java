package com.dalrolio.floatingwindow.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String formatNow() {

		// A new formatter is made on each call, so callers share no SimpleDateFormat state.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		return sdf.format(new Date(System.currentTimeMillis()));

	}

}
