package com.rennoza.eurgoapp.activities;

import android.app.Notification;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.VersionUtils;

class MainActivity$1 extends Handler {

	MainActivity$1(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			int total = msg.arg1;
			if (total < 100) {
				RemoteViews contentView = activity.downloadNotification.contentView;
				contentView.setTextViewText(R.id.percentageView, (new StringBuilder()).append(total).append("%").toString());
				contentView.setProgressBar(R.id.progressbar, 100, total, false);
			} else {
				System.out.println("\u4E0B\u8F7D\u5B8C\u6BD5!!!!!!!!!!!");
				activity.downloadNotification.flags = 16;
				activity.downloadNotification.contentView = null;
				Notification.Builder builder = new Notification.Builder(
						activity.getApplicationContext());
				builder.setContentTitle("\u4E0B\u8F7D\u5B8C\u6210");
				builder.setContentText("\u6587\u4EF6\u5DF2\u4E0B\u8F7D\u5B8C\u6BD5");
				builder.setSmallIcon(R.mipmap.ic_launcher);
				activity.downloadNotification = builder.getNotification();
				if (Build.VERSION.SDK_INT >= 16)
					;
			}
			activity.notificationManager.notify(0, activity.downloadNotification);
			break;

		case 3:
			activity.downloading = false;
			activity.notificationManager.cancel(0);
			VersionUtils.installApk(activity.apkFile, activity.getApplicationContext());
			break;

		case 4:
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
