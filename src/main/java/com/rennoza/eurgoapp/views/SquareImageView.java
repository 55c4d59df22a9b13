/*
 * Lets ImageView measure as usual, then forces the height to the measured width, so a view 300 px
 * wide becomes 300×300 whatever height spec it got.
 */
package com.rennoza.eurgoapp.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * 正方形图片：高度等于宽度，用于图片网格。
 */
public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = getMeasuredWidth();
		setMeasuredDimension(size, size);
	}
}
