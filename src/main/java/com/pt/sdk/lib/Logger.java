/*
 * Writes the SDK's log lines to android.util.Log.
 */
package com.pt.sdk.lib;

import android.util.Log;

public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
