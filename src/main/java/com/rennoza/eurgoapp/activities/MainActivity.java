/*
 * Hosts four tab fragments in a fragment tab host and handles back-key navigation and in-app
 * updates. loadData subscribes to the bus topic "index.getAppVersion" and requests the version.
 * When a newer version arrives, VersionAction asks whether to download, and DownloadUpdateListener
 * starts the download and a progress notification. DownloadHandler then turns progress, finish and
 * failure messages into notification updates, installation or a toast. The downloading flag, apk
 * file, version data and notification are activity fields that these nested classes read and
 * write, and the subscription is dropped in onDestroy.
 */
package com.rennoza.eurgoapp.activities;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.apis.common.GetVersion;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.fragments.main.CartFragment;
import com.rennoza.eurgoapp.fragments.main.HomeFragmentWeb;
import com.rennoza.eurgoapp.fragments.main.SortFragmentWeb;
import com.rennoza.eurgoapp.fragments.main.UserFragment;
import com.rennoza.eurgoapp.sdks.huanxin.HuanXinLogin;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.EUViewUtils;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.VersionUtils;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import java.io.File;

import rx.Observable;
import rx.functions.Action1;

public class MainActivity extends BaseActivity {

	@Bind(android.R.id.tabhost)
	EUFragmentTabHost mTabHost;

	/**
	 * The three arrays are parallel: index i gives the fragment class, the tag and label, and the
	 * icon of tab i, so they must keep the same length and order; initViews loops over
	 * mTextArray.length.
	 */
	private Class fragmentArray[] = new Class[] { HomeFragmentWeb.class,
			SortFragmentWeb.class, CartFragment.class, UserFragment.class };
	private String mTextArray[] = { "首页", "分类", "购物车", "我的" };
	private int tabIconIds[] = new int[] { R.drawable.home,
			R.drawable.sort, R.drawable.cart, R.drawable.user };
	private LayoutInflater layoutInflater;

	private View getTabView(int index) {
		// Needs layoutInflater, which initManagers sets before the tabs are built in initViews.
		View tabView = layoutInflater.inflate(R.layout.tab_main, null);
		TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_main);
		EUViewUtils.setTopDrawable(this, tabIconIds[index], textView);
		textView.setText(mTextArray[index]);
		return tabView;
	}

	private long lastBackPressTime = 0L;

	/**
	 * A press more than 2000 ms after the recorded one only shows a toast and records the time; a
	 * press within 2000 ms finishes the activity. E.g. presses 1500 ms apart exit, while presses
	 * 2500 ms apart show the toast again and restart the window.
	 */
	private void exitOnDoubleBack() {
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtil.show("再按一次返回键退出应用");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	private Observable<GetVersion> versionObservable;
	
	@Override
	protected void loadData() {
		// The returned observable is kept so onDestroy can unregister it from the same topic.
		versionObservable = RxBus.getInstance().register("index.getAppVersion", GetVersion.class); 
		versionObservable.subscribe(new VersionAction(this));
		ApiManager.getAppVersion(this, "1");
	}
	
	File downloadDir;
	File apkFile;
	GetVersion.VersionData.DataEntity versionData;
	Notification downloadNotification;
	public NotificationManager notificationManager;
	boolean downloading = false;
	/**
	 * Download state shared by DownloadHandler and the dialog listeners; downloading keeps a
	 * second update dialog from opening while a download runs.
	 */
	Handler downloadHandler = new DownloadHandler(this);

	@SuppressWarnings("deprecation")
	public void showDownloadNotification(){
		long when = System.currentTimeMillis();
		downloadNotification = new Notification(R.mipmap.ic_launcher, "开始下载",when);
		// An ongoing event cannot be swiped away while the download runs.
		downloadNotification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.download_progress);
		contentView.setTextViewText(R.id.textview, "Shopper.apk 正在下载...");
		downloadNotification.contentView = contentView;
		//发出状态栏通知
		notificationManager.notify(0, downloadNotification);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initViews() {
		initManagers();
		// setup must run before addTab; R.id.content is the container the tab fragments are placed
		// in.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.content);
		mTabHost.getTabWidget().setDividerDrawable(null);
		for (int i = 0; i < mTextArray.length; i++) {
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextArray[i]).setIndicator(
					getTabView(i));
			mTabHost.addTab(tabSpec, fragmentArray[i], null);
		}
		// Chat login is attempted once the tabs exist, with whatever User.getCurrent returns.
		HuanXinLogin.login(this, User.getCurrent());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key-down events are consumed here. On tab 2 an open cart popup is closed; on tab 0
		// the web view steps back through its history; otherwise the double-press exit runs. The
		// casts rely on positions 0 and 2 in fragmentArray.
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(mTabHost.getCurrentTab() == 2
					&& ((CartFragment)mTabHost.getCurrentFragment()).isPopupShowing()){
					((CartFragment) mTabHost.getCurrentFragment()).dismissPopup();
			}
			else if(mTabHost.getCurrentTab() == 0
					&& ((HomeFragmentWeb)mTabHost.getCurrentFragment()).getWebView().canGoBack()){
					HomeFragmentWeb fragment = (HomeFragmentWeb) mTabHost.getCurrentFragment();
					if(fragment.getWebView().canGoBack()){
						fragment.getWebView().goBack();
					}
			}
			else {
				exitOnDoubleBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static int requestCode = 100;

	protected void initManagers() {
		// Asks ActivityManager to finish the activities it tracks; SplashActivity adds itself
		// there in its initViews.
		ActivityManager.getInstance().finishAll();
		layoutInflater = LayoutInflater.from(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super first runs the chat login for codes 1, 5 and 8; codes 1 and 5 here also refresh
		// the fragment of tab 0.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
		case 5:
			((HomeFragmentWeb)mTabHost.getFragment(0)).refresh();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		RxBus.getInstance().unregister("index.getAppVersion", versionObservable); 
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        setIntent(intent);
        // A "tab" extra switches to that tab index when the running activity receives a new
        // intent; a missing extra gives -1 and leaves the current tab.
        int currentTab = getIntent().getIntExtra("tab", -1);
		if(currentTab != -1) {
			mTabHost.setCurrentTab(currentTab);
		}
    }

	/**
	 * Created in a field initializer while the activity is constructed, so it handles messages on
	 * that thread's looper. Message codes: 2 carries a percentage in arg1, 3 means the file is
	 * complete, 4 means the download failed.
	 */
	static class DownloadHandler extends Handler {

		DownloadHandler(MainActivity mainActivity) {
			activity = mainActivity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				int total = msg.arg1;
				// Below 100 the custom view shows the percentage, e.g. arg1 = 42 sets the text
				// "42%" and the bar to 42 of 100. At 100 or more the notification is replaced by a
				// standard one from Notification.Builder.
				if (total < 100) {
					RemoteViews contentView = activity.downloadNotification.contentView;
					contentView.setTextViewText(R.id.percentageView, total + "%");
					contentView.setProgressBar(R.id.progressbar, 100, total, false);
				} else {
					System.out.println("\u4E0B\u8F7D\u5B8C\u6BD5!!!!!!!!!!!");
					activity.downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
					activity.downloadNotification.contentView = null;
					Notification.Builder builder = new Notification.Builder(
							activity.getApplicationContext());
					builder.setContentTitle("\u4E0B\u8F7D\u5B8C\u6210");
					builder.setContentText("\u6587\u4EF6\u5DF2\u4E0B\u8F7D\u5B8C\u6BD5");
					builder.setSmallIcon(R.mipmap.ic_launcher);
					activity.downloadNotification = builder.getNotification();
				}
				// Re-posted under id 0 so the existing entry is updated instead of a second one
				// being added.
				activity.notificationManager.notify(0, activity.downloadNotification);
				break;

			case 3:
				// Clears the flag so a later version result can offer the dialog again, removes
				// the progress entry, then installs the saved apk.
				activity.downloading = false;
				activity.notificationManager.cancel(0);
				VersionUtils.installApk(activity.apkFile, activity.getApplicationContext());
				break;

			case 4:
				// The flag is cleared and the entry removed, as on success, before the toast is
				// shown.
				activity.downloading = false;
				activity.notificationManager.cancel(0);
				ToastUtil.show("\u7F51\u7EDC\u51FA\u9519,\u4E0B\u8F7D\u5931\u8D25!");
				break;

			default:
				break;
			}
		}

		final MainActivity activity;
	}

	static class VersionAction implements Action1<GetVersion> {

		VersionAction(MainActivity mainActivity) {
			activity = mainActivity;
		}

		@Override
		public void call(GetVersion t) {
			onVersionResult(t);
		}

		/**
		 * Proceeds only when the error code is 0; any other code shows the server's error message.
		 * A newer version opens the download dialog, or only a toast if a download is already
		 * running; a version that is not newer does nothing.
		 */
		public void onVersionResult(GetVersion getVersion) {
			LogUtil.logInfo(activity.tag, activity.gson.toJson(getVersion));
			if (getVersion.getNetData().getErrorCode() == 0) {
				activity.versionData = getVersion.getNetData().getData();
				String currentVersion = VersionUtils.getVersionName(activity.getApplicationContext());
				if (VersionUtils.hasNewVersion(activity.versionData.getVersion_code(), currentVersion)) {
					if (!activity.downloading)
						new AlertDialog.Builder(activity).setTitle("\u53D1\u73B0\u65B0\u7248\u672C:"
								+ activity.versionData.getVersion_code()
								+ ",\u662F\u5426\u4E0B\u8F7D\u66F4\u65B0? ")
								.setPositiveButton(R.string.ok, new DownloadUpdateListener(this))
								.setNegativeButton(R.string.cancel, new CancelUpdateListener(this))
								.create().show();
					else
						ToastUtil.show("\u6B63\u5728\u4E0B\u8F7D!");
				}
			} else {
				ToastUtil.show(getVersion.getNetData().getErrorMessge());
			}
		}

		final MainActivity activity;
	}

	/**
	 * Only closes the dialog; no state changes.
	 */
	static class CancelUpdateListener implements DialogInterface.OnClickListener {

		CancelUpdateListener(VersionAction versionAction) {
			parent = versionAction;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

		final VersionAction parent;
	}

	/**
	 * Order matters: notificationManager must be set before showDownloadNotification, and both
	 * paths before downloadApk. The file name embeds the version code, e.g. version "2.1" gives
	 * Shopper/Shopper2.1.apk in the app's external files directory.
	 */
	static class DownloadUpdateListener implements DialogInterface.OnClickListener {

		DownloadUpdateListener(VersionAction versionAction) {
			parent = versionAction;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			parent.activity.notificationManager = (NotificationManager) parent.activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			parent.activity.downloadDir = new File(parent.activity.getExternalFilesDir(null), "Shopper/");
			parent.activity.apkFile = new File(parent.activity.getExternalFilesDir(null),
			"Shopper/Shopper" + parent.activity.versionData.getVersion_code() + ".apk");
			parent.activity.showDownloadNotification();
			VersionUtils.downloadApk(parent.activity.downloadDir, parent.activity.apkFile, parent.activity.versionData.getVersion_address(), parent.activity.downloadHandler);
			// Set once the download has started, so a later version result shows the toast instead
			// of the dialog.
			parent.activity.downloading = true;
		}

		final VersionAction parent;
	}
}
