/*
 * Sizes the popup once, when it is built, from the display width; it is focusable, so it takes key
 * input while shown.
 */
package com.rennoza.eurgoapp.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 侧边弹出框：占屏幕宽度的五分之四、整屏高，可获取焦点，点击外部关闭。
 */
public class EUPopWindows extends PopupWindow {

	public EUPopWindows(Context context, View contentView) {
		// Integer arithmetic: a display 1080 px wide gives 1080 * 4 / 5 = 864 px.
		super(contentView, context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
