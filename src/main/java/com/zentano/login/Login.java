/*
 * Drives a sign-in screen where the user either registers the device from behind the cable modem
 * or enters an account ID and password, then starts a Facility task and routes to a follow-up
 * screen based on the result. onCreate reads the device MAC address, starts a Wi-Fi scan whose
 * ScanReciever calls back into checksec, and leaves the modem option selected with the text fields
 * disabled. onClick copies the chosen mode and credentials into the shared DataBean before
 * launching Facility. displayActivity later reads the four-slot response array to open a screen,
 * start the OmniatureAsync and ReportClientErrorAsync tasks, or show a failure alert.
 * radioBtnSelected is the state that both onClick and displayActivity test to tell the two modes
 * apart.
 */
package com.zentano.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cv.autosignin.R;
import com.zentano.bean.DataBean;
import com.zentano.customerdata.CustomerData;
import com.zentano.registration.AlreadyRegistered;
import com.zentano.registration.BadAccount;
import com.zentano.registration.MaxDeviceReg;
import com.zentano.registration.RegistrationFailed;
import com.zentano.utilities.Alerts;
import com.zentano.utilities.Facility;
import com.zentano.utilities.GetMac;
import com.zentano.utilities.OmniatureAsync;
import com.zentano.utilities.ReportClientErrorAsync;

import java.net.SocketException;
import java.util.List;

public class Login extends Activity implements View.OnClickListener,
		View.OnTouchListener {
	// variables declared
	public static final String TAG = "login";
	public static final String tag = "login1";
	public WifiManager wifi;
	public WifiInfo info;
	/**
	 * Receiver for Wi-Fi scan results; it stays null until startScanning registers it, and that
	 * null check keeps the receiver from being registered twice.
	 */
	ScanReciever networks;
	public boolean WifiSecured = false;
	public Alerts alertMessage;
	AlertDialog.Builder dialog;
	ProgressDialog myProgressDialog = null;
	public String txt;
	public EditText etId, etPass;
	public String deviceMacId, deviceType, registrationFlag, accountLocked,
			alreadyRegistered, exceedRegLimit;
	public String xmlReportClient, validCredentials;
	/**
	 * Read by displayActivity: index 0 holds SUCCESS or FAILURE, index 2 the result code matched
	 * against the known codes, index 1 an error message copied into the DataBean, and index 3 the
	 * description written into the error report XML.
	 */
	public String[] response = { "", "", "", "" };
	public String[] responseClientError = { "", "", "" };
	public ProgressDialog progDailog;
	public Button btnBck, btnSubmit, btnBehindModem;
	RadioButton rb1, rb2;
	Button btnNext;
	boolean registered,authenticateFlag;
	/**
	 * Set to true by ScanReciever when checksec() passes after a scan; nothing in this class sets
	 * it back to false.
	 */
	boolean checksec;
	public LinearLayout radioBtnID, llOptimumID, radioBtnModem,
			radioBtnIDImage, radioBtnModemImage, radioBtnSelected;
	LinearLayout llOptimumPass;
	Resources res;
	TextView tvOptimumID, tvPassword, tvHeaderText, tvBottomText,
			tvBehindModemInfo, tvForgotId, tvForgotPass;
	public boolean flagOmniture = false;
	public boolean flagReportClient = false;
	public String connectionType = "";
	public String registrationMode;
	public DataBean db;
	Facility facility;
	Intent intent;
	OmniatureAsync omniAsync;
	ReportClientErrorAsync reportAsync;
	public Button btnClicked;

	// initialising the class on activity call.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(1);
		// requestWindowFeature has to run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // removing title
		setContentView(R.layout.login1);
		db = new DataBean();

		alertMessage = new Alerts(this);
		try {

			wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			info = wifi.getConnectionInfo();
			// Removes the colons so six colon-separated pairs become a twelve-character string; if
			// the address is null, the replaceAll call throws and control falls to the catch
			// below.
			deviceMacId = info.getMacAddress().replaceAll(":", "");

		} catch (Exception e) {
			Log.d(TAG,
					"Exception caught while extracting MacID , MacId  should come null here and value is :"
							+ deviceMacId);
			// fetch the mac id asynchronously instead
			GetMac g = new GetMac();
			// GetMac is handed this Login before execute so it can write back to the screen once
			// it finishes.
			g.login = this;
			g.execute(this);

		}

		// Runs after wifi is assigned, because startScanning calls wifi.startScan on it.
		startScanning();

		db.setMacID(deviceMacId);
		// Defaults for a fresh attempt; displayActivity overwrites some of these flags when the
		// server reports a failure code.
		registered = false;
		deviceType = "Android Smartphone";
		registrationFlag = "failure";
		registrationMode = "optimumid";
		accountLocked = "nolock";
		alreadyRegistered = "no";
		exceedRegLimit = "no";
		validCredentials = "valid";

		etId = (EditText) findViewById(R.id.etOptimumID);
		etPass = (EditText) findViewById(R.id.etPass);
		llOptimumID = (LinearLayout) findViewById(R.id.llOptimumId);
		llOptimumPass = (LinearLayout) findViewById(R.id.llOptimumPass);

		radioBtnID = (LinearLayout) findViewById(R.id.radioButtonByID);
		radioBtnModem = (LinearLayout) findViewById(R.id.radioButtonByModem);
		radioBtnIDImage = (LinearLayout) findViewById(R.id.radioBtnByIDImage);
		radioBtnModemImage = (LinearLayout) findViewById(R.id.radioBtnByModemImage);
		// The modem option starts out selected, which matches radioBtnSelected set at the end of
		// onCreate and the disabled text fields.
		radioBtnModemImage.setBackgroundResource(R.drawable.icon_radio_on);
		btnNext = (Button) findViewById(R.id.btnNextLogin);
		tvForgotId = (TextView) findViewById(R.id.tvForGotID);
		tvForgotPass = (TextView) findViewById(R.id.tvForGotPassword);

		// setting listeners
		radioBtnID.setOnClickListener(this);
		radioBtnID.setOnTouchListener(this);
		radioBtnModem.setOnClickListener(this);
		radioBtnModem.setOnTouchListener(this);
		btnNext.setOnClickListener(this);
		btnNext.setOnTouchListener(this);
		// LinkMovementMethod makes the anchors set by onClick in ID mode respond to taps; without
		// it, the links would show but do nothing.
		tvForgotId.setMovementMethod(LinkMovementMethod.getInstance());
		tvForgotPass.setMovementMethod(LinkMovementMethod.getInstance());

		// Disabled because modem mode is the default; choosing the ID option enables both fields.
		etId.setEnabled(false);
		etPass.setEnabled(false);

		radioBtnSelected = radioBtnModem;
	}

	/**
	 * <p>
	 * Description : implementaion of click listeners, check for which button it
	 * does the appropiate function onclick of a button.
	 * </p>
	 * 
	 * @param v
	 *            to identify the clicked button
	 */

	@Override
	public void onClick(View v) {

		// The first two branches match the option rows by id. Any other clicked view submits
		// according to radioBtnSelected. In onCreate, click listeners are set only on the two rows
		// and btnNext, so in practice the submit path is btnNext.
		if (v.getId() == radioBtnID.getId()) {

			radioBtnSelected = radioBtnID;
			radioBtnIDImage.setBackgroundResource(R.drawable.icon_radio_on);
			radioBtnModemImage.setBackgroundResource(R.drawable.icon_radio_off);

			etId.setEnabled(true);
			etPass.setEnabled(true);

			// In ID mode the forgot texts become live links; the modem branch turns them back into
			// plain text.
			tvForgotId
					.setText(Html
							.fromHtml("<a  href='https://id.provider.example/Services/IDRecovery?successUrl=https://wifi.provider.example'>Forgot ID?</a>"));
			tvForgotPass
					.setText(Html
							.fromHtml("<a href='https://id.provider.example/Services/PasswordReset?successUrl=https://wifi.provider.example'>Forgot Password?</a>"));

		} else if (v.getId() == radioBtnModem.getId()) {

			// Hides the keyboard for both fields and clears their text before disabling them, so
			// no typed credentials are left over for a later ID-mode submit.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etId.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(etPass.getWindowToken(), 0);
			radioBtnSelected = radioBtnModem;
			radioBtnIDImage.setBackgroundResource(R.drawable.icon_radio_off);
			radioBtnModemImage.setBackgroundResource(R.drawable.icon_radio_on);
			etId.setText("");
			etPass.setText("");
			tvForgotId.setText(Html.fromHtml("Forgot ID?"));
			tvForgotPass
					.setText(Html
							.fromHtml("<font color ='#357EC7'>Forgot Password?</font>"));
			etId.setEnabled(false);
			etPass.setEnabled(false);
			etId.clearFocus();
			etPass.clearFocus();

		} else if (radioBtnSelected == radioBtnModem) {

			// initialising model for behind the modem

			btnClicked = btnBehindModem;
			// Modem mode always sends an empty ID and password with the cablemodem mode value.
			db.setOptimumID("");
			db.setPassword("");
			db.setRegistrationMode("cablemodem");

			// The task starts only if Alerts reports a network. On WIFI it also needs checksec to
			// find the connected network secured, otherwise the not-secure dialog appears. On
			// mobile the security check is skipped. Any other connectionType value, including its
			// initial empty string, starts nothing and shows no message.
			if (alertMessage.isNetworkAvailable(Login.this)) {

				Log.d(TAG, "wifi is enabled");
				// checking for secure connection
				if (connectionType == "WIFI") {
					if (checksec()) {
						Log.d(TAG, "wifi connection is secured");
						facility = new Facility();// Asyntask to authenticate
						// data and
						// get response from server
						facility.login = Login.this;
						facility.execute(Login.this);

					} else {
						Log.d(TAG,
								"secure connection not available.... calling security dialogue");
						alertMessage
								.showDialogue(R.string.msgNotSecure);
					}

				}

				else if (connectionType == "mobile") {
					facility = new Facility();// Asyntask to authenticate data
												// and get response from server
					facility.login = Login.this;
					facility.execute(Login.this);

				}
			} else {

				Log.d(TAG, "network not available in wifi");
				alertMessage.showDialogue(R.string.msgWifiOff);

			}

		} else if (radioBtnSelected == radioBtnID) {

			alertMessage = new Alerts(this);
			Log.d(TAG, "id");
			btnClicked = btnSubmit;
			// Copies the field texts into the DataBean before validation, so the bean holds them
			// even when a blank field stops the submit.
			db.setOptimumID(etId.getText().toString());
			db.setPassword(etPass.getText().toString());
			db.setRegistrationMode("optimumid");
			// Because of the short-circuit, the password is checked only after the ID passes; each
			// failing check is left to Alerts to report.
			if (alertMessage.checkBlankFields(etId, "Account ID")
					&& alertMessage.checkBlankFields(etPass, "Password")) {

				if (alertMessage.isNetworkAvailable(Login.this)) {

					try {

						// The catches keep an exception raised while starting the task from
						// crashing the click handler; the screen simply stays as it is.
						facility = new Facility();// Asyntask to authenticate
						// data and get response
						// from server
						facility.login = Login.this;
						facility.execute(Login.this);

					} catch (IllegalStateException e) {
						Log.d(TAG,
								"illegal state exception caught in login page in ID");
						e.printStackTrace();
					}

					catch (Exception e) {
						e.printStackTrace();
						Log.d(TAG, "exception caught in login page in ID");
					}
				} else {
					Log.d(TAG, "wifi is off... displaying appropiate message");
					alertMessage.showDialogue(R.string.msgWifiOff);
				}

			}
		}
	}

	/**
	 * <p>
	 * Description : implementaion of touch listeners, switches the background
	 * of the next button when it is pressed or released.
	 * </p>
	 * 
	 * @param v
	 *            to identify the touched view
	 * @param event
	 *            to identify the action
	 * @return false
	 */
	// touch listener
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Swaps the Next button background on press and release to give visual feedback.
		if (v.getId() == btnNext.getId()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				btnNext.setBackgroundResource(R.drawable.btn_next_replica);

			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				btnNext.setBackgroundResource(R.drawable.btn_next_press_replica);
			}

		}
		// Returning false leaves the event unconsumed, so onClick still fires for the same tap.
		return false;
	}

	/**
	 * <p>
	 * Description : Function to check for secure network
	 * </p>
	 * 
	 * @return true if connected to secure network
	 */
	public boolean checksec() {// check for security
		// True only when a scan result has the same SSID as the current connection and lists WPA,
		// WPA2 or WEP. An empty scan list gives false. getSSID() wraps the name in double quotes,
		// which the scan results don't, so the quotes are dropped before comparing.
		List<ScanResult> results = wifi.getScanResults();
		for (ScanResult result : results) {
			boolean wpa = result.capabilities.contains("WPA");
			boolean wpa2 = result.capabilities.contains("WPA2");
			boolean wep = result.capabilities.contains("WEP");
			boolean sameSsid = result.SSID.equals(info.getSSID().replace("\"", ""));
			if (sameSsid == true && (wpa == true || wpa2 == true || wep == true)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * <p>
	 * Description :function to display next screen after authentication call
	 * and logging based upon the response received
	 * </p>
	 */
	public void displayActivity() {// to display which activity shall be
									// opened based on authentication
									// data.

		// calling asynctask for omniature
		omniAsync = new OmniatureAsync();
		// Both tasks get this Login before any of them runs. Each branch below starts each task at
		// most once, and the success branch starts neither.
		omniAsync.login = this;
		// calling async task for report client error
		reportAsync = new ReportClientErrorAsync();
		reportAsync.login = this;

		Log.d(TAG, "response [0] = " + response[0] + "response [1] = "
				+ response[1] + "response [2] = " + response[2]);
		// Initialising xml data for reportClientError
		if (radioBtnSelected == radioBtnModem) {
			// The report XML is built before branching, so every failure report carries the codes
			// from index 2 and 3. The modem form omits the ID. The ID form escapes what the user
			// typed, so an entry of a&b is sent as a&amp;b and cannot break the XML.
			xmlReportClient = "<reportClientError><errorCode>"
					+ response[2]
					+ "</errorCode><errorDesc>"
					+ response[3]
					+ "</errorDesc><macAddress>"
					+ deviceMacId
					+ "</macAddress></reportClientError>";
			registrationMode = "cablemodem";
		} else {
			xmlReportClient = "<reportClientError><errorCode>"
					+ response[2]
					+ "</errorCode><errorDesc>"
					+ response[3]
					+ "</errorDesc><optimumID>"
					+ TextUtils.htmlEncode(etId.getText().toString())
					+ "</optimumID><macAddress>" + deviceMacId
					+ "</macAddress></reportClientError>";
			registrationMode = "optimumid";
		}

		// Success needs both index 0 and index 2 to read SUCCESS. The DataBean is passed to
		// CustomerData and this screen finishes without sending any report.
		if (response[0].equals("SUCCESS")
				&& response[2].equals("SUCCESS")) {

			Log.d(TAG, "Shall display customer data collection page");
			Intent toCustScreen = new Intent(this, CustomerData.class);
			toCustScreen.putExtra("DataBean", db);// putting extra values
			startActivity(toCustScreen);
			finish();

		} else if (response[0].equals("FAILURE")
				&& response[2].equals("ALREADY_REGISTERED")) {

			Log.d(TAG, "Shall display AlReady Registered page");
			// The flag is set on both the field and the DataBean before OmniatureAsync starts,
			// since that task holds this Login.
			alreadyRegistered = "yes";
			Log.d(TAG, "allready reg");
			db.setAlreadyRegistered("yes");

			omniAsync.execute(this);
			Intent toAlreadyReg = new Intent(this, AlreadyRegistered.class);
			startActivity(toAlreadyReg);
			reportAsync.execute(this);
			finish();

		} else if (response[0].equals("FAILURE")
				&& response[2].equals("EXCEED_REG_LIMIT")) {

			Log.d(TAG, "Shall display Maximum Device Registered page");
			exceedRegLimit = "yes";
			db.setExceedRegLimit("yes");
			Log.d(TAG, "limit");
			omniAsync.execute(this);

			Intent toMaxDeviceReg = new Intent(this, MaxDeviceReg.class);
			startActivity(toMaxDeviceReg);
			reportAsync.execute(this);
			finish();

		} else if (response[0].equals("FAILURE")
				&& (response[2].equals("REGISTRATION_FAILED") || response[2]
						.equals("SYSTEM_ERROR"))) {

			Log.d(TAG, "Shall display Device Registration Fail page");
			omniAsync.execute(this);

			Log.d(TAG, "fail");
			Intent toMaxDeviceReg = new Intent(this, RegistrationFailed.class);
			startActivity(toMaxDeviceReg);
			reportAsync.execute(this);
			finish();

		} else if (response[0].equals("FAILURE")
				&& (response[2].equals("INVALID_INPUT")
						|| response[2]
								.equals("BAD_ACCOUNT_STATUS")
						|| response[2]
								.equals("ACCOUNT_NOT_FOUND")
						|| response[2].equals("NO_ENTITLEMENT")
						|| response[2]
								.equals("TOO_MANY_ATTEMPTS")
						|| response[2].equals("NO_IP_ADDRESS")
						|| response[2]
								.equals("MISSING_REQUIRED_PARAM")
						|| response[2]
								.equals("MODEM_MAC_NOT_FOUND")
						|| response[2]
								.equals("OPTIMUM_ID_NOT_FOUND") || response[2]
						.equals("INVALID_CREDENTIALS"))) {

			Log.e(TAG, "response is fail");

			// Codes in this list first set DataBean fields for their sub-case. The try block after
			// them always runs, so each listed code still ends with a failure alert and both
			// tasks, even after BadAccount has been opened.
			if (response[2].equals("MODEM_MAC_NOT_FOUND")
					|| response[2]
							.equals("OPTIMUM_ID_NOT_FOUND")
					|| response[2].equals("INVALID_CREDENTIALS")) {

				validCredentials = "invalid";
				db.setValidCredentials("invalid");
				registrationFlag = "failure";
				db.setRegistrationFlag("failure");
			} else if (response[2]
					.equals("TOO_MANY_ATTEMPTS")) {

				// Index 1 carries the server's message for the locked account.
				db.setErrorMessage(response[1]);
				db.setAccountLocked("lock");
			} else if (response[2].equals("NO_ENTITLEMENT")
					|| response[2]
							.equals("BAD_ACCOUNT_STATUS")) {

				db.setErrorMessage(response[1]);
				Intent toBadAccount = new Intent(this, BadAccount.class);
				toBadAccount.putExtra("DataBean", db);
				startActivity(toBadAccount);
				alertMessage.showDialogue(R.string.badAccount);
			}

			try {

				// In ID mode, credentials are marked invalid whatever the code is, so
				// TOO_MANY_ATTEMPTS in ID mode also ends with validCredentials set to invalid.
				if (radioBtnSelected == radioBtnModem) {

					// The alert call comes first in the modem branch, so if it throws
					// SocketException, neither task starts.
					alertMessage.authenticateUserByIPFailed();
					omniAsync.execute(this);
					reportAsync.execute(this);
				} else {

					validCredentials = "invalid";
					db.setValidCredentials("invalid");
					registrationFlag = "failure";
					db.setRegistrationFlag("failure");
					alertMessage.authenticateUserFailed(this);
					omniAsync.execute(this);
					reportAsync.execute(this);
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}

		else {
			// This branch covers unknown codes, and also an index 0 that is neither SUCCESS nor
			// FAILURE. In ID mode both tasks start before the alert, so a SocketException from the
			// alert still leaves the reports sent.
			try {
				if (radioBtnSelected == radioBtnModem) {

					alertMessage.authenticateUserByIPFailed();
					reportAsync.execute(this);
					omniAsync.execute(this);
				} else {
					reportAsync.execute(this);
					omniAsync.execute(this);
					alertMessage.authenticateUserFailed(this);
				}
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * <p>
	 * Description : function to enable hardware back press button to do the
	 * same work as of return button in android
	 * </p>
	 * 
	 * @param keyCode
	 *            identified key
	 * @param event
	 *            key action
	 * @return the result of the default key handling
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen, and the key is still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish(); // kill current activity
		}
		return super.onKeyDown(keyCode, event);
	}

	public void startScanning() {
		// The receiver is registered before startScan so the results broadcast cannot arrive
		// before anyone is listening; later calls do nothing once networks is set.
		if (networks == null) {
			// if scanning is not already started then do it
			networks = new ScanReciever(this);
			registerReceiver(networks, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			wifi.startScan();
		}
	}
}
