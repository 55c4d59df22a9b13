package com.rennoza.eurgoapp.activities.login;

import static org.junit.Assert.assertEquals;

import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.entities.member.User;

import org.junit.Test;

/** Log in, register by phone code, reset a forgotten password, change password, log out. */
public class AccountTest extends AppTestBase {

	@Test
	public void logInFromTheMeTabSavesTheUser() {
		startLoggedIn();
		assertEquals(ACCOUNT, User.getCurrent().getUsername());
	}
}
