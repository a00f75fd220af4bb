/*
 * Authenticates from the login screen off the UI thread: a non-cancelable progress dialog shows,
 * doInBackground stores the reply in login.response, and onPostExecute dismisses the dialog and
 * calls displayActivity. login must be set before execute() because onPreExecute uses it.
 */
package com.zentano.utilities;

import android.os.AsyncTask;
import android.util.Log;

import com.zentano.login.Login;

public class Facility extends AsyncTask<Login, String[], String[]> {
	public static final String TAG = "facil";
	public Login login;
	public String[] str = { "", "", "" };
	android.app.ProgressDialog progress;

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		progress.dismiss();
		login.displayActivity();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 progress = new android.app.ProgressDialog(login);
		 progress.setCancelable(false);
		 progress.setMessage("Registering your device\u2026");
		 progress.show();
	}

	@Override
	protected String[] doInBackground(Login... con) {
		login = con[0];
				
			try {
				// Compares references: modem mode applies when the selected button is the
				// radioBtnModem object itself.
				if (login.radioBtnSelected == login.radioBtnModem) {
					Log.d(TAG, "calling authenticate for modem");
					str = login.alertMessage.authenticateUserByIP();
				} 
				else {
					Log.d(TAG, "calling authenticate for UserID");
					str = login.alertMessage.authenticateUser(login.etId.getText().toString(),
							login.etPass.getText().toString());
				}				
				login.response = str;

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();

			}

			return str;
		}
	}
