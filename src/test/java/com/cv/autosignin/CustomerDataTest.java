/*
 * Tests of the customer data screen. Each test authenticates in modem mode against the stub, fills
 * in the email and device name, submits, and settles. Results are checked on the stub's own
 * records (the account's devices, analytics hits and client error reports) and on which activity
 * starts next.
 */
package com.cv.autosignin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;

import com.cv.autosignin.stubs.Phone;
import com.zentano.customerdata.CustomerData;
import com.zentano.login.Login;
import com.zentano.registration.RegistrationFailed;
import com.zentano.registration.RegistrationSuccess;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CustomerDataTest extends AppRun {

	/** Authenticates behind the modem, as the app does, and opens the customer data screen. */
	private CustomerData authenticated() {
		// login() starts in modem mode, so Next sends no ID. The stub matches the caller's address
		// against each account's modem address, which leads to homeuser.
		Login login = login();
		pressNext(login);
		return next(login, CustomerData.class);
	}

	private void register(CustomerData screen, String email, String deviceName) {
		screen.etMail.setText(email);
		screen.etDevice.setText(deviceName);
		screen.findViewById(R.id.btnSubmitData).performClick();
		settle();
	}

	@Test
	public void validDetailsRegisterTheDeviceAndOpenSuccessWhoseOkGoesHome() {
		CustomerData screen = authenticated();
		register(screen, "me@home.example", "My Phone");
		String[] device = stub.account("homeuser").devices.get(0);
		// The stub lowercases the MAC and accepts only twelve hex digits, so the app must have
		// sent it without colons.
		assertEquals(LoginTest.MAC, device[0]);
		assertEquals("My Phone", device[1]);
		assertEquals("me@home.example", device[2]);
		assertEquals("success", stub.analyticsHits.get(0).get("registrationFlag"));

		RegistrationSuccess success = next(screen, RegistrationSuccess.class);
		success.findViewById(R.id.btnSuccessOK).performClick();
		assertWentHome(success);
	}

	@Test
	public void blankOrMalformedEmailShowsItsDialogAndPostsNothing() {
		CustomerData screen = authenticated();
		// All three submits run on the same screen. dialogMessage reads only the latest dialog, so
		// each check must follow its own submit.
		register(screen, "", "My Phone");
		assertEquals("Please enter your email address to continue.", dialogMessage());
		register(screen, "me@home.example", "");
		assertTrue(dialogMessage().startsWith("Please enter a name for your device."));
		register(screen, "me@home", "My Phone");
		assertEquals("Please enter a valid email address to continue.", dialogMessage());
		// An empty device list shows that none of the three submits reached registerDevice.
		assertTrue(stub.account("homeuser").devices.isEmpty());
	}

	@Test
	public void anEmailWhoseDomainHasAHyphenRegisters() {
		// The stored email shows that the hyphenated domain passed the app's check and reached the
		// stub unchanged.
		register(authenticated(), "me@cable-home.example", "My Phone");
		assertEquals("me@cable-home.example", stub.account("homeuser").devices.get(0)[2]);
	}

	@Test
	public void noNetworkShowsNoInternet() {
		CustomerData screen = authenticated();
		Phone.offline(app);
		register(screen, "me@home.example", "My Phone");
		String noInternet = app.getString(R.string.msgNoInternet);
		boolean shown = false;
		// More than one dialog can be shown, so every shown alert is searched for the no-internet
		// message instead of reading only the latest one.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			shown |= dialog instanceof android.app.AlertDialog
					&& noInternet.equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()));
		}
		assertTrue(shown);
		assertTrue(stub.account("homeuser").devices.isEmpty());
	}

	@Test
	public void aDeviceNameAlreadyOnTheAccountOpensRegistrationFailedAndReports() {
		// Seeds a device with a different MAC but the same name. The stub compares names ignoring
		// case and answers REGISTRATION_FAILED only at registerDevice.
		stub.addDevice(stub.account("homeuser"), "0123456789ab", "My Phone", "me@home.example");
		CustomerData screen = authenticated();
		register(screen, "me@home.example", "My Phone");
		next(screen, RegistrationFailed.class);
		assertTrue(stub.clientErrorReports.get(0).contains("<errorCode>REGISTRATION_FAILED</errorCode>"));
		assertEquals(1, stub.account("homeuser").devices.size());
	}

	@Test
	public void backButtonAndBackKeyReturnToLogin() {
		CustomerData screen = authenticated();
		screen.findViewById(R.id.btnBack).performClick();
		next(screen, Login.class);

		screen = authenticated();
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		next(screen, Login.class);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void afterAFailedIdAttemptTheModemRegistrationSendsNoIdOrPassword() {
		// If the register had gone with useIP false, the stub would have checked the ID and
		// password and refused. One stored device shows that it went by the caller's address.
		Login login = byId("homeuser", "wrong");
		pressNext(login);
		login.findViewById(R.id.radioButtonByModem).performClick();
		pressNext(login);
		register(next(login, CustomerData.class), "me@home.example", "My Phone");
		assertEquals(1, stub.account("homeuser").devices.size());
	}
}
