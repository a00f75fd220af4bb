/*
 * Builds one analytics URL from eight registration values and fetches it with a new Apache
 * HttpClient, throwing the reply away. The base address is read from the system property on every
 * call, so a value set between calls is used by the next report. Every value except deviceType
 * goes through encode, which turns null into the text "null" before UTF-8 URL encoding.
 */
package com.zentano.utilities;

import android.util.Log;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends the registration state to the analytics service as one GET. The address comes from the
 * system property autosignin.analytics. Must run off the UI thread; OmniatureAsync calls it.
 */
public class OmniatureReport {
	public static final String TAG = "omniture";

	/**
	 * deviceType arrives URL-encoded already (see DataBean); the other values are encoded here. A
	 * failure is logged and never reaches the caller.
	 */
	public void reportOmniature(String deviceType, String macID, String registrationFlag,
			String registrationMode, String accountLocked, String alreadyRegistered,
			String exceedRegLimit, String validCredentials) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			String url = System.getProperty("autosignin.analytics", "https://analytics.example/report")
					+ "?deviceType=" + deviceType
					+ "&macID=" + encode(macID)
					+ "&registrationFlag=" + encode(registrationFlag)
					+ "&registrationMode=" + encode(registrationMode)
					+ "&accountLocked=" + encode(accountLocked)
					+ "&alreadyRegistered=" + encode(alreadyRegistered)
					+ "&exceedRegLimit=" + encode(exceedRegLimit)
					+ "&validCredentials=" + encode(validCredentials);
			// Reading the body to its end lets the connection go. The status code is never
			// checked, so an error reply counts as sent.
			EntityUtils.consume(httpclient.execute(new HttpGet(url)).getEntity());
		} catch (Exception e) {
			Log.d(TAG, "Exception while reporting to analytics");
			e.printStackTrace();
		}
	}

	private static String encode(String value) throws java.io.UnsupportedEncodingException {
		// String.valueOf turns a null value into the four letters "null", so it is reported as
		// that text instead of throwing.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
