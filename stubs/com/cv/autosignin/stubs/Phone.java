/*
 * Sets the shadow ConnectivityManager and WifiManager state. Each call writes both the Wi-Fi and
 * mobile entries and marks at most one as connected and active. onWifi also sets the connection
 * info and a scan list with one entry for SSID.
 */
package com.cv.autosignin.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone's radios under Robolectric: puts the device on a network the way a phone
 * reports one. Robolectric leaves network type names null and the scan list empty, and the app
 * reads both.
 */
public class Phone {
	public static final String SSID = "HomeNet";
	public static final String MAC = "02:1a:2b:3c:4d:5e";

	/** Connected to Wi-Fi network SSID, whose scan entry lists the given security ("[ESS]" for none). */
	public static void onWifi(Context context, String capabilities) {
		connect(context, ConnectivityManager.TYPE_WIFI);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(SSID);
		shadowOf(info).setMacAddress(MAC);
		WifiManager wifi = context.getSystemService(WifiManager.class);
		shadowOf(wifi).setConnectionInfo(info);
		ScanResult result = new ScanResult();
		result.SSID = SSID;
		result.capabilities = capabilities;
		shadowOf(wifi).setScanResults(List.of(result));
	}

	public static void onSecuredWifi(Context context) {
		onWifi(context, "[WPA2-PSK-CCMP][ESS]");
	}

	/** On mobile data, as the platform names it ("MOBILE"), with Wi-Fi not connected. */
	public static void onMobileData(Context context) {
		connect(context, ConnectivityManager.TYPE_MOBILE);
	}

	/** No network connected at all. */
	public static void offline(Context context) {
		connect(context, -1);
	}

	/** Reports Wi-Fi and mobile data as a phone does, with at most the given type connected. */
	private static void connect(Context context, int connectedType) {
		ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
		NetworkInfo active = null;
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			boolean connected = type == connectedType;
			NetworkInfo network = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
			ReflectionHelpers.setField(network, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(connectivity).setNetworkInfo(type, network);
			active = connected ? network : active;
		}
		shadowOf(connectivity).setActiveNetworkInfo(active);
	}
}
