/*
 * Runs work on the main thread.
 */
package com.pt.sdk.lib.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {

	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public static void post(Runnable runnable) {
		HANDLER.post(runnable);
	}
}
