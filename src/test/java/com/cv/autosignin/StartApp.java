/*
 * Launches the app once and walks the first screen's view tree depth first, in layout order. It
 * prints each WebView page with tags stripped and whitespace collapsed, and the text of each
 * non-empty TextView.
 */
package com.cv.autosignin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: launches the app as a phone's launcher does, against the stand-in services, and
 * prints what its first screen shows. Run by the README's start command; not one of the tests.
 */
public class StartApp extends AppRun {

	@Test
	public void start() {
		Activity first = launch();
		System.out.println("Started " + first.getClass().getName() + ", which shows:");
		print(first.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view instanceof WebView) {
			// Tags become spaces before the collapse, so "<b>Hi</b>there" prints as "Hi there".
			System.out.println(shownPage((WebView) view).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
		} else if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
