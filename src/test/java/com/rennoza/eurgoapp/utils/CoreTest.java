/*
 * Drives ApiManager.login against the test base's server and checks what comes back. The parsed
 * Login arrives on RxBus under "member.login", and checkEntity either accepts it or shows the
 * server's error message as a toast. RxBus delivers a post to each observable registered under its
 * tag. storeApiUrl runs before each test, so the URLs are stored and the reply subscriber is in
 * place before any call.
 */
package com.rennoza.eurgoapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.entities.apis.member.Login;
import com.rennoza.eurgoapp.entities.apis.url.ApiUrl;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** ApiManager against the stubs server, its entity check, and the RxBus it posts on. */
public class CoreTest extends AppTestBase {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<Login> replies = new ArrayList<>();

	@Before
	public void storeApiUrl() {
		ApiUrl url = new ApiUrl();
		// Points the api, h5 and pay bases at the same test server, each under its own path
		// prefix.
		url.setApi(server.getBaseUrl() + "api/");
		url.setH5(server.getBaseUrl() + "h5/");
		url.setPay(server.getBaseUrl() + "pay/");
		SharePreferenceUtil.getInstance().saveApiUrl(url);
		// Subscribing before the call means a reply posted under "member.login" lands in replies.
		// JUnit builds a fresh instance per test, so the list starts empty each time.
		RxBus.getInstance().register("member.login", Login.class).subscribe(replies::add);
	}

	@Test
	public void aCallReachesTheServerAndItsParsedReplyComesOnRxBus() {
		ApiManager.login(context, ACCOUNT, PASSWORD);
		// The reply arrives asynchronously, so the test polls until the subscriber has added it
		// instead of reading replies right after login.
		waitFor("the login reply", () -> !replies.isEmpty());
		Login login = replies.get(0);
		assertTrue(ApiManager.checkEntity(context, login, login.getLogin(), true));
		assertEquals(ACCOUNT, login.getLogin().getData().getUsername());
		assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
	}

	@Test
	public void checkEntityToastsTheServersMessageOnAnError() {
		ApiManager.login(context, ACCOUNT, "wrong");
		waitFor("the login reply", () -> !replies.isEmpty());
		Login login = replies.get(0);
		assertFalse(ApiManager.checkEntity(context, login, login.getLogin(), true));
		// Runs the tasks queued on the main looper, so a toast queued there is recorded before
		// ShadowToast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals(login.getLogin().getErrorMessge(), ShadowToast.getTextOfLatestToast());
		// Rules out a blank message, which would make the equality check above pass vacuously.
		assertFalse(login.getLogin().getErrorMessge().isEmpty());
	}

	@Test
	public void aPostReachesEveryObservableOfItsTagUntilUnregistered() {
		List<Object> first = new ArrayList<>(), second = new ArrayList<>();
		Observable<String> one = RxBus.getInstance().register("tag", String.class);
		one.subscribe(s -> {
			first.add(s);
			// The throw shows that one failing subscriber does not keep the post from the other
			// observable, since second still receives "a".
			throw new IllegalStateException("a failing subscriber");
		});
		Observable<String> two = RxBus.getInstance().register("tag", String.class);
		two.subscribe(second::add);
		RxBus.getInstance().post("tag", "a");
		// After this, one receives nothing more, so first holds only "a". "c" is posted under
		// another tag and reaches neither list.
		RxBus.getInstance().unregister("tag", one);
		RxBus.getInstance().post("tag", "b");
		RxBus.getInstance().post("other", "c");
		assertEquals(List.of("a"), first);
		assertEquals(List.of("a", "b"), second);
	}
}
