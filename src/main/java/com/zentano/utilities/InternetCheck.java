/*
 * Shows a cancelable "Internet check" progress dialog on splash, which must be set before
 * execute(). doInBackground only constructs an Alerts with the no-argument constructor, and
 * onPostExecute dismisses the dialog.
 */
package com.zentano.utilities;

import android.os.AsyncTask;

import com.zentano.login.Login;

public class InternetCheck extends AsyncTask<SplashScreen, String[], String[]> {
	public static final String TAG = "facil";
	public Login login;
	public SplashScreen splash;
	public String[] str = { "", "", "" };
	android.app.ProgressDialog progress;

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		progress.dismiss();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 progress = new android.app.ProgressDialog(splash);
		 progress.setCancelable(true);
		 progress.setMessage("Internet check");
		 progress.show();
	}

	@Override
	protected String[] doInBackground(SplashScreen... con) {
		new Alerts();

			return null;
		}
	}
