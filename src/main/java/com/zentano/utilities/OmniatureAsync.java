/*
 * Sends one report from the background thread: it reads eight values through the db field of the
 * passed activity and passes them, in that order, to omniReport.reportOmniature. onPreExecute and
 * onPostExecute add nothing to AsyncTask's own behaviour, and doInBackground returns str
 * unchanged.
 */
package com.zentano.utilities;

import android.app.Activity;
import android.os.AsyncTask;

import com.zentano.customerdata.CustomerData;
import com.zentano.login.Login;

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
		
		Activity activity=con[0];
		// Any activity that is not a Login is cast to CustomerData, so passing a third activity
		// type throws ClassCastException in the background.
		if (activity instanceof Login) {

			omniReport.reportOmniature(((Login) activity).db.getDeviceType(), ((Login) activity).db.getMacID(),
					((Login) activity).db.getRegistrationFlag(), ((Login) activity).db.getRegistrationMode(), 
					((Login) activity).db.getAccountLocked(), ((Login) activity).db.getAlreadyRegistered(), 
					((Login) activity).db.getExceedRegLimit(), ((Login) activity).db.getValidCredentials());		
			
		}
		
		else{
			omniReport.reportOmniature(((CustomerData) activity).db.getDeviceType(), ((CustomerData) activity).db.getMacID(),
					((CustomerData) activity).db.getRegistrationFlag(), ((CustomerData) activity).db.getRegistrationMode(), 
					((CustomerData) activity).db.getAccountLocked(), ((CustomerData) activity).db.getAlreadyRegistered(), 
					((CustomerData) activity).db.getExceedRegLimit(), ((CustomerData) activity).db.getValidCredentials());					
		}
		
		return str;
	}
	
}
