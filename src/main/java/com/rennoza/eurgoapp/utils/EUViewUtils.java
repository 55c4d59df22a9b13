/*
 * Sets compound drawables on text views and sizes a popup to its measured content, capped at a
 * target height. The popup is shown once so its children get laid out, pre-draw listeners add
 * their measured heights into two static counters, and the last listener to fire resizes and
 * re-shows the popup and reveals another view.
 */
package com.rennoza.eurgoapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

public class EUViewUtils {
  /**
   * setCompoundDrawables draws nothing for a drawable without bounds, so they are set to the
   * drawable's minimum size first.
   */
  public static void setTopDrawable(Context context, int drawable, TextView
      textView) {
    Drawable top = ContextCompat.getDrawable(context, drawable);
    top.setBounds(0, 0,
        top.getMinimumWidth(), top.getMinimumHeight());
    textView.setCompoundDrawables(null, top, null, null);
  }

  /**
   * Static, so this and the child counter below are shared by every showPopupFitHeight call and
   * reset at the start of each.
   */
  static int totalHeight = 0;

  static int measuredChildCount = 0;

  public static void showPopupFitHeight(final View anchorView, final PopupWindow popupWindow, final View revealView, final
  int targetHeight) {
    //将PopupWindow弹出
    //注意，这里一定要将PopupWindow弹出，刚刚才能获取到View高度
    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    //后面获取PopupWindow其实就是在获取布局
    //获取PopupWindow的内容view
    final ViewGroup container = (ViewGroup) popupWindow.getContentView();
    //计算子View的measureHeight高度
    totalHeight = 0;
    measuredChildCount = 0;
    for (int i = 0; i < container.getChildCount(); i++) {
      View child;
      // For a ScrollView its content child is measured instead, so the height of all the content
      // counts rather than the ScrollView's own.
      if (container.getChildAt(i) instanceof ScrollView) {
        child = ((ScrollView) container.getChildAt(i)).getChildAt(0);
      } else {
        child = container.getChildAt(i);
      }
      child.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
          // Each listener removes itself so its child is counted once; returning true lets the
          // draw go ahead.
          child.getViewTreeObserver().removeOnPreDrawListener(this);
          totalHeight += child.getMeasuredHeight();
          measuredChildCount++;
          // Only the last child to report resizes: children of 200, 300 and 150 px with a 500 px
          // target give min(650, 500) = 500.
          if (measuredChildCount == container.getChildCount()) {
            popupWindow.setHeight(Math.min(totalHeight, targetHeight));
            // Dismissing and showing again applies the new height at the same bottom position.
            popupWindow.dismiss();
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            revealView.setVisibility(View.VISIBLE);
          }
          return true;
        }
      });
    }
  }
}
