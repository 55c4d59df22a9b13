/*
 * Measures the grid with an effectively unbounded AT_MOST height, so GridView sizes itself to all
 * its rows.
 */
package com.rennoza.eurgoapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：高度按全部内容展开，放在可滚动的页面里使用。
 */
public class EUGridView extends GridView {

	public EUGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifted right by 2 to fit the 30 bits a MeasureSpec keeps for size.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
