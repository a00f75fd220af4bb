package com.zentano.utilities;

import android.util.Base64;

/**
 * Base64 for the Basic authorization header that Alerts sends with each request.
 */
public class Base64Coder {

	/**
	 * Encodes the string's UTF-8 bytes on one line, with no line breaks.
	 */
	public static String encodeString(String s) {
		try {
			return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
