package com.rennoza.eurgoapp.sdks.zbar.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the scanner's camera, a device that is not reached here. Its preview frames are
 * the ones handed to offerFrame by a run or a test: grey-scale, one byte a pixel, row by row (the
 * Y plane that a camera's NV21 preview frame starts with, so such a frame may be given as is).
 * A frame waits until the scan asks for one while the preview runs; each frame is delivered once.
 */
public final class CameraManager
{
	private static CameraManager	cameraManager;

	private boolean					open;
	private boolean					previewing;
	private Handler					previewHandler;
	private int						previewMessage;
	private byte[]					frame;
	private int						frameWidth;
	private int						frameHeight;

	public static void init(Context context)
	{
		if (cameraManager == null)
		{
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get()
	{
		return cameraManager;
	}

	public synchronized void openDriver(SurfaceHolder holder) throws IOException
	{
		open = true;
	}

	public synchronized void closeDriver()
	{
		stopPreview();
		open = false;
	}

	public synchronized void startPreview()
	{
		previewing = open;
	}

	public synchronized void stopPreview()
	{
		previewing = false;
		previewHandler = null;
	}

	/** The torch; there is none on this stand-in. */
	public void openLight()
	{
	}

	public void closeLight()
	{
	}

	/**
	 * The next frame goes to the handler as message what, with arg1 the width, arg2 the height and
	 * obj the frame.
	 */
	public synchronized void requestPreviewFrame(Handler handler, int what)
	{
		previewHandler = handler;
		previewMessage = what;
		deliverFrame();
	}

	/** What the camera sees next. */
	public synchronized void offerFrame(byte[] luminance, int width, int height)
	{
		frame = luminance;
		frameWidth = width;
		frameHeight = height;
		deliverFrame();
	}

	private void deliverFrame()
	{
		if (previewing && previewHandler != null && frame != null)
		{
			previewHandler.obtainMessage(previewMessage, frameWidth, frameHeight, frame).sendToTarget();
			previewHandler = null;
			frame = null;
		}
	}
}
