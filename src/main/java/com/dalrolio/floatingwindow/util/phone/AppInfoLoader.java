package com.dalrolio.floatingwindow.util.phone;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalrolio.floatingwindow.model.AppItem;

import java.util.ArrayList;

public class AppInfoLoader {

	/**
	 * One AppItem for each installed app that has a launcher entry, with its label, package name
	 * and icon; the other fields keep their defaults.
	 */
	public static ArrayList loadAppItems(Context context) {
		ArrayList items = new ArrayList();
		PackageManager pm = context.getPackageManager();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			if (pm.getLaunchIntentForPackage(info.packageName) != null) {
				AppItem item = new AppItem();
				item.setLabel(info.loadLabel(pm).toString());
				item.setPackageName(info.packageName);
				item.setIcon(toBitmapDrawable(context, info.loadIcon(pm)));
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * BitmapUtil.drawableToBytes takes only a BitmapDrawable, so another kind of icon (an adaptive
	 * one, say) is drawn onto a bitmap first.
	 */
	private static Drawable toBitmapDrawable(Context context, Drawable icon) {
		if (icon instanceof BitmapDrawable) {
			return icon;
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1),
				Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		icon.draw(canvas);
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
