/*
 * Shows the confirmation screen after a device is registered, explaining that registration is
 * one-time and linking to the list of registered devices. OK sends the user to the home screen and
 * ends this activity, and touching the button swaps its pressed and normal backgrounds.
 */
package com.zentano.registration;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
 * This is an activity class 
 * which displays user the success message after getting data
 * from registration and authentication
 */

public class RegistrationSuccess extends Activity implements View.OnClickListener, View.OnTouchListener{
	public static final String TAG ="Success";
	Button btnOK;
	Intent intent;
	Resources res;
	String txt;
	TextView tvheaderText;
	OmniatureReport omniReport;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        getWindow().setWindowAnimations(1);
        // This must come before setContentView, since requesting a window feature once content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.registration_success);
		
        tvheaderText = (TextView)findViewById(R.id.tvHeaderText);
        String temp = "Good news, your device is now registered. " +
    			"<br>" + "<br>"+
    			"Acme WiFi Register is only needed one-time to enable your device and can now be removed from your device. You can see all of your registered devices, by tapping  <a href ='http://acme.example/WiFi'>here</a>.";
        // The HTML string is converted to styled text with line breaks and a link span; the
        // movement method on the next line is what lets the link be tapped.
        tvheaderText.setText(Html.fromHtml(temp));
        tvheaderText.setMovementMethod(LinkMovementMethod.getInstance());
        
		btnOK = (Button)findViewById(R.id.btnSuccessOK);
		btnOK.setOnClickListener(this);
		btnOK.setOnTouchListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
		// finish closes this activity after the home screen is launched, so it is not left on the
		// back stack.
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
		return false;
	}

}
