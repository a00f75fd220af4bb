/*
 * Shows a screen telling the user the device is already registered, with a tappable link to manage
 * registered devices. Tapping OK opens the home screen and closes this activity, and touch events
 * only swap the button's pressed and normal backgrounds.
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
import com.zentano.utilities.Alerts;
import com.zentano.utilities.OmniatureReport;

/**
 * This is an activity class which prompts user with message
 * when device is already registered.
 */

public class AlreadyRegistered extends Activity implements View.OnClickListener, View.OnTouchListener{
	public static final String TAG = "";
	Button btnOK;
	Intent intent;
	TextView alreadyRegisteredText;
	Alerts alertMessage;
	OmniatureReport omniReport;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
        getWindow().setWindowAnimations(1);
        // The no-title feature has to be requested before setContentView, so the layout is set
        // only after this call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.device_allready_registerd);
		
        alertMessage = new Alerts();
		
		
		btnOK = (Button)findViewById(R.id.btnOK);
		btnOK.setOnClickListener(this);
		btnOK.setOnTouchListener(this);
		
		
		alreadyRegisteredText = (TextView)findViewById(R.id.alreadyRegisteredText);
		String temp = "Good news! This device has already been registered." +
			"<br>" + "<br>"+
			"Please tap <a href='http://www.acme.example/WiFi'>here</a> to manage your registered devices.";
		// Html.fromHtml turns each <br> into a line break and the anchor into a link span, and
		// LinkMovementMethod is what makes that link respond to taps.
		alreadyRegisteredText.setText(Html.fromHtml(temp));
		alreadyRegisteredText.setMovementMethod(LinkMovementMethod.getInstance());
		
    }
	
	
	@Override
	public void onClick(View v) {
		// Sending ACTION_MAIN with CATEGORY_HOME shows the home screen, and finish then removes
		// this screen from the back stack.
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
		return false;
	}
	
}
