/*
 * Reads display metrics and orientation, and converts dp to pixels with a density cached after the
 * first call.
 */
package com.rennoza.eurgoapp.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenUtil {

  /**
   * Returns widthPixels in landscape and heightPixels otherwise, the side along the long axis of
   * the current orientation.
   */
  public static int getLongerScreenSide(Context context) {
    DisplayMetrics metrics = getDisplayMetrics(context);
    return isLandscape(context) ? metrics.widthPixels : metrics.heightPixels;
  }

  private static float density = 0;
  private static float scale = 0;

  /**
   * Density is read once and cached statically, so later calls ignore the context; adding 0.5
   * rounds to nearest, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
   */
  public static int dpToPx(Context context, float dp) {
    if (density > 0) {
      return (int) (dp * density + 0.5f);
    } else {
      density = getDisplayMetrics(context).density;
      return (int) (dp * density + 0.5f);
    }
  }

  public static DisplayMetrics getDisplayMetrics(Context context) {
    return context.getResources().getDisplayMetrics();
  }

  public static boolean isLandscape(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }
}
