/*
 * Wrappers over android.util.Log that all go quiet when the static enabled flag is false.
 */
package com.rennoza.eurgoapp.utils;

import android.util.Log;

public class LogUtil {
  /**
   * Public and mutable, so any caller can switch all logging off or on at run time.
   */
  public static boolean enabled = true;

  public static void logDebugMessage(String message) {
    if (enabled) {
      Log.d("", "" + message);
    }
  }

  public static void logInfo(String tag, String message) {
    if (enabled) {
      Log.i(tag, "" + message);
    }
  }

  public static void logDebug(String tag, String message) {
    if (enabled) {
      Log.d(tag, "" + message);
    }
  }

  public static void logError(String tag, String message) {
    if (enabled) {
      Log.e(tag, "" + message);
    }
  }

  public static void logWarning(String tag, String message) {
    if (enabled) {
      Log.w(tag, "" + message);
    }
  }
}
