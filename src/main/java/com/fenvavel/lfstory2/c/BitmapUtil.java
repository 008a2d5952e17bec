/*
 * Loads a bitmap from the app's assets for display.
 */
package com.fenvavel.lfstory2.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtil {

	/**
	 * Decodes the asset at path, or returns null when there is none.
	 */
	public final static Bitmap loadBitmap(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			try {
				// decodeStream returns null itself for data it can't decode, and the stream is
				// closed either way.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
