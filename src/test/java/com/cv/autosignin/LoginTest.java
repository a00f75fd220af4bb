/*
 * Drives the Login screen in both modes against ServiceStub and Phone. Each test picks a network
 * and an account, presses Next, and lets the background work settle. It then checks the dialog
 * text, the next activity, the stub's analytics hits and client error reports, or Login's own
 * fields. The answers the accounts get depend on each account's standing in the stub and on its
 * devices.
 */
package com.cv.autosignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.app.AlertDialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cv.autosignin.stubs.Phone;
import com.cv.autosignin.stubs.ServiceStub;
import com.zentano.bean.DataBean;
import com.zentano.customerdata.CustomerData;
import com.zentano.login.Login;
import com.zentano.login.ScanReciever;
import com.zentano.registration.AlreadyRegistered;
import com.zentano.registration.BadAccount;
import com.zentano.registration.MaxDeviceReg;
import com.zentano.registration.RegistrationFailed;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class LoginTest extends AppRun {

	/**
	 * "02:1a:2b:3c:4d:5e" becomes "021a2b3c4d5e", the form the stub stores and DataBean carries.
	 */
	static final String MAC = Phone.MAC.replace(":", "");

	@Test
	public void modemModeOnSecuredWifiReachesCustomerDataWithTheDataBean() {
		Login login = login();
		pressNext(login);
		CustomerData customerData = next(login, CustomerData.class);
		DataBean db = customerData.db;
		// Modem mode is the default, so no radio click comes before Next.
		assertEquals("cablemodem", db.getRegistrationMode());
		assertEquals(MAC, db.getMacID());
		assertTrue(login.isFinishing());
	}

	@Test
	public void modemModeOnMobileDataPostsWithoutTheWifiCheck() {
		// Replaces the secured Wi-Fi from @Before with mobile data only. Reaching CustomerData
		// shows that modem mode still posts.
		Phone.onMobileData(app);
		Login login = login();
		pressNext(login);
		next(login, CustomerData.class);
	}

	@Test
	public void modemModeOnAnUnsecuredNetworkShowsNotSecureAndPostsNothing() {
		// The capabilities "[ESS]" name no security. Login answers with msgNotSecure and starts
		// nothing.
		Phone.onWifi(app, "[ESS]");
		Login login = login();
		pressNext(login);
		assertEquals(app.getString(R.string.msgNotSecure), dialogMessage());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void noNetworkShowsWifiOff() {
		Phone.offline(app);
		Login login = login();
		pressNext(login);
		assertEquals(app.getString(R.string.msgWifiOff), dialogMessage());
	}

	@Test
	public void switchingModeSwapsRadiosFieldsAndForgotLinks() {
		Login login = login();
		assertEquals(R.drawable.icon_radio_on, backgroundOf(login, R.id.radioBtnByModemImage));
		assertFalse(login.etId.isEnabled());
		login.findViewById(R.id.radioButtonByID).performClick();
		assertEquals(R.drawable.icon_radio_on, backgroundOf(login, R.id.radioBtnByIDImage));
		assertEquals(R.drawable.icon_radio_off, backgroundOf(login, R.id.radioBtnByModemImage));
		assertTrue(login.etId.isEnabled() && login.etPass.isEnabled());
		TextView forgotId = login.findViewById(R.id.tvForGotID);
		assertEquals(1, ((Spanned) forgotId.getText()).getSpans(0, forgotId.length(), URLSpan.class).length);

		login.etId.setText("someone");
		login.findViewById(R.id.radioButtonByModem).performClick();
		assertEquals(R.drawable.icon_radio_on, backgroundOf(login, R.id.radioBtnByModemImage));
		assertEquals("", login.etId.getText().toString());
		assertFalse(login.etId.isEnabled() || login.etPass.isEnabled());
		assertEquals(0, ((Spanned) forgotId.getText()).getSpans(0, forgotId.length(), URLSpan.class).length);
	}

	@Test
	public void blankIdAsksForTheIdAndPostsNothing() {
		// No analytics hit proves the blank-ID check runs before anything is sent.
		Login login = byId("", "home-pass1");
		pressNext(login);
		assertEquals("Please enter your Account ID", dialogMessage());
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		assertTrue(stub.analyticsHits.isEmpty());
	}

	@Test
	public void wrongPasswordShowsTheServiceMessageAndOkClearsTheFields() {
		Login login = byId("homeuser", "wrong");
		pressNext(login);
		assertTrue(dialogMessage().contains("password is incorrect"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's OK handler clears both fields, and settle lets it finish.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("", login.etId.getText().toString());
		assertEquals("", login.etPass.getText().toString());
		assertEquals("invalid", stub.analyticsHits.get(0).get("validCredentials"));
	}

	@Test
	public void thirdWrongPasswordInARowLocksTheAccount() {
		// Each round builds a new Login from the splash, but the stub keeps the counter on the
		// account. The third wrong password in a row therefore answers TOO_MANY_ATTEMPTS. A right
		// password in between would reset the counter to zero.
		for (int i = 0; i < 3; i++) {
			pressNext(byId("homeuser", "wrong"));
		}
		assertTrue(dialogMessage().contains("Too many wrong passwords"));
	}

	@Test
	public void alreadyRegisteredOpensItsScreenAndReports() {
		ServiceStub.Account home = stub.account("homeuser");
		// A device stored with this phone's MAC makes the stub answer ALREADY_REGISTERED already
		// at authentication.
		stub.addDevice(home, MAC, "Phone", "me@home.example");
		Login login = login();
		pressNext(login);
		AlreadyRegistered screen = next(login, AlreadyRegistered.class);
		assertTrue(stub.clientErrorReports.get(0).contains("<errorCode>ALREADY_REGISTERED</errorCode>"));
		Map<String, String> hit = stub.analyticsHits.get(0);
		assertEquals("yes", hit.get("alreadyRegistered"));
		// The app sends deviceType already encoded, and the stub's URLDecoder turns it back into
		// plain text.
		assertEquals("Android Smartphone", hit.get("deviceType"));
		assertEquals(MAC, hit.get("macID"));

		screen.findViewById(R.id.btnOK).performClick();
		assertWentHome(screen);
	}

	@Test
	public void fourDevicesAlreadyOpensMaxDeviceRegAndReports() {
		ServiceStub.Account home = stub.account("homeuser");
		for (int i = 0; i < 4; i++) {
			// "00000000000" + i gives MACs 000000000000 to 000000000003. Four devices reach
			// DEVICE_LIMIT, so authentication answers EXCEED_REG_LIMIT.
			stub.addDevice(home, "00000000000" + i, "Device " + i, "me@home.example");
		}
		Login login = login();
		pressNext(login);
		MaxDeviceReg screen = next(login, MaxDeviceReg.class);
		assertTrue(stub.clientErrorReports.get(0).contains("EXCEED_REG_LIMIT"));
		assertEquals("yes", stub.analyticsHits.get(0).get("exceedRegLimit"));
		screen.findViewById(R.id.btnOK).performClick();
		assertWentHome(screen);
	}

	@Test
	public void systemErrorOpensRegistrationFailedWhoseReturnOpensLogin() {
		Login login = byId("outage", "outage-pass5");
		pressNext(login);
		RegistrationFailed failed = next(login, RegistrationFailed.class);
		// The error report Login posts must carry the typed ID, outage, in its ID element.
		assertTrue(stub.clientErrorReports.get(0).contains("<optimumID>outage</optimumID>"));
		failed.findViewById(R.id.btnReturnToLogin).performClick();
		next(failed, Login.class);
	}

	@Test
	public void unreachableServiceShowsTheGenericFailure() {
		// Stopping the stub leaves both addresses pointing at a closed port, so the request fails
		// outright and Login shows its generic message.
		stub.stop();
		Login login = login();
		pressNext(login);
		assertEquals("Sorry, we were unable to register. Please try again.", dialogMessage());
	}

	@Test
	public void scanResultsReachTheScanReceiverWhichMarksOnlyASecuredConnection() {
		Login login = login();
		assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof ScanReciever
				&& w.intentFilter.hasAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)));
		// Settling lets the receiver handle the secured scan entry that Phone set, and checksec is
		// then read by reflection.
		settle();
		assertTrue(ReflectionHelpers.<Boolean>getField(login, "checksec"));

		// an open network is never marked
		Phone.onWifi(app, "[ESS]");
		// A new Login is built after the network change, so the result does not depend on the
		// earlier screen's flag.
		login = login();
		settle();
		assertFalse(ReflectionHelpers.<Boolean>getField(login, "checksec"));
	}

	@Test
	public void backKeyClosesLogin() {
		Login login = login();
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
	}

	@Test
	public void nextButtonSwapsItsImageOnTouch() {
		Login login = login();
		login.findViewById(R.id.btnNextLogin).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(R.drawable.btn_next_replica, backgroundOf(login, R.id.btnNextLogin));
		login.findViewById(R.id.btnNextLogin).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(R.drawable.btn_next_press_replica, backgroundOf(login, R.id.btnNextLogin));
	}

	@Test
	public void noEntitlementOpensBadAccountWithTheServiceMessageAndItsBackOpensLogin() {
		Login login = byId("basic", "basic-pass4");
		pressNext(login);
		BadAccount bad = next(login, BadAccount.class);
		// The service message reaches the page HTML-escaped, with its apostrophe as &#39;, and its
		// web address turned into a link.
		String shown = shownPage(bad);
		assertTrue(shown.contains("This account can&#39;t register devices for Wi-Fi (NO_ENTITLEMENT)"));
		assertTrue(shown.contains("click<font color=\"blue\"> <a href=http://wifi.provider.example/account >here </a>"));
		bad.findViewById(R.id.btnBack).performClick();
		// callActivityOnPause runs onPause as leaving would. The last assertion shows that onPause
		// starts nothing more, so Back opens Login only once.
		getInstrumentation().callActivityOnPause(bad);
		next(bad, Login.class);
		assertNull(shadowOf(bad).getNextStartedActivity());
	}

	@Test
	public void badAccountDoneGoesHomeAndOpensNoLogin() {
		Login login = byId("lapsed", "lapsed-pass3");
		pressNext(login);
		BadAccount bad = next(login, BadAccount.class);
		bad.findViewById(R.id.btnDone).performClick();
		// After Done's home intent the queue must be empty, so onPause does not open Login as
		// well.
		getInstrumentation().callActivityOnPause(bad);
		assertWentHome(bad);
		assertNull(shadowOf(bad).getNextStartedActivity());
	}

	@Test
	public void aMacUnreadableAtStartIsReadByGetMacWithWifiOnThenWifiGoesOff() {
		WifiManager wifi = app.getSystemService(WifiManager.class);
		// Wi-Fi is off and there is no MAC, so Login has to turn Wi-Fi on to read one.
		wifi.setWifiEnabled(false);
		shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
		Login login = login();
		assertTrue(wifi.isWifiEnabled());
		// Wi-Fi comes on a while after it is turned on, and only then does the phone report its MAC
		WifiInfo info = wifi.getConnectionInfo();
		// The MAC appears on another thread 300 ms after scheduling. The value in deviceMacId
		// shows that Login waited for it instead of reading once.
		Executors.newSingleThreadScheduledExecutor().schedule(() -> shadowOf(info).setMacAddress(Phone.MAC), 300,
				TimeUnit.MILLISECONDS);
		settle();
		assertEquals(MAC, login.deviceMacId);
		// Wi-Fi was off at the start, so Login must turn it back off once it has the MAC.
		assertFalse(wifi.isWifiEnabled());
	}
}
