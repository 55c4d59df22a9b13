/*
 * Stand-in for the Umeng share SDK's platform settings (com.umeng.socialize.PlatformConfig), which
 * no registry serves. It holds the members the app calls; no sharing platform is reached.
 */
package com.umeng.socialize;

public class PlatformConfig {

	public static void setQQZone(String appId, String appKey) {
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
	}

	public static void setWeixin(String appId, String appSecret) {
	}
}
