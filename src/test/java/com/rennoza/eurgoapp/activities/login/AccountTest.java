/*
 * Robolectric tests of the account flows, run against the test server from the app's own screens.
 * Each flow is followed screen by screen: the test taps a button, takes the started intent as the
 * next activity, fills in fields and waits for the server's toast or for the activity to finish.
 * Login and registration are checked through the saved current user and the chat login, whose name
 * is "hx" followed by the user id. The screens for the phone code and for a new password are
 * shared by register and reset, and each test checks that the whole chain of activities closes
 * when it is done.
 */
package com.rennoza.eurgoapp.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.user.ChangePasswordActivity;
import com.rennoza.eurgoapp.activities.user.SettingsActivity;
import com.rennoza.eurgoapp.activities.user.UserInfoActivity;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in, register by phone code, reset a forgotten password, change password, log out. */
public class AccountTest extends AppTestBase {

	@Test
	public void logInRefusesAWrongPasswordThenSavesTheUserAndTheMeTabShowsIt() {
		MainActivity main = startApp();
		View me = meTab(main);
		me.findViewById(R.id.tv_login_register).performClick();
		// The request is only peeked, so it stays queued for next below and can be sent back to
		// main as a result later.
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		LoginActivity login = next(main, LoginActivity.class);

		submit(login, ACCOUNT, "wrong99");
		waitFor("the server's message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// After a refusal the login screen stays open with its progress dialog hidden, so a second
		// try can follow.
		assertFalse(login.progressDialog.isShowing());

		submit(login, ACCOUNT, PASSWORD);
		waitFor("the login", login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(ACCOUNT, User.getCurrent().getUsername());
		assertEquals("hx" + User.getCurrent().getId(), EMChatManager.getInstance().getCurrentUser());
		// The login screen's result is delivered to main by hand, and the idle lets the "me" tab
		// refresh before its avatar is tapped.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		me.findViewById(R.id.rImgViewAvatar).performClick();
		// A tap on the avatar opening the user info screen shows the tab is now in the logged-in
		// state.
		next(main, UserInfoActivity.class);
	}

	@Test
	public void registerByPhoneCodeLogsTheNewUserInAndClosesTheChain() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.tv_to_register).performClick();
		MobileRegisterActivity mobile = next(login, MobileRegisterActivity.class);
		CheckPhoneCodeActivity check = askForCode(mobile, "13900000001");

		enterCode(check, "1");
		// A wrong code shows the error row and stays on the code screen.
		assertEquals(View.VISIBLE, check.findViewById(R.id.llCodeError).getVisibility());
		// The expected code travels to the code screen in its KEY_CODE extra, so the test reads it
		// from there. A missing extra would read as 0.
		enterCode(check, String.valueOf(check.getIntent().getIntExtra("KEY_CODE", 0)));
		SetPersonInfoActivity info = next(check, SetPersonInfoActivity.class);
		EditText password = (EditText) info.findViewById(R.id.et_password);
		((EditText) info.findViewById(R.id.username)).setText("newbie");
		password.setText("secret1");
		info.findViewById(R.id.cb_show_password).performClick();
		// The show-password box switches the field to visible plain text.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
		info.findViewById(R.id.tv_register_complete).performClick();

		waitFor("the register", info::isFinishing);
		// A finished registration closes every screen in the chain, from login on.
		assertTrue(login.isFinishing() && mobile.isFinishing() && check.isFinishing());
		assertEquals("newbie", User.getCurrent().getUsername());
		// The user's mobile is the number typed on the first screen, carried through the chain.
		assertEquals("13900000001", User.getCurrent().getMobile());
		assertEquals("hx" + User.getCurrent().getId(), EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void resetForgottenPasswordOpensLoginOnceAndOnlyTheNewPasswordWorks() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.tv_forget_password).performClick();
		MobileRegisterActivity mobile = next(login, MobileRegisterActivity.class);
		CheckPhoneCodeActivity check = askForCode(mobile, "13800000000");
		enterCode(check, String.valueOf(check.getIntent().getIntExtra("KEY_CODE", 0)));

		Intent started = shadowOf(check).getNextStartedActivity();
		assertEquals(SetNewPasswordActivity.class.getName(), started.getComponent().getClassName());
		// The password screen is built from the started intent with its own controller so the test
		// can drive its lifecycle.
		ActivityController<SetNewPasswordActivity> controller = Robolectric.buildActivity(SetNewPasswordActivity.class, started).setup();
		SetNewPasswordActivity reset = controller.get();
		// The user id is looked up by mobile on the server, and the form is filled only after it
		// arrives.
		waitFor("the member by mobile", () -> "1".equals(reset.userId));
		controller.pause().resume();
		((EditText) reset.findViewById(R.id.et_new_password)).setText("fresh456");
		((EditText) reset.findViewById(R.id.et_new_password_two)).setText("fresh456");
		reset.findViewById(R.id.tv_complete).performClick();

		waitFor("the reset", () -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(login.isFinishing() && mobile.isFinishing() && reset.isFinishing());
		LoginActivity again = next(reset, LoginActivity.class);
		// Only one LoginActivity must be started after the reset.
		assertNull("LoginActivity opened twice", shadowOf(reset).getNextStartedActivity());
		submit(again, ACCOUNT, PASSWORD);
		// The old password is refused after the reset, and the mobile number with the new password
		// logs in.
		waitFor("the refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		submit(again, "13800000000", "fresh456");
		waitFor("the login", again::isFinishing);
	}

	@Test
	public void phoneCodeIsRefusedForBadTakenOrUnknownNumbers() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.tv_to_register).performClick();
		ActivityController<MobileRegisterActivity> controller = Robolectric.buildActivity(MobileRegisterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		MobileRegisterActivity register = controller.get();
		typeMobile(register, "12800000000");
		register.findViewById(R.id.tvNextStep).performClick();
		// A number in the wrong format is refused locally with a toast, before any confirm dialog.
		waitFor("bad format", () -> "手机号码格式不正确！".equals(ShadowToast.getTextOfLatestToast()));

		typeMobile(register, "13800000000");
		register.findViewById(R.id.tvNextStep).performClick();
		clickPositive();
		// On the register path, a number that is already registered is refused after the dialog is
		// confirmed.
		waitFor("taken", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		controller.pause();

		login.findViewById(R.id.tv_forget_password).performClick();
		MobileRegisterActivity forgot = next(login, MobileRegisterActivity.class);
		typeMobile(forgot, "13900000002");
		forgot.findViewById(R.id.tvNextStep).performClick();
		clickPositive();
		// On the forgotten-password path, a number that is not registered is refused.
		waitFor("unknown", () -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(register).getNextStartedActivity());
		// Neither refused number goes on to the code screen.
		assertNull(shadowOf(forgot).getNextStartedActivity());
	}

	@Test
	public void changePasswordChecksTheRulesAndTheServerRefusesAWrongOldOne() {
		MainActivity main = startLoggedIn();
		meTab(main).findViewById(R.id.rImgViewAvatar).performClick();
		UserInfoActivity info = next(main, UserInfoActivity.class);
		info.findViewById(R.id.rl_change_password).performClick();
		ChangePasswordActivity change = next(info, ChangePasswordActivity.class);

		changePassword(change, PASSWORD, "short", "short");
		// The rule checks are asserted right after the looper idles, with no wait for the server.
		assertEquals("密码不合法", ShadowToast.getTextOfLatestToast());
		changePassword(change, PASSWORD, "newpass1", "newpass2");
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		changePassword(change, "wrong99", "newpass1", "newpass1");
		// A wrong old password passes the local checks, and the server refuses it; the screen
		// stays open.
		waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(change.isFinishing());
		changePassword(change, PASSWORD, "newpass1", "newpass1");
		waitFor("the change", change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutClearsTheUserAndTheChatAndTheMeTabShowsLoggedOut() {
		MainActivity main = startLoggedIn();
		View me = meTab(main);
		me.findViewById(R.id.iv_title_right).performClick();
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		SettingsActivity settings = next(main, SettingsActivity.class);
		settings.findViewById(R.id.tvLogout).performClick();
		// Logging out waits for the confirm dialog, and the positive button commits it.
		clickPositive();

		assertTrue(settings.isFinishing());
		assertNull(User.getCurrent());
		assertFalse(EMChatManager.getInstance().isLoggedIn());
		// Even a cancelled result brings the "me" tab back to the logged-out state: the login
		// button shows and the nickname hides.
		shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, me.findViewById(R.id.tv_login_register).getVisibility());
		assertEquals(View.INVISIBLE, me.findViewById(R.id.tv_nickname).getVisibility());
	}

	/** The "me" tab's view, the tab selected. */
	private static View meTab(MainActivity main) {
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Index 3 is the "me" tab, and the idle lets the switch run before its view is read.
		tabs.setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		return tabs.getCurrentFragment().getView();
	}

	/** LoginActivity, opened from the "me" tab of a fresh start. */
	private LoginActivity openLogin() {
		MainActivity main = startApp();
		meTab(main).findViewById(R.id.tv_login_register).performClick();
		return next(main, LoginActivity.class);
	}

	private static void submit(LoginActivity login, String account, String password) {
		((EditText) login.findViewById(R.id.et_login_account)).setText(account);
		((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.tv_login).performClick();
		// Idling runs the click's posted work, but not the server's reply, which tests wait for.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void typeMobile(MobileRegisterActivity screen, String number) {
		((EditText) screen.findViewById(R.id.etMobileNumber)).setText(number);
		// The idle lets anything posted by the text change run before the next tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the number, confirms it, and follows isReg and sendPhoneCode to the code screen. */
	private static CheckPhoneCodeActivity askForCode(MobileRegisterActivity screen, String number) {
		typeMobile(screen, number);
		screen.findViewById(R.id.tvNextStep).performClick();
		// The confirm dialog for the number is accepted. The code screen opens only after the
		// server's checks, so the test waits for the start.
		clickPositive();
		// The start is peeked so that next can still take it.
		waitFor("the code screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
		return next(screen, CheckPhoneCodeActivity.class);
	}

	private static void enterCode(CheckPhoneCodeActivity check, String code) {
		((EditText) check.findViewById(R.id.etPhoneCode)).setText(code);
		check.findViewById(R.id.tvConfirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void changePassword(ChangePasswordActivity change, String old, String password, String again) {
		((EditText) change.findViewById(R.id.ed_old_password)).setText(old);
		((EditText) change.findViewById(R.id.ed_new_password)).setText(password);
		((EditText) change.findViewById(R.id.ed_new_password_two)).setText(again);
		change.findViewById(R.id.ed_change_password_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
