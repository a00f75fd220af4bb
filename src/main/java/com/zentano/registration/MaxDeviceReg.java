/*
 * Shows a screen saying the account already has the maximum number of registered devices, with a
 * tappable link to manage them. Tapping OK opens the home screen and finishes this activity, and
 * touches swap the button between its pressed and normal backgrounds.
 */
package com.zentano.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cv.autosignin.R;
import com.zentano.utilities.OmniatureReport;

/**
 * This is an activity class which displays
 * maximum device register message to the user
 *
 */
public class MaxDeviceReg extends Activity implements View.OnClickListener, View.OnTouchListener{
	public static final String TAG = "xxx";
	Button btnOK;
	Intent intent;
	TextView maxDeviceRegText;
	OmniatureReport omniReport;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        getWindow().setWindowAnimations(1);
        // Requesting a window feature after setContentView would throw, so this order must be
        // kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.maximum_device_registered);
		
		btnOK = (Button)findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		btnOK.setOnTouchListener(this);
		
		
		maxDeviceRegText = (TextView)findViewById(R.id.maxDeviceRegText);
		String temp = "We're sorry, there are already four devices registered to this account." +
                "<br>" + "<br>"+
                "Please tap <a href='http://www.acme.example/WiFi'>here</a> to manage your registered devices.";

		// The link opens only because of the movement method set next; without it the anchor is
		// styled but not tappable.
		maxDeviceRegText.setText(Html.fromHtml(temp));
		maxDeviceRegText.setMovementMethod(LinkMovementMethod.getInstance());

	}
	
	
	@Override
	public void onClick(View v) {
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		finish();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			btnOK.setBackgroundResource(R.drawable.btn_done_press);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			btnOK.setBackgroundResource(R.drawable.btn_done);
		}
		// Returning false leaves the touch unconsumed, so the button still gets the click that
		// calls onClick.
		return false;
	}

}
