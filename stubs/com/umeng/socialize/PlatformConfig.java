/*
 * Stand-in for the Umeng share SDK's platform settings (com.umeng.socialize.PlatformConfig), which
 * no registry serves. It holds the members the app calls, under the shrunk names it calls them by;
 * no sharing platform is reached.
 */
package com.umeng.socialize;

public class PlatformConfig {

	/** setQQZone(appId, appKey). */
	public static void a(String appId, String appKey) {
	}

	/** setSinaWeibo(appKey, appSecret). */
	public static void b(String appKey, String appSecret) {
	}

	/** setWeixin(appId, appSecret). */
	public static void c(String appId, String appSecret) {
	}
}
