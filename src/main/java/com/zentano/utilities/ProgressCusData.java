package com.zentano.utilities;

import android.os.AsyncTask;

import com.zentano.customerdata.CustomerData;

/**
 * Registers the device off the UI thread. cusData must be set before execute() because
 * onPreExecute uses it, and displayActivity runs even when registration threw.
 */
public class ProgressCusData extends AsyncTask<CustomerData, String[], String[]> {
	public static final String TAG = "pcd";
	public CustomerData cusData;
	public String[] str = { "", "", "" };
	android.app.ProgressDialog progress;

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);
		progress.dismiss();
		cusData.displayActivity();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		 progress = new android.app.ProgressDialog(cusData);
		 progress.setCancelable(false);
		 progress.setMessage("Registering your device\u2026");
		 progress.show();
	}

	@Override
	protected String[] doInBackground(CustomerData... con) {
		cusData = con[0];
				
			try {
				str = cusData.alertMessage.registerDevice(cusData.etMail.getText().toString(), cusData.etDevice
						.getText().toString());
				cusData.response = str;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}			
			return str;
		}
	}
