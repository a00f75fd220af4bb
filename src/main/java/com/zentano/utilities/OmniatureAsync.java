package com.zentano.utilities;

import android.app.Activity;
import android.os.AsyncTask;

import com.zentano.customerdata.CustomerData;
import com.zentano.login.Login;

/**
 * Sends registration state from the activity's db to OmniatureReport off the UI thread.
 */
public class OmniatureAsync extends AsyncTask<Activity, String[], String[]> {
	public static final String tag = "omniAsync";
	public Login login;
	public CustomerData custData;
	public String[] str = { "", "", "" };
	OmniatureReport omniReport = new OmniatureReport();

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);

		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected String[] doInBackground(Activity... con) {
		
		Activity act1=con[0];
		// Any activity that is not a Login is cast to CustomerData. Passing another type throws
		// ClassCastException.
		if (act1 instanceof Login) {

			omniReport.reportOmniature(((Login) act1).db.getDeviceType(), ((Login) act1).db.getMacID(),
					((Login) act1).db.getRegistrationFlag(), ((Login) act1).db.getRegistrationMode(), 
					((Login) act1).db.getAccountLocked(), ((Login) act1).db.getAlreadyRegistered(), 
					((Login) act1).db.getExceedRegLimit(), ((Login) act1).db.getValidCredentials());		
			
		}
		
		else{
			omniReport.reportOmniature(((CustomerData) act1).db.getDeviceType(), ((CustomerData) act1).db.getMacID(),
					((CustomerData) act1).db.getRegistrationFlag(), ((CustomerData) act1).db.getRegistrationMode(), 
					((CustomerData) act1).db.getAccountLocked(), ((CustomerData) act1).db.getAlreadyRegistered(), 
					((CustomerData) act1).db.getExceedRegLimit(), ((CustomerData) act1).db.getValidCredentials());					
		}
		
		// Returns the initial empty array, and onPostExecute ignores it.
		return str;
	}
	
}
