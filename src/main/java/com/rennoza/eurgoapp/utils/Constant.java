/*
 * Holds the shared camera folder, "Camera" under the public DCIM directory.
 */
package com.rennoza.eurgoapp.utils;

import android.os.Environment;

import java.io.File;

public class Constant {

	/** Where camera shots are written. */
	public static final File PHOTO_DIR = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
}
