package com.dalrolio.floatingwindow.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/**
	 * Null input gives null. Bytes that do not decode give a null bitmap inside the drawable.
	 */
	public static Drawable bytesToDrawable(byte[] bb) {
		if (bb == null) {
			return null;
		} else {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);
			return new BitmapDrawable(bitmap);
		}
	}

	/**
	 * Only a BitmapDrawable is accepted; any other Drawable fails the cast. PNG is lossless, so
	 * the quality value 100 has no effect.
	 */
	public static byte[] drawableToBytes(Drawable d) {
		if (d == null) {
			return null;
		} else {
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return out.toByteArray();
		}

	}

	/**
	 * Null gives null; otherwise PNG bytes that bytesToBitmap can read back.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		} else {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return out.toByteArray();
		}
	}

	/**
	 * Null gives null. Bytes that do not decode also give null.
	 */
	public static Bitmap bytesToBitmap(byte[] bb) {
		if (bb == null) {
			return null;
		} else {
			return BitmapFactory.decodeByteArray(bb, 0, bb.length);
		}
	}

}
