/*
 * Reacts to Wi-Fi scan results by showing the msgNotSecure dialog for each result that fails the
 * security test. It needs login.wifi and login.info set, which GetMac fills.
 */
package com.zentano.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import com.cv.autosignin.R;
import com.zentano.login.Login;

import java.util.List;

	public class ScanNetworks extends BroadcastReceiver {
	 private static final String TAG = "ScanNetworks";
	 Login login;
	 
	 public ScanNetworks(Login loginOb){
		 login=loginOb;
	 }
	 

	 @Override
	 public void onReceive(Context c, Intent intent) {
	 List<ScanResult> results = login.wifi.getScanResults();
	 for (ScanResult result: results) {
	 // && binds before ||, so a result is skipped when it is the current network advertising WPA,
	 // or any network advertising WEP or WPA2; every other result shows the dialog, so one scan
	 // can show several.
	 if (result.SSID.equals(login.info.getSSID()) && result.capabilities.contains("WPA")||( result.capabilities.contains("WEP"))||(result.capabilities.contains("WPA2"))) 
	 continue;
	 
	 else
		 login.alertMessage.showDialogue(R.string.msgNotSecure);	
		 
	 }
	 }
	}
