package com.rennoza.eurgoapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.SplashActivity;
import com.rennoza.eurgoapp.activities.login.LoginActivity;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rx.Observable;

import stubserver.ShopServer;

/**
 * Starts the stubs server in-process, points the app's settings at it, and runs the app from its
 * start (SplashActivity) under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ShopServer server;

	@Before
	public void startServer() throws Exception {
		// the app's singletons outlive a test in Robolectric's sandbox: start each test afresh
		for (Class<?> type : new Class<?>[] { SharePreferenceUtil.class, RxBus.class, ActivityManager.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		SharePreferenceUtil.init(RuntimeEnvironment.getApplication());
		server = new ShopServer();
		server.start(0);
		System.setProperty("eurgo.config.url", server.getBaseUrl() + "api.json");
		System.setProperty("eurgo.oss.endpoint", "http://localhost:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds (replies come from OkHttp's threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the call (one request) and waits until the reply on the tag has been handed out. */
	protected static void await(String tag, Runnable call) {
		await(tag, 1, call);
	}

	/** Runs the call and waits until that many replies on the tag have been handed out. */
	protected static void await(String tag, int replies, Runnable call) {
		AtomicInteger answered = new AtomicInteger();
		Observable<Object> reply = RxBus.getInstance().register(tag, Object.class);
		reply.subscribe(a -> answered.incrementAndGet());
		call.run();
		waitFor(tag, () -> answered.get() >= replies);
		RxBus.getInstance().unregister(tag, reply);
	}

	/** Clicks the positive button of the dialog shown last, of either AlertDialog kind. */
	protected static void clickPositive() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof android.app.AlertDialog)
			((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		else
			((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity the given one started last, created and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Seeded by the stubs server. */
	protected static final String ACCOUNT = "tester", PASSWORD = "abc123";

	/**
	 * Logs in through LoginActivity, which the given activity has just started for result (as
	 * User.checkUserLogin does), and hands the result back to that activity.
	 */
	protected static void logIn(Activity from, String account, String password) {
		Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
		LoginActivity login = next(from, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		waitFor("the login", login::isFinishing);
		shadowOf(from).receiveResult(intent, shadowOf(login).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app started and logged in with the seeded account from the "me" tab's 登录 / 注册 entry. */
	protected MainActivity startLoggedIn() {
		MainActivity main = startApp();
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		tabs.getCurrentFragment().getView().findViewById(R.id.tv_login_register).performClick();
		logIn(main, ACCOUNT, PASSWORD);
		return main;
	}

	/** From the launcher through the guide pages (first launch) to MainActivity. */
	protected MainActivity startApp() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewPager pages = (ViewPager) splash.findViewById(R.id.vp_splash);
		waitFor("the guide pages", () -> pages.getVisibility() == View.VISIBLE);
		pages.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.iv_add).performClick();
		return next(splash, MainActivity.class);
	}

	/**
	 * ButterKnife's bound clicks are ignored until a task they post re-enables them (idle the main
	 * looper between two such clicks); a test that ends before it runs would leave them off.
	 */
	@Before
	public void enableBoundClicks() throws Exception {
		Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.set(null, true);
	}
}
