package com.rennoza.eurgoapp.utils;

import java.util.UUID;

public class UuidCreator {

	/** A random UUID without dashes. */
	public static String create() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
