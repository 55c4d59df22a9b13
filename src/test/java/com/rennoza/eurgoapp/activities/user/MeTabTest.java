/*
 * Tests the "me" tab and the screens it and the home title bar open: profile with avatar, nickname
 * and sex, notices paging, search with hot words and history, customer chat, and settings. Screens
 * are reached by clicking real views. Their results are handed back by hand through the shadow's
 * receiveResult, and lifecycle callbacks the device would make are replayed through
 * Instrumentation. Every tap is followed by idling the main looper, which the click debounce needs
 * before it takes another tap. The avatar and failure tests point uploads at the stub server or at
 * an address expected to fail through a system property.
 */
package com.rennoza.eurgoapp.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.comment.CommentCenterMActivity;
import com.rennoza.eurgoapp.activities.order.OrderListMActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.fragments.TitleFragment;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.ConstantWebUrl;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

/** The "me" tab: profile and avatar, nickname and sex, notices, search, customer chat, settings and about. */
public class MeTabTest extends AppTestBase {

	/** The fragment of tab i, shown. */
	private static Fragment tab(MainActivity main, int i) {
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		// The tab host attaches the fragment's view only after the looper runs, so the looper is
		// idled before the fragment is returned.
		tabs.setCurrentTab(i);
		shadowOf(Looper.getMainLooper()).idle();
		return tabs.getCurrentFragment();
	}

	/** What a device does to the activity below another that finishes: pause, then resume. */
	private static void pauseResume(Activity activity) {
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		// Pause and resume are called on the activity directly because nothing else finishes above
		// it in these tests. The "me" tab reloads the user on resume, which the tests rely on.
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnResume(activity);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap, then the main looper idled (ButterKnife takes the next tap only after that). */
	private static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private UserInfoActivity openProfile() {
		MainActivity main = startLoggedIn();
		// Tab 3 is the "me" tab, where the avatar opens the profile.
		click(tab(main, 3).getView().findViewById(R.id.rImgViewAvatar));
		return next(main, UserInfoActivity.class);
	}

	@Test
	public void meTabShowsLoggedOutStateThenTheRefreshedUserAndItsEntries() {
		MainActivity main = startApp();
		View me = tab(main, 3).getView();
		assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login_register).getVisibility());
		assertEquals(View.INVISIBLE, me.findViewById(R.id.tv_nickname).getVisibility());
		// A logged-out user's coupon count shows "0".
		assertEquals("0", text(me, R.id.tv_my_coupons));

		click(me.findViewById(R.id.tv_login_register));
		logIn(main, ACCOUNT, PASSWORD);
		// The resume after logging in is what fetches user info, and await covers that reply.
		await("member.getUserInfo", () -> pauseResume(main));
		assertEquals(View.VISIBLE, me.findViewById(R.id.tv_nickname).getVisibility());
		assertEquals(ACCOUNT, text(me, R.id.tv_nickname));
		assertEquals(View.INVISIBLE, me.findViewById(R.id.tv_login_register).getVisibility());

		int[] entries = { R.id.tv_unpaid, R.id.tv_review, R.id.layout_address_manager, R.id.tv_m_service, R.id.rImgViewAvatar };
		Class<?>[] screens = { OrderListMActivity.class, CommentCenterMActivity.class, UserAddressActivity.class,
				CustomerActivity.class, UserInfoActivity.class };
		// Each click's started intent is taken off the queue, so the next iteration reads only its
		// own.
		for (int i = 0; i < entries.length; i++) {
			click(me.findViewById(entries[i]));
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			if (i == 0)
				assertEquals(1, started.getIntExtra("initCurrIndex", 0));
		}
	}

	@Test
	public void meTabLogsOutWhenTheServerNoLongerKnowsTheStoredPassword() {
		MainActivity main = startLoggedIn();
		View me = tab(main, 3).getView();
		User stale = User.getCurrent();
		stale.setPassword("changed elsewhere");
		// The saved user's password no longer matches the server's, so the user-info call on the
		// next resume fails and logs the user out.
		SharePreferenceUtil.getInstance().saveUser(stale);
		pauseResume(main);
		waitFor("the logout", () -> User.getCurrent() == null);
		assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login_register).getVisibility());
	}

	@Test
	public void profilePicksCropsAndUploadsANewAvatar() throws Exception {
		UserInfoActivity profile = openProfile();
		assertEquals(ACCOUNT, text(profile.getWindow().getDecorView(), R.id.tv_user_name));
		assertEquals("13800000000", text(profile.getWindow().getDecorView(), R.id.tv_bind_phone));

		click(profile.findViewById(R.id.rl_avator));
		android.support.v7.app.AlertDialog source = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		source.getListView().performItemClick(null, 1, 1); // 相册
		// The dialog item opens the gallery with ACTION_PICK, as the next assertion checks.
		Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());

		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// Writes the embedded image bytes to the file that the gallery result below points at.
			out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
		}
		shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// A picked image goes on to a crop request for the same Uri.
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(png), crop.getData());
		// The crop result carries the image as a Bitmap in the "data" extra, which the profile
		// then uploads.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile(png.getPath())));

		waitFor("the new logo", () -> User.getCurrent().getLogo().startsWith("http://images.example/"));
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		assertEquals(User.getCurrent().getLogo(), profile.user.getLogo());
		// The part after that prefix is the object key, which is fetched from the stub server to
		// prove the bytes were stored.
		String key = User.getCurrent().getLogo().substring("http://images.example/".length());
		try (InputStream stored = new URL(server.getBaseUrl() + key).openStream()) {
			assertTrue(stored.readAllBytes().length > 0);
		}
	}

	@Test
	public void avatarUploadFailureSaysSoAndKeepsTheLogo() {
		UserInfoActivity profile = openProfile();
		// Points uploads at an address the test expects to fail.
		System.setProperty("eurgo.oss.endpoint", "http://localhost:1");
		// onActivityResult is called directly with a bitmap in the "data" extra, skipping the
		// gallery and crop steps, since only the upload matters here.
		profile.onActivityResult(3022, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		waitFor("the failure toast", () -> "更换失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", User.getCurrent().getLogo());
	}

	@Test
	public void profileRowsChangeNicknameAndSex() {
		UserInfoActivity profile = openProfile();
		click(profile.findViewById(R.id.rl_user_name));
		// The request intent is peeked and kept so the editor's result can be delivered back to
		// the profile.
		Intent nickIntent = shadowOf(profile).peekNextStartedActivityForResult().intent;
		UpdateUserInfoActivity nick = next(profile, UpdateUserInfoActivity.class);
		assertEquals("Tester", ((EditText) nick.findViewById(R.id.etNickname)).getText().toString());
		((EditText) nick.findViewById(R.id.etNickname)).setText("小明");
		click(nick.findViewById(R.id.btnSave));
		waitFor("the nickname saved", nick::isFinishing);
		// Only the result code goes back. The profile takes the new nickname from the saved user,
		// as the assertion shows.
		shadowOf(profile).receiveResult(nickIntent, shadowOf(nick).getResultCode(), null);
		assertEquals("小明", profile.user.getNickName());

		// The rl_bind_phone row opens the same editor in its sex mode.
		click(profile.findViewById(R.id.rl_bind_phone));
		Intent sexIntent = shadowOf(profile).peekNextStartedActivityForResult().intent;
		UpdateUserInfoActivity sex = next(profile, UpdateUserInfoActivity.class);
		// The test account starts with the female mark shown.
		assertEquals(View.VISIBLE, sex.findViewById(R.id.ivFemale).getVisibility());
		click(sex.findViewById(R.id.layoutMale));
		// Leaving with back is what saves the sex choice in this mode, since no save tap is made.
		click(sex.findViewById(R.id.back_btn));
		waitFor("the sex saved", sex::isFinishing);
		shadowOf(profile).receiveResult(sexIntent, shadowOf(sex).getResultCode(), null);
		assertEquals("1", profile.user.getSex());
		// The nickname saved earlier is still on the stored current user after the sex change.
		assertEquals("小明", User.getCurrent().getNickName());
	}

	@Test
	public void emptyNicknameIsRefusedAndAnUnchangedOneClosesWithoutSaving() {
		UserInfoActivity profile = openProfile();
		click(profile.findViewById(R.id.rl_user_name));
		UpdateUserInfoActivity nick = next(profile, UpdateUserInfoActivity.class);
		((EditText) nick.findViewById(R.id.etNickname)).setText("  ");
		click(nick.findViewById(R.id.btnSave));
		assertEquals(nick.getString(R.string.update_nickname_null), ShadowToast.getTextOfLatestToast());
		assertFalse(nick.isFinishing());
		((EditText) nick.findViewById(R.id.etNickname)).setText("Tester");
		// Saving the same nickname the user already has closes the editor without a server call
		// and with RESULT_CANCELED.
		click(nick.findViewById(R.id.btnSave));
		assertTrue(nick.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(nick).getResultCode());
	}

	@Test
	public void noticesPageOnLoadMoreStopAfterTheLastPageAndRefreshFromTheFirst() {
		MainActivity main = startLoggedIn();
		// The right image of the home tab's title bar opens the notices.
		click(((TitleFragment) tab(main, 0)).rightImage);
		NoticeActivity notices = next(main, NoticeActivity.class);
		XRecyclerView list = (XRecyclerView) notices.findViewById(R.id.list_notice);
		// The first page holds 10 notices, and the newest, numbered 12, comes first.
		waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
		assertEquals("公告 12", text(list.getLayoutManager().findViewByPosition(0), R.id.textview_title));
		list.scrollToEnd();
		// The second page adds the remaining 2, for 12 in all.
		waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
		list.scrollToEnd();
		// A third scroll past the last page does not load more, so the page index stays at 2.
		assertEquals(2, notices.pageIndex);
		list.pullToRefresh();
		waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);
		// A pull to refresh starts again from page 1 with its 10 items.
		assertEquals(1, notices.pageIndex);
	}

	@Test
	public void searchShowsHotWordsSavesRecentOnesClearsThemAndOpensTheResults() {
		MainActivity main = startApp();
		// The home title bar's title view opens search, which works without logging in.
		click(((TitleFragment) tab(main, 0)).titleView);
		SearchActivity search = next(main, SearchActivity.class);
		FrameLayout hot = (FrameLayout) search.findViewById(R.id.fl_hot);
		waitFor("the hot words", () -> hot.getChildCount() > 0);
		assertEquals(View.GONE, search.findViewById(R.id.ll_recent).getVisibility());

		((EditText) search.findViewById(R.id.et_search)).setText("面霜 & 乳液");
		click(search.findViewById(R.id.iv_search));
		WebviewActivity results = next(search, WebviewActivity.class);
		Uri url = Uri.parse(results.getIntent().getStringExtra("url"));
		assertTrue(url.toString().startsWith(ConstantWebUrl.getSearchUrl() + "?"));
		// getQueryParameter decodes the value, so the comparison shows the query was escaped and
		// not split at "&".
		assertEquals("面霜 & 乳液", url.getQueryParameter("query"));
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_recent).getVisibility());

		// Each hot word is the first child of a group inside the hot-word FrameLayout.
		TextView word = (TextView) ((ViewGroup) hot.getChildAt(0)).getChildAt(0);
		click(word);
		// Tapping a hot word puts it in the search field and starts a search with it right away.
		assertEquals(word.getText().toString(), ((EditText) search.findViewById(R.id.et_search)).getText().toString());
		assertEquals(word.getText().toString(),
				Uri.parse(shadowOf(search).getNextStartedActivity().getStringExtra("url")).getQueryParameter("query"));
		// The typed query and the hot word make two history entries.
		assertEquals(2, SharePreferenceUtil.getInstance().getSearchHistory().size());

		click(search.findViewById(R.id.tv_clear));
		// Clearing the history asks for confirmation, and after it the recent section is hidden.
		clickPositive();
		assertEquals(View.GONE, search.findViewById(R.id.ll_recent).getVisibility());
		assertTrue(SharePreferenceUtil.getInstance().getSearchHistory().isEmpty());
	}

	@Test
	public void searchLeftWhileOfflineDrawsNoHotWordsThatComeLater() throws Exception {
		MainActivity main = startApp();
		click(((TitleFragment) tab(main, 0)).titleView);
		int port = server.getPort();
		// The port is kept so the server can come back on the same address that the app has been
		// given.
		server.stop();
		ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity());
		// The activity is set up while the server is down, so its hot-words request fails.
		await("index.getHotGoods", search::setup);
		// The search screen is fully torn down before any later hot-words reply can reach it.
		search.pause().stop().destroy();
		server.start(port);
		// A direct call puts a hot-words reply on the bus once the screen is gone. The destroyed
		// screen must not draw it.
		await("index.getHotGoods", () -> ApiManager.getHotGoods(RuntimeEnvironment.getApplication(), "43"));
		assertEquals(0, ((FrameLayout) search.get().findViewById(R.id.fl_hot)).getChildCount());
	}

	@Test
	public void customerChatSendsATypedMessageIntoTheConversationAndBackLeaves() {
		MainActivity main = startLoggedIn();
		click(tab(main, 3).getView().findViewById(R.id.tv_m_service));
		CustomerActivity chat = next(main, CustomerActivity.class);
		ListView messages = (ListView) chat.findViewById(R.id.lv_chat);
		// The count is taken first, because the conversation may already hold messages when it
		// opens.
		int before = messages.getAdapter().getCount();
		((EditText) chat.findViewById(R.id.et_chat_input)).setText("你好，在吗？");
		click(chat.findViewById(R.id.tv_chat_send));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before + 1, messages.getAdapter().getCount());
		View last = messages.getAdapter().getView(before, null, messages);
		assertEquals("你好，在吗？", ((TextView) last).getText().toString());
		// Sending clears the input and raises no toast.
		assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
		assertNull(ShadowToast.getTextOfLatestToast());
		chat.onBackPressed();
		assertTrue(chat.isFinishing());
	}

	@Test
	public void settingsShowTheVersionAndOpenAbout() {
		MainActivity main = startApp();
		click(((TitleFragment) tab(main, 3)).rightImage);
		SettingsActivity settings = next(main, SettingsActivity.class);
		assertTrue(text(settings.getWindow().getDecorView(), R.id.tvCurVersion).startsWith("当前版本："));
		// The logout row is hidden when no user is logged in.
		assertEquals(View.GONE, settings.findViewById(R.id.tvLogout).getVisibility());
		click(settings.findViewById(R.id.layoutAbout));
		AboutActivity about = next(settings, AboutActivity.class);
		assertEquals(about.getString(R.string.about_us), about.titleText.getText().toString());
	}
}
