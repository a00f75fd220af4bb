/*
 * Builds XML requests for the registration web service, posts them with a fixed Authorization
 * header, turns each reply into the Status array and shows error dialogs for input checks, network
 * checks and failed calls. An instance is built from either the Login or the CustomerData screen:
 * methods that read con need the Login form, and those that read custData need the CustomerData
 * form. OptimumID, Password and macid are static, so authenticateUser or authenticateUserByIP on
 * one instance decides whether a later registerDevice or report call on another instance sends ID
 * mode or IP mode. Most dialogs reuse the dialog builder, so a title, message or OK listener set
 * by one method stays until another method replaces it.
 */
package com.zentano.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.EditText;

import com.cv.autosignin.R;
import com.zentano.customerdata.CustomerData;
import com.zentano.login.Login;
import com.zentano.parser.ParseXml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class Alerts {
	public static final String TAG = "alert";
	/**
	 * Static, so every Alerts instance shares them: authenticateUser and authenticateUserByIP set
	 * them, and registerDevice and report read them. OptimumID and Password both empty selects IP
	 * mode.
	 */
	public static String OptimumID="", Password="", macid="";
	Login con;
	CustomerData custData;
	SplashScreen splash;
	HttpClient httpclient;
	HttpPost httppost;
	
	String checkId;
	boolean flag;
	AlertDialog.Builder dialog;
	String msg;
	String responseXml;
	HttpGet httpGet;
	Base64Coder bc;
	ParseXml px;
	/**
	 * checkBlankFields appends the field name, so name "Email" gives "Please enter your Email".
	 */
	String valBlank = "Please enter your ";
	String dialogTitle = "Error";
	String checkPass = "defaultPass";
	public static String registrationMode="optimumid";
	/**
	 * Holds the last parsed reply, which authenticate and reportClientError return; index 1 is the
	 * error text the failure dialogs show. The four empty strings let Status[1] and Status[2] be
	 * read before any request is made.
	 */
	String[] Status = { "", "", "", "" };
	boolean flagIntent = false;
	Resources res;
	String c1;
	String c2;
	String c3;
	String c4;
	String c5;
	String c6;
	String c7;
	String c8;
	OmniatureReport omniReport;
	android.app.ProgressDialog progDailog;
	boolean responseRecieved = false;

	/**
	 * Leaves dialog, httpclient, con and custData null, so methods that use them need one of the
	 * other constructors.
	 */
	public Alerts() {

	}

	/**
	 * For the customer-data screen: dialogs attach to custDetailedObj and con stays null, so
	 * methods that read con need the Login constructor instead.
	 */
	public Alerts(CustomerData custDetailedObj) {
		custData = custDetailedObj;
		httpclient = new DefaultHttpClient();
		dialog = new AlertDialog.Builder(custData);
		dialog.setCancelable(false); // disables use of back key for a dialog
		// The OK button only closes the dialog; the failure methods below replace this listener on
		// the shared builder.
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
	}

	/**
	 * For the login screen: con is set and custData stays null, so isNetworkAvailable1 needs the
	 * CustomerData constructor instead.
	 */
	public Alerts(Login loginObject) {
		con = loginObject;
		httpclient = new DefaultHttpClient();
		dialog = new AlertDialog.Builder(con);
		dialog.setCancelable(false); // disables use of back key for a dialog
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
	}

	/**
	 * The service's address for one operation. The system property autosignin.service, when set,
	 * replaces the base that ends in AutoMacService.
	 */
	public static String serviceUrl(String operation) {
		// With the property unset, serviceUrl("registerDevice") is the default base followed by
		// "/registerDevice"; a property value ending in a slash would give a double slash.
		return System.getProperty("autosignin.service",
				"https://register-host.example/services/AutoMacService") + "/" + operation;
	}

	// escapes user input before it is placed into an XML request
	private static String escapeXml(String value) {
		// A null value stays null, and the string concatenation in the callers then writes the
		// text "null" into the element.
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so later entities are not escaped twice: "<" becomes
		// "&lt;", not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Checks that the given field is not blank and shows an error dialog if it
	 * is.
	 * 
	 * @param editOpt
	 *            field to check
	 * @param name
	 *            field name used in the error message
	 * @return false if the field is blank
	 */

	public boolean checkBlankFields(EditText editOpt, String name) {
		// Prefixing "defaultId" makes the equality test true only for empty text: "" gives
		// "defaultId", while " " gives "defaultId " and counts as filled in.
		checkId = "defaultId";
		checkId += editOpt.getText().toString();
		if (checkId.equals("defaultId")) {
			msg = valBlank + name;
			flag = false;
			dialog.setTitle(dialogTitle);
			dialog.setMessage(msg);
			dialog.show();
			return flag;
		}
		return true;
	}

	public boolean checkBlankField(EditText editOpt, String name) {
		checkId = "defaultId";
		checkId += editOpt.getText().toString();
		// Only the names "Email" and "Device Name" can fail; a blank field with any other name
		// returns true and shows no dialog.
		if ((checkId.equals("defaultId")) && (name.equals("Email"))) {
			msg = "Please enter your email address to continue.";
			flag = false;
		} else if ((checkId.equals("defaultId"))
				&& (name.equals("Device Name"))) {
			msg = "Please enter a name for your device. This will help you manage multiple devices in the future.";
			flag = false;
		} else {
			return true;
		}

		dialog.setTitle(dialogTitle);
		dialog.setMessage(msg);
		dialog.show();

		return flag;
	}

	public boolean validateEmail(EditText editOpt) {

		String inputStr = editOpt.getText().toString();
		String patternStr = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";

		Pattern pattern = Pattern.compile(patternStr);
		Matcher matcher = pattern.matcher(inputStr);
		// This local flag shadows the field, which stays unchanged here.
		boolean flag = matcher.matches();
		if (flag == false) {
			msg = "Please enter a valid email address to continue.";
			dialog.setTitle(dialogTitle);
			dialog.setMessage(msg);
			dialog.show();
		}

		return flag;
	}

	public boolean checkNetConn() {
		// check network connection availability

		ConnectivityManager myNetwork = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Looks only at the active network, unlike isNetworkAvailable, which scans every network;
		// null means none is active. It reads con, so it needs the Login constructor.
		NetworkInfo ni = myNetwork.getActiveNetworkInfo();
		if (ni == null) {

			dialog.setTitle(dialogTitle);
			dialog.setMessage("You don't appear to be connected to the Internet. Please connect and try again.");
			dialog.show();
			return false;
		} else if (ni != null) {

			return true;
		}

		return true;
	}

	/**
	 * Shows Status[1] from the last reply. The new OK listener clears the ID and password fields
	 * on con and focuses the ID field, and it stays on the shared builder until another method
	 * sets its own listener.
	 */
	public void authenticateUserFailed(Login loginObj) {

		dialog.setTitle("Error");
		dialog.setMessage(Status[1]);
		
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				con.etId.setText("");
				con.etPass.setText("");
				con.etId.requestFocus();

			}
		});
		dialog.show();
	}

	/**
	 * Status[1] holds either the server's text or the generic retry message that authenticate
	 * writes on failure.
	 */
	public void registerDeviceFailed(CustomerData cusData) {

		dialog.setTitle("Error");
		dialog.setMessage(Status[1]);
		
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		dialog.show();
	}

	public void acceptTNC(SplashScreen splash2) {
		// Replaces the shared builder with one for splash2, so later dialogs from this instance
		// attach to the splash screen and lose any listener set before.
		dialog = new AlertDialog.Builder(splash2);
		dialog.setTitle("Error");
		dialog.setCancelable(false); // disables use of back key for a dialog
		dialog.setMessage("Please accept the Optimum WiFi Register Terms of Use to continue");
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				return;

			}
		});
		dialog.show();

	}

	/**
	 * Stores the arguments in the static fields so that a later registerDevice sends them in ID
	 * mode, and copies con.deviceMacId, which GetMac fills, into macid. Passing two empty strings
	 * makes registerDevice choose IP mode.
	 */
	public String[] authenticateUser(String getOptimumID, String getPassword)
			throws IllegalStateException, Exception {
		// creating authentication data
		
        OptimumID = getOptimumID;
		Password = getPassword;
		macid= con.deviceMacId;
		
		String urlAuth = serviceUrl("authenticateUser");
		String xmlRequest = "<authenticateUser><optimumId>" + escapeXml(OptimumID)
				+ "</optimumId><password>" + escapeXml(Password) + "</password>"
				+ "<macAddress>" + con.deviceMacId + "</macAddress></authenticateUser>";
		
		
		return authenticate(urlAuth, xmlRequest);

	}

	public String[] authenticateUserByIP() {

		// creating authentication data
		macid= con.deviceMacId;
		// No ID or password in this mode, so registerDevice builds the IP-mode request.
		OptimumID = "";
		Password = "";
		String urlIP = serviceUrl("authenticateUserByIP");
		String xmlRequest = "<authenticateUserByIP><macAddress>"+ con.deviceMacId	+ "</macAddress></authenticateUserByIP>";
		return authenticate(urlIP, xmlRequest);

	}

	public String[] report(String deviceName, String eMail) {

		String urlReportCD = serviceUrl("reportClientError");

		String xmlReq;

		// Uses the same mode test as registerDevice and is driven by the statics from the last
		// authenticate call; authenticateUser("", "") also lands in this branch.
		if (OptimumID.equals("") && Password.equals("")) {
			xmlReq = "<reportClientError><macAddress>"
					+ con.deviceMacId
					+ "</macAddress><deviceName>"
					+ escapeXml(deviceName)
					+ "</deviceName><deviceType>android</deviceType><useIP>true</useIP><email>"
					+ escapeXml(eMail) + "</email></reportClientError>";
		} else {
			xmlReq = "<reportClientError><optimumId>"
					+ escapeXml(OptimumID)
					+ "</optimumId><password>"
					+ escapeXml(Password)
					+ "</password><macAddress>"
					+ con.deviceMacId
					+ "</macAddress><deviceName>"
					+ escapeXml(deviceName)
					+ "</deviceName><deviceType>Android</deviceType><useIP>false</useIP><email>"
					+ escapeXml(eMail) + "</email></reportClientError>";

		}
		

		String getResponse1[] = reportClientError(urlReportCD, xmlReq);
		return getResponse1;

	}

	// it converts Input stream to string
	public String convertStreamToString(InputStream is) throws IOException {
		// Reads the stream as UTF-8 in 1024-char chunks, so a 2500-char body is read as 1024, 1024
		// and 452. The finally block closes the stream even when a read throws, and a null stream
		// gives "".
		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));
				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}

			} finally {
				is.close();
			}

			return writer.toString();
		} else {
			return "";
		}

	}

	public void authenticateUserByIPFailed() throws SocketException {

		dialog.setTitle(dialogTitle);
		// An empty Status[2] selects the generic text; otherwise Status[1] is shown. The dialog is
		// skipped while con is finishing.
		if(Status[2].equals(""))
			dialog.setMessage("Sorry, we were unable to register. Please try again.");
		else
			dialog.setMessage(Status[1]);
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		if (!con.isFinishing())
			dialog.show();

	}

	public boolean goTOSleep() {
		try {

			Thread.currentThread();
			// Blocks the calling thread for 4000 ms; an interrupt ends the wait early, and true is
			// still returned.
			Thread.sleep(4000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Posts xmlRequest as a UTF-8 text/xml body and sets Status to the array parseXmlFile makes
	 * from the reply text. On any exception Status keeps the earlier reply except Status[1], which
	 * gets the generic retry message, and that array is returned.
	 */
	public String[] authenticate(String url, String xmlRequest) {

		httppost = new HttpPost(url);
		bc = new Base64Coder();
		try {

			// Every request carries the same HTTP Basic header, built from a fixed string.
			String encodedData = Base64Coder.encodeString("CLIENT_ID:CLIENT_SECRET");

			httppost.addHeader("Authorization", "Basic " + encodedData);
			StringEntity se = new StringEntity(xmlRequest,
					HTTP.UTF_8);
			se.setContentType("text/xml");

			httppost.setEntity(se);
			// Blocks until the reply arrives; Facility and ProgressCusData reach this call from
			// doInBackground.
			HttpResponse httpresponse = httpclient.execute(httppost);

			HttpEntity resEntity = httpresponse.getEntity();
			// A reply without an entity throws NullPointerException here, and the catch below
			// turns it into the generic message.
			responseXml = convertStreamToString(resEntity.getContent());
			px = new ParseXml();
			Status = px.parseXmlFile(responseXml);
			
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			Log.d(TAG, "Exception Socket Timeout");
			Status[1]="Sorry, we were unable to register. Please try again.";
		} catch (SocketException e) {
			e.printStackTrace();
			Log.d(TAG, "Ecxeption Socket");
			Status[1]="Sorry, we were unable to register. Please try again.";
		} catch (NullPointerException e) {
			e.printStackTrace();
			Log.d(TAG, "nullpointer exception ");
			Status[1]="Sorry, we were unable to register. Please try again.";
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, "IO Exception");
			Status[1]="Sorry, we were unable to register. Please try again.";
		} catch (Exception e) {
			Log.d(TAG, "Parent Exception");
			Status[1]="Sorry, we were unable to register. Please try again.";
			e.printStackTrace();

		}
			return Status;
	}

	/**
	 * Uses the static macid, so authenticateUser or authenticateUserByIP must run first; otherwise
	 * the macAddress element is empty. The mode follows OptimumID and Password as that call left
	 * them.
	 */
	public String[] registerDevice(String eMail, String deviceName)
			throws IllegalStateException, Exception {
		// creating authentication data

		String urlReg = serviceUrl("registerDevice");

		String xmlRequest;
		
		// For example, after authenticateUserByIP both are "", so the request sends useIP true and
		// no credentials; after authenticateUser("id", "pw") it carries both with useIP false.
		if (OptimumID.equals("") && Password.equals("")) {
			xmlRequest = "<registerDevice><macAddress>" + macid
					+ "</macAddress><deviceName>" + escapeXml(deviceName)
					+ "</deviceName><deviceType>Android</deviceType>"
					+ "<useIP>true</useIP><email>" + escapeXml(eMail)
					+ "</email></registerDevice>";
		} else {
			xmlRequest = "<registerDevice><optimumId>" + escapeXml(OptimumID)
					+ "</optimumId><password>" + escapeXml(Password) + "</password>"
					+ "<macAddress>" + macid + "</macAddress><deviceName>"
					+ escapeXml(deviceName)
					+ "</deviceName><deviceType>Android</deviceType>"
					+ "<useIP>false</useIP><email>" + escapeXml(eMail) + "</email></registerDevice>";
		}

		return authenticate(urlReg, xmlRequest);
		

	}

	/**
	 * messageId is a string resource id, such as R.string.msgNotSecure from ScanNetworks.
	 */
	public void showDialogue(int messageId) {
		
		dialog.setTitle(dialogTitle);
		dialog.setMessage(messageId);		
		dialog.setCancelable(false);
		dialog.show();
	}
	public void showDialogue1(int messageId, Boolean flag) {
		
		// Shows only when flag is false; isNetworkAvailable1 passes its connection result, so the
		// message appears only when offline. A null flag throws on unboxing.
		if(!flag){
		dialog.setTitle(dialogTitle);
		dialog.setMessage(messageId);		
		dialog.setCancelable(false);
		dialog.show();
		}
	}	

	/**
	 * Sends the same request as authenticate, but a failure leaves Status untouched, so the caller
	 * gets the previous reply or the initial empty strings. HttpResponseException is an
	 * IOException subtype, so its catch must come before IOException's.
	 */
	public String[] reportClientError(String url, String xmlRequest) {

		httppost = new HttpPost(url);
		bc = new Base64Coder();
		try {

			String encodedData = Base64Coder.encodeString("CLIENT_ID:CLIENT_SECRET");

			httppost.addHeader("Authorization", "Basic " + encodedData);
			StringEntity se = new StringEntity(xmlRequest,
					HTTP.UTF_8);
			se.setContentType("text/xml");
			httppost.setEntity(se);
			HttpResponse httpresponse = httpclient.execute(httppost);

			HttpEntity resEntity = httpresponse.getEntity();
			responseXml = convertStreamToString(resEntity.getContent());
			px = new ParseXml();
			Status = px.parseXmlFile(responseXml);
			Log.d(TAG, "RCE message is " + Status[0]);
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			Log.d(TAG, "Exception Socket Timeout");
		} catch (SocketException e) {
			e.printStackTrace();
			Log.d(TAG, "Exception Socket");
		} catch (NullPointerException e) {
			e.printStackTrace();
			Log.d(TAG, "Nullpointer Exception");
		} catch (HttpResponseException e1) {
			Log.e(TAG, "Http Response Exception");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {

			Log.d(TAG, "Parent Exception");
			e.printStackTrace();

		} 		
		return Status;

	}

	/**
	 * connectionType is set from the last connected network named "WIFI" or "mobile" (in any case,
	 * as the platform names it "MOBILE"). Other connected types still return true and leave it
	 * unchanged.
	 */
	public boolean isNetworkAvailable(Login loginOb) {
		// isConnected becomes true on any CONNECTED entry, and a null array gives false. The
		// service is read through con, while connectionType is written on loginOb.
		boolean isConnected = false;
		ConnectivityManager myNetwork = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] netInfo = myNetwork.getAllNetworkInfo();
		
		if (netInfo != null) {

			for (int i = 0; i < netInfo.length; i++) {
				if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
					Log.d(TAG, netInfo[i].getTypeName());
					if (netInfo[i].getTypeName().equals("WIFI")) {
						Log.d(TAG, netInfo[i].getTypeName());
						loginOb.connectionType = "WIFI";
					} else if (netInfo[i].getTypeName().equalsIgnoreCase("mobile")) {
						Log.d(TAG, netInfo[i].getTypeName());
						loginOb.connectionType = "mobile";
					}
					isConnected = true;
				}

			}
		} else {

			isConnected = false;
		}
		return isConnected;
	}
	
	public boolean isNetworkAvailable1() {
		boolean isConnected = false;
		// Works like isNetworkAvailable but goes through custData and sets no connectionType; it
		// shows R.string.msgNoInternet when nothing is connected.
		ConnectivityManager myNetwork = (ConnectivityManager) custData.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] netInfo = myNetwork.getAllNetworkInfo();
		
		if (netInfo != null) {

			for (int i = 0; i < netInfo.length; i++) {
				if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
					isConnected = true;
				}

			}
		} else {
			isConnected = false;
		}
		
		showDialogue1(R.string.msgNoInternet, isConnected);
		return isConnected;
	}


}
