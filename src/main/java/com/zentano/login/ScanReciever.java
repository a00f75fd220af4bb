package com.zentano.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Sets Login.checksec when scan results arrive. It only ever sets true and never resets it.
 */
public class ScanReciever extends BroadcastReceiver {

	private static final String TAG = "ScanReceiver";

	public boolean wifiSecured;
	Login login;

	public ScanReciever(Login log) {
		this.login = log;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		List<ScanResult> results = login.wifi.getScanResults();
		
		for (ScanResult result : results) {
			
			// getSSID() wraps the name in double quotes, which the scan results don't.
			if (result.SSID.equals(login.info.getSSID().replace("\"", ""))
					&& (result.capabilities.contains("WPA")
					|| result.capabilities.contains("WEP")
					|| result.capabilities.contains("WPA2"))) {

				login.checksec = true;
			}
			
		}// end of for loop
	}//end of onReceive
}//end of class
