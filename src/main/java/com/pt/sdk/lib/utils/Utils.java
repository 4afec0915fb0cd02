/*
 * Device and app facts for the SDK: screen size, channel, device code, version, network, and the
 * guard against a tap repeated too fast.
 */
package com.pt.sdk.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.util.UUID;

public class Utils {

	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int STATUS_HEIGHT;

	/**
	 * When the last tap that isFastDoubleClick let through came, in milliseconds.
	 */
	public static long LAST_CLICK_TIME = 0;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		SCREEN_WIDTH = dm.widthPixels;
		SCREEN_HEIGHT = dm.heightPixels;
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		STATUS_HEIGHT = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * The application's meta-data "channel_key", or "" when the manifest has none.
	 */
	public static String getChannel(Context context) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object channel = meta == null ? null : meta.get("channel_key");
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * A random UUID made on the first call and kept in SharedPreferences from then on.
	 */
	public static String getDeviceCode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("TZ_SDK_DEVICE", Context.MODE_PRIVATE);
		String code = prefs.getString("device_code", null);
		if (code == null) {
			code = UUID.randomUUID().toString();
			prefs.edit().putString("device_code", code).commit();
		}
		return code;
	}

	public static int getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * True for a tap less than 500 ms after the last tap that was let through.
	 */
	public static boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		if (now - LAST_CLICK_TIME < 500) {
			return true;
		}
		LAST_CLICK_TIME = now;
		return false;
	}

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
