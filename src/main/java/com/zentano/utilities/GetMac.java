/*
 * Turns Wi-Fi on in onPreExecute, waits in the background for the adapter's MAC address, and turns
 * Wi-Fi off again in onPostExecute. login must be set before execute() because onPreExecute uses
 * login.wifi.
 */
package com.zentano.utilities;

import android.os.AsyncTask;

import com.zentano.login.Login;

public class GetMac extends AsyncTask<Login, String[], String[]> {
	public static final String TAG = "macAsync";
	public Login login;
	public String[] str = { "", "", "" };
	android.app.ProgressDialog progress;
	
	@Override
	protected void onPostExecute(String[] result) {
		login.wifi.setWifiEnabled(false);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		login.wifi.setWifiEnabled(true);
			
	}

	@Override
	protected String[] doInBackground(Login... con) {
		login = con[0];		
		 login.info = login.wifi.getConnectionInfo();
		String MacId = login.info.getMacAddress();
		// Wi-Fi comes on some time after onPreExecute turns it on, and the MAC is null until then.
		for (int tries = 0; MacId == null && tries < 20; tries++) {
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				break;
			}
			login.info = login.wifi.getConnectionInfo();
			MacId = login.info.getMacAddress();
		}
		// Strips the separators, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; after 20 failed
		// tries, about five seconds, deviceMacId is left unchanged.
		if (MacId != null)
			login.deviceMacId = MacId.replaceAll(":", "");

		return null;
		
	} 
	
}
