/*
 * Tests of the first screen. The splash shows a WebView page with the welcome text, the hit area
 * toggles the terms box, and Start opens Login only while the box is ticked. The terms link opens
 * TermNCondition, whose Back opens the splash again.
 */
package com.cv.autosignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.zentano.login.Login;
import com.zentano.utilities.SplashScreen;
import com.zentano.utilities.TermNCondition;

import org.junit.Test;

public class SplashTest extends AppRun {

	@Test
	public void startUntickedShowsTheTermsDialogAndStays() {
		Activity splash = launch();
		assertEquals(SplashScreen.class, splash.getClass());
		assertTrue(shownPage(splash).contains(app.getString(R.string.welcomeTextNP2)));
		splash.findViewById(R.id.btnStart).performClick();
		assertTrue(dialogMessage().contains("accept"));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(!splash.isFinishing());
	}

	@Test
	public void tickThenStartOpensLoginAndFinishesTheSplash() {
		Activity splash = launch();
		splash.findViewById(R.id.chkBoxHitArea).performClick();
		// The box's look comes from its background drawable, so the tick is checked by resource
		// id.
		assertEquals(R.drawable.checkbox_checked, backgroundOf(splash, R.id.chkBox));
		splash.findViewById(R.id.btnStart).performClick();
		next(splash, Login.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void untickAfterTickShowsTheUncheckedBoxAndStartStaysBlocked() {
		Activity splash = launch();
		splash.findViewById(R.id.chkBoxHitArea).performClick();
		// Two clicks untick the box again, which shows the hit area toggles rather than sets.
		splash.findViewById(R.id.chkBoxHitArea).performClick();
		assertEquals(R.drawable.checkbox_unchecked, backgroundOf(splash, R.id.chkBox));
		splash.findViewById(R.id.btnStart).performClick();
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void termsLinkOpensTheTermsWhoseBackOpensTheSplash() {
		Activity splash = launch();
		TextView link = splash.findViewById(R.id.textTnC);
		URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
		// The link is a URLSpan inside the text, so its onClick is called with the TextView. The
		// first span is taken to be the terms link.
		spans[0].onClick(link);
		Activity terms = next(splash, TermNCondition.class);
		assertTrue(shownPage(terms).contains("Effective October 15, 2011"));
		terms.findViewById(R.id.btnBack).performClick();
		// Back starts the splash as a new activity and finishes the terms screen.
		next(terms, SplashScreen.class);
		assertTrue(terms.isFinishing());
	}
}
