package com.zentano.utilities;

import android.os.AsyncTask;

import com.zentano.login.Login;

/**
 * Turns WiFi on to read the MAC, then off. The MAC is stored without colons: "aa:bb:cc:dd:ee:ff"
 * becomes "aabbccddeeff".
 */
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
		// login must be set before execute().
		login.wifi.setWifiEnabled(true);
			
	}

	@Override
	protected String[] doInBackground(Login... con) {
		login = con[0];		
		 login.info = login.wifi.getConnectionInfo();
		String MacId = login.info.getMacAddress();
		login.deviceMacId = MacId.replaceAll(":", "");

		return null;
		
	} 
	
}
