/*
 * Runs a full-screen barcode scanner. A SurfaceView shows the camera preview; once the activity is
 * resumed and the surface exists, initCamera opens the shared CameraManager driver and creates a
 * CaptureActivityHandler. handleDecode receives the decoded text, beeps and vibrates, and passes
 * the text to ApiManager.getEanDetail. An EanDetail arriving on the RxBus key "index.getItems"
 * either opens WebviewActivity with the returned URL or shows a dialog that restarts scanning. The
 * hasSurface flag links the surface callbacks with the lifecycle.
 */
package com.rennoza.eurgoapp.sdks.zbar;

import android.app.Activity;
import android.app.AlertDialog;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.entities.apis.goods.EanDetail;
import com.rennoza.eurgoapp.sdks.zbar.camera.CameraManager;
import com.rennoza.eurgoapp.sdks.zbar.decode.CaptureActivityHandler;
import com.rennoza.eurgoapp.sdks.zbar.decode.InactivityTimer;
import com.rennoza.eurgoapp.sdks.zbar.view.ViewfinderView;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.io.IOException;

import rx.Observable;
import rx.functions.Action1;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener
{
	private CaptureActivityHandler	handler;
	private ViewfinderView			viewfinderView;
	private boolean					hasSurface;
	private InactivityTimer			inactivityTimer;
	private MediaPlayer				mediaPlayer;
	private boolean					playBeep;
	private boolean					vibrate;
	private ImageView				backButton;
	private ScreenOffReceiver		screenOffReceiver			= new ScreenOffReceiver(this);
	private ImageView				flashButton;
	private boolean					lightOff					= true;
	private Observable<EanDetail>	eanDetailObservable;

	/**
	 * If opening the driver fails, a toast is shown and no handler is created, so no decoding
	 * runs. Because onPause nulls the handler, each resume builds a new one.
	 */
	private void initCamera(SurfaceHolder surfaceHolder)
	{
		try
		{
			CameraManager.get().openDriver(surfaceHolder);
		}
		catch (Exception ioe)
		{
			ToastUtil.show("无法打开相机");
			return;
		}
		if (handler == null)
		{
			handler = new CaptureActivityHandler(this);
		}
	}

	@Override
	protected void onDestroy()
	{
		// Pairs with the receiver registration in onCreate; the timer and receiver are created
		// there, so this assumes onCreate completed.
		inactivityTimer.shutdown();
		unregisterReceiver(screenOffReceiver);
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_capture);
		// CameraManager.get() is used in onResume and onPause, so init must run first.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		flashButton = (ImageView) findViewById(R.id.flash_iv);
		flashButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.button_cancel_scan);
		backButton.setOnClickListener(this);
		// Stays false until surfaceCreated, which is where the camera first opens.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, filter);
	}

	@Override
	protected void onPause()
	{
		// Decoding stops before the torch and driver are closed, so the handler never works on a
		// closed camera.
		if (handler != null)
		{
			handler.quit();
			handler = null;
		}
		CameraManager.get().closeLight();
		inactivityTimer.onPause();
		CameraManager.get().closeDriver();
		// Drops the callback added in onResume, so a surface created while paused does not open
		// the camera.
		if (!hasSurface)
		{
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		// Pairs with the register in onResume, which subscribes a new observable on every resume.
		RxBus.getInstance().unregister("index.getItems", eanDetailObservable);
		super.onPause();
	}

	public ViewfinderView getViewfinderView()
	{
		return viewfinderView;
	}

	public Handler getHandler()
	{
		return handler;
	}

	public void drawViewfinder()
	{
		viewfinderView.drawViewfinder();
	}

	public void handleDecode(String result)
	{
		// Restarts the inactivity countdown because a scan just succeeded.
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		ApiManager.getEanDetail(this, result);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		handler = null;
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// When the surface survived the pause, the camera opens now; otherwise it opens in
		// surfaceCreated.
		if (hasSurface)
		{
			initCamera(surfaceHolder);
		}
		else
		{
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent or vibrate ringer modes disable only the beep; vibration stays on.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
		inactivityTimer.onResume();

		eanDetailObservable = RxBus.getInstance().register("index.getItems", EanDetail.class);
		eanDetailObservable.subscribe(new Action1<EanDetail>()
		{
			@Override
			public void call(EanDetail eanDetail)
			{
				// An error code of 0 means the lookup found the product, and its data is opened as
				// a URL.
				if (eanDetail.getEanDetailEntity().getErrorCode() == 0)
				{
					Bundle bundle = new Bundle();
					bundle.putString("url", eanDetail.getEanDetailEntity().getData());
					Intent intent = new Intent(CaptureActivity.this, WebviewActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				else
				{
					new AlertDialog.Builder(CaptureActivity.this)
								.setMessage("该商品不存在")
								.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// restart scanning
										CaptureActivity.this.onPause();
										CaptureActivity.this.onResume();
									}
								}).create().show();
				}
			}
		});
	}

	private void initBeepSound()
	{
		// The player is built once and reused; on IOException it is left null, so
		// playBeepAndVibrate skips the sound.
		if (playBeep && mediaPlayer == null)
		{
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try
			{
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.2f, 0.2f);
				mediaPlayer.prepare();
			}
			catch (IOException e)
			{
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds.
	 */
	private static final long	VIBRATE_DURATION	= 200L;

	private void playBeepAndVibrate()
	{
		if (playBeep && mediaPlayer != null)
		{
			mediaPlayer.start();
		}
		if (vibrate)
		{
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	private final MediaPlayer.OnCompletionListener	beepListener	= new MediaPlayer.OnCompletionListener()
															{
																@Override
																public void onCompletion(MediaPlayer mediaPlayer)
																{
																	// Rewinds the beep so the next start() plays it from
																	// the beginning.
																	mediaPlayer.seekTo(0);
																}
															};

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The guard stops a second camera init if the surface is reported again.
		if (!hasSurface)
		{
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// Makes the next onResume wait for a new surface instead of reusing this holder.
		hasSurface = false;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.flash_iv:
			{
				toggleFlash();
				break;
			}
			case R.id.button_cancel_scan:
			{
				finish();
				break;
			}
		}
	}

	/**
	 * lightOff tracks the torch state, and the icon switches to the opposite action after each
	 * toggle.
	 */
	public void toggleFlash()
	{
		if (lightOff)
		{
			CameraManager.get().openLight();
			lightOff = false;
			flashButton.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_flash_off));
		}
		else
		{
			CameraManager.get().closeLight();
			lightOff = true;
			flashButton.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_flash_on));
		}
	}

	@SuppressLint("Registered")
	class ScreenOffReceiver extends BroadcastReceiver
	{
		final CaptureActivity	activity;

		ScreenOffReceiver(CaptureActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			LogUtil.logDebug("CaptureActivity", "CaptureActivity receive screen off command ++");
		}
	}
}
