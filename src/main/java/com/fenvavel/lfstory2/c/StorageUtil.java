/*
 * Gives the path of the folder that holds downloaded episode files.
 */
package com.fenvavel.lfstory2.c;

import android.os.Environment;

import java.io.File;

public final class StorageUtil {

	/**
	 * The folder on external storage that holds downloaded episodes, made if missing.
	 */
	public final static String getMusicDirectory() {
		File dir = new File(Environment.getExternalStorageDirectory(), "lfstory2/mp4");
		// Called on every lookup so callers can open files in the folder without checking first
		// that it exists.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
