/*
 * Each test starts from fresh state. @Before takes the Robolectric application, starts a new
 * ServiceStub, calls Phone.onSecuredWifi and sends AsyncTask work to a paused executor, and @After
 * stops the stub. Screens are reached through launch, start and next, which build activities by
 * resolving intents with the package manager, so a wrong manifest entry fails the test. settle
 * then runs the queued work. The static helpers read the latest dialog, WebView pages and
 * background resource ids from Robolectric shadows.
 */
package com.cv.autosignin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cv.autosignin.stubs.Phone;
import com.cv.autosignin.stubs.ServiceStub;
import com.zentano.login.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

/**
 * Runs the app as a phone does: activities start from the intents the app sends, resolved through
 * the manifest, against the stand-in services, on a phone on secured Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
	protected Application app;
	protected ServiceStub stub;
	/**
	 * Holds AsyncTask work in a queue until settle runs it, so background work happens only at the
	 * moments a test chooses.
	 */
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void startPhoneAndServices() throws Exception {
		app = RuntimeEnvironment.getApplication();
		stub = ServiceStub.start();
		Phone.onSecuredWifi(app);
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void stopServices() {
		stub.stop();
	}

	/** The launcher's activity, found through the manifest as a phone's launcher finds it. */
	public Activity launch() {
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that the intent resolves to. */
	public Activity start(Intent intent) {
		// resolveActivity gives null when no manifest entry matches the intent, and the test then
		// ends here with a NullPointerException.
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		try {
			// setup() runs create, start, post-create, resume and visible, so the activity comes
			// back already on screen.
			return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that {@code from} asked for last, which must be of the given class. */
	public <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so a later
		// call sees the next intent, or null.
		Activity started = start(shadowOf(from).getNextStartedActivity());
		assertEquals(expected, started.getClass());
		return expected.cast(started);
	}

	/** The splash, terms ticked, Start: the Login screen. */
	public Login login() {
		Activity splash = launch();
		splash.findViewById(R.id.chkBoxHitArea).performClick();
		splash.findViewById(R.id.btnStart).performClick();
		return next(splash, Login.class);
	}

	/** Login switched to ID mode, with the ID and password typed in. */
	public Login byId(String id, String password) {
		Login login = login();
		login.findViewById(R.id.radioButtonByID).performClick();
		login.etId.setText(id);
		login.etPass.setText(password);
		return login;
	}

	/** Next on Login, and what it sets off runs to its end. */
	public void pressNext(Login login) {
		login.findViewById(R.id.btnNextLogin).performClick();
		settle();
	}

	/** Lets background tasks and the main thread run until both are idle. */
	public void settle() {
		// Main-looper work can queue background tasks, and their results post back to the main
		// looper. The loop therefore repeats until a pass runs no background task, and it always
		// ends with an idle of the main looper.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
	}

	public static String dialogMessage() {
		// Reads only the most recent alert dialog. String.valueOf makes an absent message the text
		// "null", so a comparison fails instead of throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** The page that the screen's WebView, in wwHolder, shows. */
	public static String shownPage(Activity screen) {
		return shownPage((WebView) ((ViewGroup) screen.findViewById(R.id.wwHolder)).getChildAt(0));
	}

	/**
	 * The page that a phone's WebView shows: loadData's text is read as a data: URL, so its first
	 * '#' starts the URL's fragment and the page ends there.
	 */
	public static String shownPage(WebView view) {
		ShadowWebView web = shadowOf(view);
		if (web.getLastLoadDataWithBaseURL() != null) {
			return web.getLastLoadDataWithBaseURL().data;
		}
		// Only loadData text is cut: "a#b#c" gives "a", and text that starts with '#' gives "".
		return web.getLastLoadData().data.split("#")[0];
	}

	public static int backgroundOf(Activity activity, int viewId) {
		return shadowOf(activity.findViewById(viewId).getBackground()).getCreatedFromResId();
	}

	public static void assertWentHome(Activity from) {
		Intent home = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertEquals(true, home.hasCategory(Intent.CATEGORY_HOME));
	}
}
