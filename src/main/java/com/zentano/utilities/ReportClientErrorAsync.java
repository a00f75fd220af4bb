package com.zentano.utilities;

import android.app.Activity;
import android.os.AsyncTask;

import com.zentano.customerdata.CustomerData;
import com.zentano.login.Login;

/**
 * Posts the activity's prepared xmlReportClient to reportClientError off the UI thread. The
 * response is ignored.
 */
public class ReportClientErrorAsync extends AsyncTask<Activity, String[], String[]> {
	public static final String TAG = "ReportAsync";
	public Login login;
	public CustomerData custData;
	public String[] str = { "", "", "" };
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
		
		Activity act1=con[0];
		// Any non-Login activity is cast to CustomerData.
		if (act1 instanceof Login) {
			((Login) act1).alertMessage.reportClientError(url,((Login) act1).xmlReportClient);
			
		}
		
		else{
			((CustomerData) act1).alertMessage.reportClientError(url, ((CustomerData) act1).xmlReportClient);
		}
		return str;
	}
}
