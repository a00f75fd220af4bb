/*
 * Shows a welcome page whose text sits in a WebView, and allows entry to Login only once a drawn
 * checkbox is ticked. A click on the checkbox hit area flips chkChecked and swaps the checkbox
 * image. A click on the start button reads that flag and either opens Login and finishes, or shows
 * the accept-terms alert. Touch events only swap the start button's pressed image.
 */
package com.zentano.utilities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cv.autosignin.R;
import com.zentano.login.Login;

/**
*This class is used to show the about screen with the T&C
*
*/
public class SplashScreen extends Activity implements View.OnClickListener,View.OnTouchListener {

	public static final String TAG = "splash";
	TextView welcomeText;
	LinearLayout rlHolder;
	ScrollView wwHolder;
	WebView webview;
	LinearLayout chkBox;
	/**
	 * The sole acceptance state; it starts false, so the start button shows the alert until the
	 * hit area is clicked once.
	 */
	boolean chkChecked   = false;
	long sleepTime      = 5000;
	String welcomeTextP1,welcomeTextP2,welcomeTextP3,welcomeTextP4,welcomeTextP5,welcomeTextP6,welcomeTextLink,welcomeTextNP1,welcomeTextNP2;
	Button btnStart;
	TextView textTnC;
	LinearLayout chkBoxHitArea;
	
 	WifiManager wifi;
 	Alerts	alertMessage; 
	



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		getWindow().setWindowAnimations(1);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 

		setContentView(R.layout.splash);
		
		alertMessage    = new Alerts();
		
		chkBox = (LinearLayout)findViewById(R.id.chkBox);
		
		//hitarea for checkbox
		chkBoxHitArea = (LinearLayout)findViewById(R.id.chkBoxHitArea);
		chkBoxHitArea.setBackgroundColor(Color.TRANSPARENT);
		// Clicks land on this hit area, while chkBox only displays the state through its
		// background.
		chkBoxHitArea.setOnClickListener(this);
		
		//text for the clickable link
		textTnC = (TextView)findViewById(R.id.textTnC);
		textTnC.setText(Html.fromHtml("<html align=\"justify\" ><body>I agree to the Optimum WiFi Register <a href='startActivityFromLink://some_info'>Terms of Use </a></body></html>"));
		// Without LinkMovementMethod the anchor in this HTML would render but not respond to taps.
		textTnC.setMovementMethod(LinkMovementMethod.getInstance());
		
		//paragraphy text
		welcomeTextP1 = getResources().getString(R.string.welcomeTextP1);
		welcomeTextP2 = getResources().getString(R.string.welcomeTextP2);
		welcomeTextP3 = getResources().getString(R.string.welcomeTextP3);
		welcomeTextP4 = getResources().getString(R.string.welcomeTextP4);
		welcomeTextP5 = getResources().getString(R.string.welcomeTextP5);
		welcomeTextP6 = getResources().getString(R.string.welcomeTextP6);
		welcomeTextLink = getResources().getString(R.string.welcomeTextLink);
		

		// Only these two strings reach the WebView below, joined by blank lines.
		welcomeTextNP1 = getResources().getString(R.string.welcomeTextNP1);
		welcomeTextNP2 = getResources().getString(R.string.welcomeTextNP2);
	

		btnStart = (Button)findViewById(R.id.btnStart);
		btnStart.setOnClickListener(this); 
		btnStart.setOnTouchListener(this); 	

		rlHolder = (LinearLayout)findViewById(R.id.rlHolder);
		wwHolder = (ScrollView)findViewById(R.id.wwHolder);

		
		webview = new WebView(SplashScreen.this);
		wwHolder.addView(webview);
		String htmlSource  = "<html> <body style=\"background-color:transparent;\">" +
		"<div align=\"justify\" style=\"color:#114362;font-size:13;font-family:HelveticaNeue-Bold\">" +
		welcomeTextNP1 +" <br><br> " +welcomeTextNP2+"<br><br>" +
		"</div>" +
		"</body></html>";
		webview.loadDataWithBaseURL(null, htmlSource, "text/html", "utf-8", null);
		// Set after loading so the layout behind shows through; the transparent body style alone
		// leaves the view's own background.
		webview.setBackgroundColor(Color.TRANSPARENT);


		// onTouch ignores views other than btnStart and returns false, so the WebView still
		// scrolls normally.
		webview.setOnTouchListener(this);

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btnStart) { 

			if (chkChecked==true) {
				Intent myIntent = new Intent(SplashScreen.this, Login.class);
				SplashScreen.this.startActivityForResult(myIntent, 0);
			
				// finish() takes this screen off the back stack, so Back from Login does not
				// return here.
				finish(); 
			}
			else {
				alertMessage.acceptTNC(SplashScreen.this);
			}
		}
		else if (v.getId()==R.id.chkBoxHitArea) 
		{
			if(chkChecked==false)
			{
				chkBox.setBackgroundResource(R.drawable.checkbox_checked);
				chkChecked = true;
				
			}
			else if(chkChecked==true)
			{
				chkBox.setBackgroundResource(R.drawable.checkbox_unchecked);
				chkChecked  = false;
			}
		}
		return;
	}

	/**
	 * Returning false leaves the event unconsumed, so onClick still fires after the pressed image
	 * is swapped.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		if(v.getId()==R.id.btnStart) {

			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				btnStart.setBackgroundResource(R.drawable.btn_start_press);
			}
			else if(event.getAction()==MotionEvent.ACTION_UP) {
				btnStart.setBackgroundResource(R.drawable.btn_start);
			}
		}
		return false;
	} 

	/**
	 * Opens Login without checking chkChecked and without finishing this screen.
	 */
	public void doSomething() {
		Intent myIntent = new Intent(SplashScreen.this, Login.class);
		SplashScreen.this.startActivityForResult(myIntent, 0);
	}
}
