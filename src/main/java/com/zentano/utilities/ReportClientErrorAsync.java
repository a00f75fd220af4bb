/*
 * Posts the passed activity's xmlReportClient to the reportClientError service from the
 * background, through that activity's alertMessage. Any activity that is not a Login is treated as
 * CustomerData, and the reply is discarded while str is returned unchanged.
 */
package com.zentano.utilities;

import android.app.Activity;
import android.os.AsyncTask;

import com.zentano.customerdata.CustomerData;
import com.zentano.login.Login;

public class ReportClientErrorAsync extends AsyncTask<Activity, String[], String[]> {
	public static final String TAG = "ReportAsync";
	public Login login;
	public CustomerData custData;
	public String[] str = { "", "", "" };
	/**
	 * Computed once, when the task is constructed, so a later change to the service property does
	 * not affect this task.
	 */
	String url = Alerts.serviceUrl("reportClientError");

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
		if (activity instanceof Login) {
			((Login) activity).alertMessage.reportClientError(url,((Login) activity).xmlReportClient);
			
		}
		
		else{
			((CustomerData) activity).alertMessage.reportClientError(url, ((CustomerData) activity).xmlReportClient);
		}
		return str;
	}
}
