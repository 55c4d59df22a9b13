/*
 * Drives the app's start under Robolectric against the test server: SplashActivity reading the
 * address config, its retry dialog when that fails, MainActivity's four tabs and its double-press
 * back exit, and the version check with its download. The tests share the server and helpers of
 * AppTestBase. Two system properties steer the run: eurgo.config.url sets where the config is
 * read, and eurgo.server.version sets the version the server reports.
 */
package com.rennoza.eurgoapp.activities;

import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rennoza.eurgoapp.fragments.main.CartFragment;
import com.rennoza.eurgoapp.fragments.main.HomeFragmentWeb;
import com.rennoza.eurgoapp.fragments.main.SortFragmentWeb;
import com.rennoza.eurgoapp.fragments.main.UserFragment;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The start: Splash, the guide pages, MainActivity's tabs, the update check. */
public class StartTest extends AppTestBase {

	/**
	 * eurgo.server.version is a JVM-wide system property, so a test that sets it would otherwise
	 * carry it into the tests that run after it in the same JVM.
	 */
	@After
	public void clearVersion() {
		System.clearProperty("eurgo.server.version");
	}

	@Test
	public void firstLaunchShowsGuidePagesThenMainLaterLaunchGoesStraightOn() throws Exception {
		// startApp goes through the first launch; a second SplashActivity afterwards must skip the
		// guide pages, start MainActivity on its own after a delay, and finish itself.
		MainActivity main = startApp();
		assertNotNull(main.findViewById(android.R.id.tabhost));
		// A non-null API address shows that the config reply was read and reached
		// SharePreferenceUtil.
		assertNotNull(SharePreferenceUtil.getInstance().getApiUrl().getApi());

		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Peeking leaves the intent queued, so the next line can still take it with
		// getNextStartedActivity.
		waitFor("MainActivity after the delay", () -> shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void serverDownShowsRetryDialogAndRetrySucceeds() throws Exception {
		// The port is kept so the server comes back where the app already looks for it; on another
		// port the retry would fail again.
		int port = server.getPort();
		server.stop();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() != null);
		server.start(port);
		// The positive button is the retry; the guide pages showing means the second attempt read
		// the config.
		clickPositive();
		waitFor("the guide pages", () -> splash.findViewById(R.id.vp_splash).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aConfigAnswerThatIsNotTheAddressesShowsTheRetryDialog() throws Exception {
		// A path the server has no answer for, so the reply is not the addresses and the splash
		// must treat it as a failure; the property is pointed back at api.json before the retry.
		System.setProperty("eurgo.config.url", server.getBaseUrl() + "no-such.json");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() != null);
		System.setProperty("eurgo.config.url", server.getBaseUrl() + "api.json");
		clickPositive();
		waitFor("the guide pages", () -> splash.findViewById(R.id.vp_splash).getVisibility() == View.VISIBLE);
	}

	@Test
	public void mainShowsFourTabsAndBackExitsOnSecondPress() {
		MainActivity main = startApp();
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		// The labels are in tab order, so index i here matches setCurrentTab(i) below.
		String[] labels = { "首页", "分类", "购物车", "我的" };
		for (int i = 0; i < labels.length; i++) {
			// Robolectric's TabHost keeps the specs (their indicators are the tab views)
			TextView label = (TextView) shadowOf(shadowOf(tabs).getSpecByTag(labels[i])).getIndicatorAsView();
			assertEquals(labels[i], label.getText().toString());
		}
		assertTrue(tabs.getCurrentFragment() instanceof HomeFragmentWeb);
		Class<?>[] fragments = { HomeFragmentWeb.class, SortFragmentWeb.class, CartFragment.class, UserFragment.class };
		// Starts at 1 because the home tab is already current; idling lets the tab host attach the
		// new fragment before it is checked.
		for (int i = 1; i < fragments.length; i++) {
			tabs.setCurrentTab(i);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(fragments[i].isInstance(tabs.getCurrentFragment()));
		}
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only warns; the second, sent straight after, finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void newerVersionOffersDownloadAndHandsTheFileToTheInstaller() {
		// The server now reports a version above the app's own, so MainActivity must offer the
		// update.
		System.setProperty("eurgo.server.version", "2.0");
		MainActivity main = startApp();
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download completes off the main thread, so the test polls until an ACTION_VIEW
		// intent reaches the application's started list.
		waitFor("the installer", () -> {
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return started != null && Intent.ACTION_VIEW.equals(started.getAction());
		});
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The installer must get an APK type and a non-empty file written under the app's external
		// files directory.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		assertTrue(install.getData().getPath().startsWith(main.getExternalFilesDir(null).getPath()));
	}

	@Test
	public void sameVersionShowsNoDialog() {
		MainActivity main = startApp();
		// Waiting for versionData makes sure the check was answered, so a null dialog means none
		// was shown, not none yet.
		waitFor("the version reply", () -> main.versionData != null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
