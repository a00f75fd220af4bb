/*
 * Handles a broadcast by reading scan results from the given Login's wifi field and showing
 * Login's not-secure dialog through its alerts.
 */
package com.zentano.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import com.cv.autosignin.R;
import com.zentano.login.Login;

import java.util.List;

public class ScanReciever extends BroadcastReceiver {

	private static final String TAG = "ScanReceiver";
	Login login;


	public ScanReciever(Login login)
	{
		this.login = login;
	}
	@Override
	public void onReceive(Context c, Intent intent) {

		List<ScanResult> results = login.wifi.getScanResults();
		
		// warn for every scanned network that is not recognised as secured
		for(ScanResult result : results){
				// Checks run in order, so a WPA-only network with another SSID reaches the dialog;
				// each such result shows it once.
				if(result.SSID.equals(login.info.getSSID())&&result.capabilities.contains("WPA"))
				{
				}
				else if(result.capabilities.contains("WEP"))
				{
				}
				else if(result.capabilities.contains("WPA2"))
				{
				}
				else 
				{
					login.alertMessage.showDialogue(R.string.msgNotSecure);
				}
			}
	}
}
