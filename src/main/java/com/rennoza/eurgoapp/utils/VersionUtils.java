package com.rennoza.eurgoapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUtils {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** True when the dotted server version is greater than the current one, part by part. */
	public static boolean hasNewVersion(String serverVersion, String currentVersion) {
		if (serverVersion == null) {
			return false;
		}
		String[] server = serverVersion.trim().split("\\.");
		String[] current = currentVersion == null ? new String[0] : currentVersion.trim().split("\\.");
		for (int i = 0; i < Math.max(server.length, current.length); i++) {
			long s = i < server.length ? parsePart(server[i]) : 0;
			long c = i < current.length ? parsePart(current[i]) : 0;
			if (s != c) {
				return s > c;
			}
		}
		return false;
	}

	private static long parsePart(String part) {
		String digits = part.replaceAll("\\D.*", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}

	/**
	 * Downloads url into apkFile on a background thread. The handler gets what=2 with arg1 = percent
	 * while it runs, then what=3 on success or what=4 on failure.
	 */
	public static void downloadApk(final File dir, final File apkFile, final String url, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				InputStream in = null;
				OutputStream out = null;
				try {
					dir.mkdirs();
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					long total = connection.getContentLength();
					in = connection.getInputStream();
					out = new FileOutputStream(apkFile);
					byte[] buffer = new byte[8192];
					long done = 0;
					int lastPercent = -1;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						int percent = total > 0 ? (int) (done * 100 / total) : 0;
						if (percent != lastPercent) {
							lastPercent = percent;
							handler.sendMessage(handler.obtainMessage(2, percent, 0));
						}
					}
					if (lastPercent != 100) {
						handler.sendMessage(handler.obtainMessage(2, 100, 0));
					}
					out.flush();
					handler.sendEmptyMessage(3);
				} catch (Exception e) {
					LogUtil.logError("VersionUtils", e.toString());
					handler.sendEmptyMessage(4);
				} finally {
					FileUtil.closeQuietly(in);
					FileUtil.closeQuietly(out);
				}
			}
		}).start();
	}

	/** Opens the package installer on apkFile; where a file:// address is refused, nothing opens. */
	public static void installApk(File apkFile, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
			// FileUriExposedException on SDK 24+, or no installer
			LogUtil.logError("VersionUtils", e.toString());
		}
	}
}
