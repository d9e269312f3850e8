/*
 * Classifies the current connection and reports local addresses using the Android connectivity and
 * WiFi services and java.net. getNetworkType is the core: activeInfo supplies only a connected
 * network, and isWifi, checkNetworking and getNetworkStringByType build on the TYPE_* code it
 * returns. getWifiIp reads the WiFi manager's address, while getLocalIpAddress scans the network
 * interfaces instead.
 */
package com.renritor.android.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.renritor.android.utils.Qoast;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_2G = 2;
	public static final int TYPE_3G = 3;
	public static final int TYPE_4G = 4;

	/**
	 * Returns null when the connectivity service is missing, when there is no active network, or
	 * when that network is not connected, so callers treat all three as no network.
	 */
	private static NetworkInfo activeInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	/** 首次在非 WiFi 网络下提示一次流量，之后不再提示 */
	public static void checkNetworking(Context context) {
		int type = getNetworkType(context);
		// There is no toast on WiFi or without a connection; on any mobile type it warns and
		// stores true under "net_check".
		if (type != TYPE_NONE && type != TYPE_WIFI) {
			Qoast.showToast(context, "当前为" + getNetworkStringByType(type) + "网络，浏览图片会消耗流量", 1);
			SettingsManager.setBooleanValue(context, "net_check", true);
		}
	}

	public static boolean isWifi(Context context) {
		return getNetworkType(context) == TYPE_WIFI;
	}

	public static int getNetworkType(Context context) {
		NetworkInfo info = activeInfo(context);
		if (info == null) {
			return TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return TYPE_WIFI;
		}
		// Any other connection is classed by subtype: the five listed radio types give 2G, LTE
		// gives 4G, and every other value, including unknown, falls back to 3G.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return TYPE_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
			return TYPE_4G;
		default:
			return TYPE_3G;
		}
	}

	public static String getNetworkStringByType(int type) {
		switch (type) {
		case TYPE_WIFI:
			return "WiFi";
		case TYPE_2G:
			return "2G";
		case TYPE_3G:
			return "3G";
		case TYPE_4G:
			return "4G";
		default:
			return "none";
		}
	}

	public static String getWifiIp(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifiManager.getConnectionInfo().getIpAddress();
		return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	public static String getLocalIpAddress(Context context) {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					// The first 4-byte (IPv4) non-loopback address in enumeration order wins; with
					// no match, or after a logged exception, the result is an empty string.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			QLog.LOGE(e);
		}
		return "";
	}
}
