/*
 * Drives the screen that gathers an email and a device name for device registration, then acts on
 * the result. onCreate loads the DataBean passed in the launching Intent and wires both buttons. A
 * Submit that passes validation while the network is up hands this activity to a new
 * ProgressCusData. displayActivity reads the result codes from response and builds an escaped XML
 * error report from DataBean fields. It then opens a success or failure screen or shows an alert,
 * starting the reporting tasks along the way. The Back button, or the first Back key event,
 * returns to Login.
 */
package com.zentano.customerdata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cv.autosignin.R;
import com.zentano.bean.DataBean;
import com.zentano.login.Login;
import com.zentano.registration.RegistrationFailed;
import com.zentano.registration.RegistrationSuccess;
import com.zentano.utilities.Alerts;
import com.zentano.utilities.OmniatureAsync;
import com.zentano.utilities.OmniatureReport;
import com.zentano.utilities.ProgressCusData;
import com.zentano.utilities.ReportClientErrorAsync;

/**
 * Collects email and device name, runs ProgressCusData, then routes on the result in
 * displayActivity.
 */
public class CustomerData extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	TextView tvHeaderMail, tvHeaderDevice, tvJoesLap, tvMyLap,
			tvExampleText, tvBottomText, tvHeaderText;
	public EditText etMail, etDevice;
	public Button btnBack, btnSubmit;
	public String deviceType, registrationFlag, registrationMode, accountLocked,
			alreadyRegistered, exceedRegLimit, validCredentials;
	public Intent i;
	public DataBean db;

	/**
	 * Result slots read by displayActivity: index 0 is the overall status, index 2 the detailed
	 * code and index 3 its description; index 1 is not read here. The empty-string defaults make
	 * the equals checks come out false instead of throwing before a result arrives.
	 */
	public String[] response = { "", "", "", "" };
	public String[] responseClientError={"","",""};
	public String xmlReportClient;
	/**
	 * flagOmniture is set true only on the success path and flagReportClient only on the two
	 * failure paths, each just before the task that follows it starts.
	 */
	public boolean flagOmniture = false;
	public boolean flagReportClient = false;

	public Alerts alertMessage;
	private static final String TAG = "cusdata";

	ProgressCusData progressCusData;

	OmniatureReport omniReport;
	OmniatureAsync omniAsync;
	ReportClientErrorAsync reportAsync;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(1);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customerdata);

		i = new Intent(); // Instance of Intent
		// The caller must put a DataBean under "DataBean"; without one, db is null and the
		// setRegistrationFlag call below throws.
		db = (DataBean) getIntent().getSerializableExtra("DataBean");

		etMail = (EditText) findViewById(R.id.etEmailId);
		etDevice = (EditText) findViewById(R.id.etDeviceName);

		btnSubmit = (Button) findViewById(R.id.btnSubmitData);
		btnSubmit.setOnClickListener(this);
		btnSubmit.setOnTouchListener(this);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		btnBack.setOnTouchListener(this);

		// These activity fields are reset on each creation, but displayActivity branches on
		// db.registrationMode, not on this registrationMode, and only overwrites this field after
		// a match.
		deviceType = "Android Smartphone";
		registrationFlag = "failure";
		registrationMode = "";
		accountLocked = "nolock";
		alreadyRegistered = "no";
		exceedRegLimit = "no";
		validCredentials = "valid";

		// Every entry into this screen starts from "failure"; only displayActivity sets "success".
		db.setRegistrationFlag("failure");
		omniReport = new OmniatureReport();
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == btnSubmit.getId()) {
			alertMessage = new Alerts(this);
			// A new ProgressCusData is made on every Submit and is given this activity through
			// cusData before execute runs it.
			progressCusData = new ProgressCusData();
			progressCusData.cusData = this;

			// && stops at the first failing check, so blank email is tested first, then blank
			// device name, then email format.
			if ((alertMessage.checkBlankField(etMail, "Email"))
					&& (alertMessage.checkBlankField(etDevice, "Device Name"))
					&& (alertMessage.validateEmail(etMail))) {
				if (alertMessage.isNetworkAvailable1()) {
					try {
						progressCusData.execute(this);
					}
					catch (IllegalStateException e) {
						e.printStackTrace();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					alertMessage.showDialogue(R.string.msgWifiOff);
				}
			}

		} else if (v.getId() == btnBack.getId()) {
			Intent i = new Intent(this, Login.class);
			startActivity(i);
			finish();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v.getId() == btnSubmit.getId()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				btnSubmit.setBackgroundResource(R.drawable.btn_register_press);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				btnSubmit.setBackgroundResource(R.drawable.btn_register);
			}
		} else {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				btnBack.setBackgroundResource(R.drawable.btn_back_press);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				btnBack.setBackgroundResource(R.drawable.btn_back);
			}
		}
		// Returning false leaves the touch unconsumed, so the click listener still fires after the
		// pressed image is swapped.
		return false;
	}

	// Acts on the registration result held in response[]
	public void displayActivity()
	{
		omniAsync = new OmniatureAsync();
		omniAsync.custData = this;
		  
		reportAsync = new ReportClientErrorAsync();
		reportAsync.custData = this;
		
		// Constant-first equals keeps a null mode from throwing. Only cablemodem also sets the
		// static Alerts.registrationMode, and only the optimumid report adds an optimumID element.
		if ("cablemodem".equals(db.registrationMode)) {
			xmlReportClient = "<reportClientError>" + "<errorCode>"
					+ escapeXml(response[2]) + "</errorCode>" + "<errorDesc>"
					+ escapeXml(response[3]) + "</errorDesc>" + "<macAddress>"
					+ escapeXml(db.getMacID()) + "</macAddress>"
					+ "</reportClientError>";
			registrationMode = "cablemodem";
			Alerts.registrationMode = "cablemodem";

		}  else if ("optimumid".equals(db.registrationMode)) {
			xmlReportClient = "<reportClientError>" + "<errorCode>"
					+ escapeXml(response[2]) + "</errorCode>" + "<errorDesc>"
					+ escapeXml(response[3]) + "</errorDesc>" + "<optimumID>"
					+ escapeXml(db.getOptimumID()) + "</optimumID>"
					+ "<macAddress>" + escapeXml(db.getMacID())
					+ "</macAddress>" + "</reportClientError>";
			registrationMode = "optimumid";
		}

		// Example: response {"SUCCESS","","SUCCESS",""} takes this branch,
		// {"FAILURE","","SYSTEM_ERROR",…} the next, and {"FAILURE","","MODEM_MAC_NOT_FOUND",…} the
		// third. Any other pair, such as SUCCESS with a different code, matches nothing and
		// nothing happens.
		if (response[0].equals("SUCCESS") && response[2].equals("SUCCESS")) {
			Log.d(TAG, "Shall display registration succesful page");

			db.setRegistrationFlag("success");
			flagOmniture = true;
			omniAsync.execute(this);
			// This branch opens the next screen without calling finish, unlike the failure branch
			// below.
			Intent i = new Intent(this, RegistrationSuccess.class);
			startActivity(i);

		} else if ((response[0].equals("FAILURE"))
				&& (response[2].equals("REGISTRATION_FAILED")||response[2].equals("SYSTEM_ERROR"))) {

			Log.d(TAG, "Shall display Device Registration Fail page");

			Intent j = new Intent(this, RegistrationFailed.class);

			startActivity(j);
			
			omniAsync.execute(this);			
			flagReportClient = true;
			reportAsync.execute(this);
					
			
			finish();

		} else if ((response[0].equals("FAILURE"))
				&& (response[2].equals("MISSING_REQUIRED_PARAM")||response[2].equals("MODEM_MAC_NOT_FOUND"))) {
			// Here the activity stays open behind an alert instead of moving to another screen.
			alertMessage.registerDeviceFailed(this);
			omniAsync.execute(this);
			flagReportClient = true;
			reportAsync.execute(this);
		}
	}

	// Escapes XML special characters; null stays null
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		// "&" goes first so the entities added after it are not escaped again: "a<b" becomes
		// "a&lt;b", not "a&amp;lt;b".
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event of a press navigates, so holding the key does not start Login
		// again and again. Every key, Back or not, is reported as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			Intent i = new Intent(this, Login.class);
			startActivity(i);
			finish();
			return true;

		}
		return true;
	}
	
	@Override
	protected void onPause() {
		// Finishing on pause means this screen is not kept once another activity covers it,
		// including the success or failure screen started above.
		super.onPause();
		finish();
		
	}
}
