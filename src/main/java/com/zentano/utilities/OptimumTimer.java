/*
 * Each doMyTask call starts a new Timer that runs an empty task after delay ms and then every 1000
 * ms.
 */
package com.zentano.utilities;

import com.zentano.login.Login;

import java.util.Timer;
import java.util.TimerTask;

public class OptimumTimer {
	public static final String tag="timer";
	Timer timer;
	int delay=1000;
	Login login;
	
	public OptimumTimer(Login loginOb){
		login=loginOb; 
	}
	
	
	public void doMyTask() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {

			}
		}, delay, 1000);
	}
}
