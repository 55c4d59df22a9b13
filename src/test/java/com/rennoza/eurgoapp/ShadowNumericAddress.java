package com.rennoza.eurgoapp;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric, InetAddresses.isNumericAddress resolves the name on the JVM and so answers
 * true for a host name such as "localhost"; the OSS SDK then takes the stubs server's endpoint for
 * an IP address and builds a request with no Host header. This answers as a device does: only an
 * IPv4 or IPv6 literal is numeric. Registered in robolectric.properties.
 */
@Implements(InetAddresses.class)
public class ShadowNumericAddress {

	@Implementation
	protected static boolean isNumericAddress(String address) {
		return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.matches("\\[?[0-9a-fA-F:.]*:[0-9a-fA-F:.]*\\]?");
	}
}
