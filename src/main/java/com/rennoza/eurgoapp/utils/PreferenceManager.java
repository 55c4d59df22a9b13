/*
 * Opens the private "saveInfo" preferences once per process and keeps them with a single editor in
 * static fields; init must be called before those fields are set.
 */
package com.rennoza.eurgoapp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

  private static PreferenceManager instance;

  private static SharedPreferences preferences;

  private static SharedPreferences.Editor editor;

	private static String usernameKey = "SHARED_KEY_CURRENTUSER_USERNAME";
	private static String backupUsernameKey = "SHARED_KEY_CURRENTUSER_USERNAME";

  /**
   * Lint flags edit() without commit; the editor is kept for later writes, so the warning is
   * suppressed.
   */
  @SuppressLint("CommitPrefEdits")
  private PreferenceManager(Context context) {
    preferences = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
    editor = preferences.edit();

  }

  public static synchronized void init(Context context) {
    if (instance == null) {
      instance = new PreferenceManager(context);
    }

  }

}
