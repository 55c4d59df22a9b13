/*
 * Draws the scanner overlay on every redraw and works out the box again from the current view
 * size, so the box follows size changes.
 */
package com.rennoza.eurgoapp.sdks.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the camera preview: a dimmed mask around a square box where the code is aimed, with
 * a scan line across its middle.
 */
public final class ViewfinderView extends View
{
	private static final int	MASK_COLOR	= 0x80000000;
	private static final int	FRAME_COLOR	= 0xFFFFFFFF;
	private static final int	LINE_COLOR	= 0xFF22CC66;

	private final Paint			paint		= new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect			frame		= new Rect();

	public ViewfinderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		int width = getWidth();
		int height = getHeight();
		// The box side is two thirds of the shorter edge: a 1080x1920 view gives side 720 and a
		// box spanning 180..900 across and 600..1320 down.
		int side = Math.min(width, height) * 2 / 3;
		frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		// The four rectangles above, left of, right of and below the box do not overlap, so no
		// area is darkened twice by the translucent mask.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		paint.setStyle(Paint.Style.STROKE);
		// The 2 dp stroke is turned into pixels with the screen density.
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame, paint);
		paint.setColor(LINE_COLOR);
		canvas.drawLine(frame.left, frame.centerY(), frame.right, frame.centerY(), paint);
	}

	public void drawViewfinder()
	{
		invalidate();
	}
}
