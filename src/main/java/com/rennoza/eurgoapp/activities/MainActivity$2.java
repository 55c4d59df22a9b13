package com.rennoza.eurgoapp.activities;

import android.app.AlertDialog;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.apis.common.GetVersion;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.VersionUtils;

import rx.functions.Action1;

class MainActivity$2 implements Action1<GetVersion> {

	MainActivity$2(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void call(GetVersion t) {
		onVersionResult(t);
	}

	public void onVersionResult(GetVersion getVersion) {
		LogUtil.logInfo(activity.tag, activity.gson.toJson(getVersion));
		if (getVersion.getNetData().getErrorCode() == 0) {
			activity.versionData = getVersion.getNetData().getData();
			String currentVersion = VersionUtils.getVersionName(activity.getApplicationContext());
			if (VersionUtils.hasNewVersion(activity.versionData.getVersion_code(), currentVersion)) {
				if (!activity.downloading)
					(new AlertDialog.Builder(activity)).setTitle((new StringBuilder())
							.append("\u53D1\u73B0\u65B0\u7248\u672C:")
							.append(activity.versionData.getVersion_code())
							.append(",\u662F\u5426\u4E0B\u8F7D\u66F4\u65B0? ").toString())
							.setPositiveButton(R.string.ok, new MainActivity$2$2(this))
							.setNegativeButton(R.string.cancel, new MainActivity$2$1(this))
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
