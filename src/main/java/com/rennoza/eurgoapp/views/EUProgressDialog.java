/*
 * Wraps a bare ProgressBar in a Dialog with a transparent window; only outside touches are
 * disabled, so back still cancels it.
 */
package com.rennoza.eurgoapp.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框：无标题、透明底的转圈进度，请求或网页加载时显示。
 */
public class EUProgressDialog extends Dialog {

	public EUProgressDialog(Context context) {
		super(context);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(false);
	}
}
