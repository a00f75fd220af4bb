package com.zentano.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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

		// Login.checksec() holds the rule: a scan entry for the connected network that lists WPA,
		// WEP or WPA2.
		if (login.checksec()) {
			login.checksec = true;
		}
	}//end of onReceive
}//end of class
