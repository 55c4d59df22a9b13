package com.rennoza.eurgoapp.activities;

import android.app.NotificationManager;
import android.content.DialogInterface;

import com.rennoza.eurgoapp.utils.VersionUtils;

import java.io.File;

class MainActivity$2$2 implements DialogInterface.OnClickListener {

	MainActivity$2$2(MainActivity$2 versionAction) {
		parent = versionAction;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.activity.notificationManager = (NotificationManager) parent.activity.getApplicationContext().getSystemService("notification");
		parent.activity.downloadDir = new File(parent.activity.getExternalFilesDir(null), "Shopper/");
		parent.activity.apkFile = new File(parent.activity.getExternalFilesDir(null),
		"Shopper/Shopper" + parent.activity.versionData.getVersion_code() + ".apk");
		parent.activity.showDownloadNotification();
		VersionUtils.downloadApk(parent.activity.downloadDir, parent.activity.apkFile, parent.activity.versionData.getVersion_address(), parent.activity.downloadHandler);
		parent.activity.downloading = true;
	}

	final MainActivity$2 parent;
}
