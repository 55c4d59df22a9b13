package com.rennoza.eurgoapp.sdks.zbar.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.rennoza.eurgoapp.sdks.zbar.CaptureActivity;
import com.rennoza.eurgoapp.sdks.zbar.camera.CameraManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the scan for CaptureActivity: asks the camera for a preview frame, decodes it with ZXing
 * off the main thread, then hands the code found to the activity or asks for the next frame.
 * After a code is found it waits until the activity starts a new handler.
 */
public final class CaptureActivityHandler extends Handler
{
	private static final int		DECODE				= 1;
	private static final int		DECODE_SUCCEEDED	= 2;
	private static final int		DECODE_FAILED		= 3;

	private enum State
	{
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity	activity;
	private final ExecutorService	decodeThread		= Executors.newSingleThreadExecutor();
	private final MultiFormatReader	reader				= new MultiFormatReader();
	private volatile State			state;

	public CaptureActivityHandler(CaptureActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
		state = State.PREVIEW;
		CameraManager.get().startPreview();
		CameraManager.get().requestPreviewFrame(this, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
			case DECODE:
				decode((byte[]) message.obj, message.arg1, message.arg2);
				break;
			case DECODE_SUCCEEDED:
				state = State.SUCCESS;
				activity.handleDecode((String) message.obj);
				break;
			case DECODE_FAILED:
				state = State.PREVIEW;
				CameraManager.get().requestPreviewFrame(this, DECODE);
				break;
		}
	}

	public void quit()
	{
		state = State.DONE;
		CameraManager.get().stopPreview();
		decodeThread.shutdownNow();
		removeMessages(DECODE);
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	private void decode(final byte[] data, final int width, final int height)
	{
		decodeThread.execute(new Runnable()
		{
			@Override
			public void run()
			{
				String text = null;
				try
				{
					PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
							width, height, false);
					text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
				}
				catch (ReaderException e)
				{
					// no code in this frame
				}
				finally
				{
					reader.reset();
				}
				if (state != State.DONE)
				{
					obtainMessage(text == null ? DECODE_FAILED : DECODE_SUCCEEDED, text).sendToTarget();
				}
			}
		});
	}
}
