/*
 * A static helper with no state: encodeString passes the string's UTF-8 bytes to Android's Base64,
 * so "a:b" comes back as "YTpi".
 */
package com.zentano.utilities;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for the Basic authorization header that Alerts sends with each request.
 */
public class Base64Coder {

	/**
	 * Encodes the string's UTF-8 bytes on one line, with no line breaks.
	 */
	public static String encodeString(String s) {
		return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
