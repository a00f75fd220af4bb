/*
 * Shows fixed terms-of-use text as HTML in a WebView built in code and placed in the layout's
 * ScrollView, with a back button that returns to the welcome screen. onCreate builds the whole
 * page once. The back button's click listener starts a SplashScreen and finishes this activity,
 * while its touch listener only swaps the button between pressed and normal images.
 */
package com.zentano.utilities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cv.autosignin.R;

/**
* This class is used to display the Terms and conidtions for the Application.
*
*/
public class TermNCondition extends Activity implements View.OnClickListener,View.OnTouchListener {

	/**
	 * Created in onCreate rather than found in the layout, so it is null until onCreate has run.
	 */
	WebView webview;
	/**
	 * Found by R.id.btnBack and given both listeners of this class; onClick and onTouch do not
	 * check the view id, which holds only while this button is their sole source.
	 */
	public Button btnBck;
	LinearLayout rlHolder;
	/**
	 * Parent for the code-built WebView, which is attached to it in onCreate.
	 */
	ScrollView wwHolder;
	Alerts alertMessage;


	/**
	 * Builds the screen in one pass; the order matters because views can only be found after
	 * setContentView, and the WebView must exist before it is added and loaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setWindowAnimations(1);
		// Must precede setContentView, as Android rejects window features requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.terms_and_condition);		

		// findViewById returns null for an id missing from this layout, so the listener calls that
		// follow would then throw.
		btnBck = (Button)findViewById(R.id.btnBack);
		btnBck.setOnClickListener(this); 
		btnBck.setOnTouchListener(this);
		
		rlHolder = (LinearLayout)findViewById(R.id.rlHolder);
		wwHolder = (ScrollView)findViewById(R.id.wwHolder);


		// Uses the activity as context, so the view is tied to this activity's lifetime.
		webview = new WebView(TermNCondition.this);
		
		wwHolder.addView(webview);
		// One concatenated literal holds the whole page: a centered heading div, then one
		// justified div with every section, both repeating the same inline color, size and font.
		// Each section opens with two line breaks and a bold title ending in a period, so a new
		// section should copy that pattern to keep the spacing. The links use absolute hrefs
		// because the page is loaded with a null base URL; with no WebViewClient set, a tapped
		// link is handed to the system to open instead of loading here. The closing div and body
		// tags must stay last.
		String htmlSource  = "<html> <body style=\"background-color:transparent;\">" +
		"<div align =\"center\"  style=\"color:#114362;font-size:13;font-family:HelveticaNeue-Bold\"><h3>Optimum WiFi Register <br>Terms of Use</h3></div>"+
		" <div align=\"justify\" style=\"color:#114362;font-size:13;font-family:HelveticaNeue-Bold\">" +
		"CSC Holdings, LLC (\"Cablevision\") provides the Optimum WiFi Register application (the \"App\") that provides Subscribers with an alternative method to register their authorized WiFi enabled IP device, (collectively, \"Device(s)\") for automatic authentication on the Optimum "+
		"WiFi network. Access to and use of the App is subject to the following Terms of Use (the \"Terms\") as well as the Optimum WiFi Terms of Use and <font color=\"blue\"><a "+
		"href=\"http://privacy.example/notice\">"+
		"Cablevision Customer Privacy "+
		"Notice</a></font color=\"blue\">, as such may be amended from time to time (collectively, the \"TOS\"), which are incorporated herein by reference. Capitalized terms used "+
		"herein but not defined shall have the meanings ascribed to them in the TOS. By downloading, installing and/or using the App, you agree to be bound by these Terms, which constitute an " +
		"agreement between you and Cablevision."+
		"<br><br><b>Features and Functions.</b> The App is currently supported on the following Device types: any Windows PC. MAC laptops, Android 6.1 and above, and all iOS based Devices. "+
		"Subscribers can use the App to register a Device for automatic authentication on the Optimum WiFi network in the following two ways depending on the type of Device: (1) all supported Devices can be registered "+
		"through the App by providing a valid Optimum ID and Password when your Device is connected to any internet connection or (2) all supported Devices except iOS based Devices"+
		" can be registered  through the App while your capable Device is connected to your cable modem via a secured wireless router.  When connecting via your cable modem, Subscriber understands that "+
		"the process will only function if security is enabled on the wireless router.  Automatic authentication can only be enabled for a maximum of four (4) Devices per Subscriber account. "+
		"<br><br><b>Restrictions on Use.</b> You agree that your use of and access to the App shall only be for personal and noncommercial use. You agree that you shall not use any software, " +
		"system, device or other technology to enable the App to be used in any manner or for any other purpose other than as expressly permitted hereunder. "+
		"<br><br><b>Limited License.</b> Cablevision hereby grants to you a non-exclusive, non-transferable, limited, license to download, install and use the App on your Device. " +
		"All rights not expressly granted in these Terms are reserved. The App is provided in and may be used in machine-readable object code form only. " +
		"No license is granted to you in the source code of the App."+
		"<br><br><b>Proprietary Rights.</b> Cablevision shall have sole and exclusive ownership of all right, title, and interest in and to the App, " +
		"all copies thereof, all derivatives thereof, and all modifications and enhancements thereto (including ownership of all copyrights and other intellectual property rights pertaining thereto). " +
		"These Terms do not provide you with title or ownership of the App, but only a right of limited use."+
		"<br><br><b>Limitations on Use.</b> You may not decompile, reverse engineer, translate, disassemble, modify, create derivative works of the App or in any way derive from the App " +
		"any source code. You agree not to remove, alter, or obscure any product identification, proprietary, copyright, or other intellectual property notices contained or " +
		"embedded within or on the App. Further, you may not, directly or indirectly, disclose, distribute or make commercial use of the App or incorporate the App into your products or software. "+
		"<br><br><b>Availability.</b>The ability to automatically authenticate on the " +
		"Optimum WiFi network is only available to Subscribers of Optimum Online who are in good standing. Subscribers must also have a valid Optimum ID and Password." +
		"<br><br><b>Export Restrictions.</b> You agree that you may not use or export the App (i) except as consistent with these Terms and applicable United States law and (ii) into any US embargoed country. " +
		"You represent and warrant that you are not located in a country that is subject to a US government embargo, or that has been designated by the US " +
		"government as a \"terrorist\" supporting country, and that you are not listed in any US government lists of prohibited or restricted parties."+
		"<br><br><b>Equipment.</b> Access to and use of the App requires a WiFi enabled Device.  Use of this App may involve the use of a wireless data service. " +
		"Subscriber understands and agrees that Cablevision is not responsible for " +
		"any data access charges that may be imposed by your underlying wireless data service provider when using the data service."+
		"<br><br><b>Information Practices.</b> We may collect and use information regarding your use of the App and your Device in accordance with " +
		"Cablevision's <font color=\"blue\"><a href=\"http://privacy.example/notice\">Customer Privacy Notice</a></font color=\"blue\">." +
		" Subscriber understands and agrees that this information may include, but not be limited to, Device type and operating system information.  "+
		"<br><br><b>WARRANTY DISCLAIMER.</b> CABLEVISION PROVIDES THE APP, THIRD PARTY SOFTWARE AND ANY THIRD PARTY MATERIALS ON AN \"AS IS\" AND \"AS AVAILABLE\" BASIS AND CABLEVISION " +
		"HEREBY DISCLAIMS ANY AND ALL WARRANTIES WHETHER EXPRESS OR IMPLIED, INCLUDING WITHOUT LIMITATION, THE IMPLIED WARRANTIES OF NON-INFRINGEMENT, MERCHANTABILITY AND FITNESS FOR " +
		"A PARTICULAR PURPOSE TO THE EXTENT PERMITTED BY LAW. CABLEVISION MAKES NO WARRANTY OR GUARANTEE THAT THE APP OR THIRD PARTY SOFTWARE SHALL BE UNINTERRUPTED OR ERROR-FREE AND SHALL NOT BE LIABLE " +
		"OR RESPONSIBLE FOR ANY ERRORS, LOSSES, OR INTERRUPTIONS IN CONNECTION WITH SUBSCRIBER'S USE THEREOF, INCLUDING BUT NOT LIMITED TO INTERMITTENT SERVICE, SUITABILITY, OR ACCURACY."+
		"<br><br><b>Third Party Software.</b> You acknowledge that use of the App may require software " +
		"that is licensed, sold and/or provided to you by third parties and is included on your Device (\"Third Party Software\"). Notwithstanding any other provision of these Terms to the contrary, " +
		"these Terms shall not be deemed to apply to any Third Party Software and such Third Party Software is subject to the terms and conditions of the license agreement between you and the licensor " +
		"of the Third Party Software. Subscriber acknowledges and agrees that you shall only use Third Party Software on your Device that is authorized by your Device manufacturer."+
		"<br><br><b>Support.</b> Any questions or comments regarding the App should be directed to Cablevision at 100 Sample Road, Exampleville, NY 00000 or (555) 010-0100 or support@provider.example."+
        "<br><br><b>Choice of Law.</b> These Terms and any action for its enforcement shall be exclusively governed by, and construed in accordance with, the laws of the State of New York, " +
        "without giving effect to conflicts of laws principles thereof."+
        "<br><br><b>Changes to the App and these Terms.</b> Subscriber agrees that Cablevision may for any reason and" +
        "without notice to Subscriber, modify or terminate the App without liability to Subscriber, any user or any third party. Cablevision may, in its sole discretion, change, modify, add or remove " +
        "portions of these Terms at any time. Cablevision may notify Subscriber of any such changes to this agreement by posting notice of such changes on the Optimum website at www.provider.example, or sending " +
        "notice via e-mail or postal mail. The Subscriber's continued use of the App following notice of such change, modification or amendment shall be deemed to be the Subscriber's acceptance of " +
        "any such modification. If Subscriber does not agree to any modification of these Terms, Subscriber must immediately cease using the App." +
        "" +
        "<br><br>Effective October 15, 2011" +
		
        
		"</div>" +
		"</body></html>";

		
		// loadDataWithBaseURL takes the markup as given, so characters such as the # in the color
		// values need no percent-encoding as they would with loadData; the arguments set the MIME
		// type to text/html and the encoding to UTF-8.
		webview.loadDataWithBaseURL(null, htmlSource, "text/html", "utf-8", null);
		// Set after loading so the activity background shows behind the page; the transparent body
		// style alone leaves the view's default background.
		webview.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Starts a new SplashScreen instance instead of returning to an earlier one, then finishes so
	 * this screen leaves the back stack; the new instance begins with chkChecked false, so the
	 * terms must be ticked again.
	 */
	@Override
	public void onClick(View v) {
			// An explicit intent naming SplashScreen, so the target is resolved within this app.
			Intent toSplash = new Intent(TermNCondition.this,SplashScreen.class);
			TermNCondition.this.startActivity(toSplash);
			finish(); 
	}

	/**
	 * Swaps the back button between its pressed and normal images; other actions, such as moves,
	 * leave the image as it is.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			btnBck.setBackgroundResource(R.drawable.btn_back_press);
		}
		else if(event.getAction()==MotionEvent.ACTION_UP) {
			btnBck.setBackgroundResource(R.drawable.btn_back);
		}
		// Returning false leaves the event unconsumed, so the click listener still runs after the
		// image swap.
		return false;
	} 
}
