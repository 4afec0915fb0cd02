/*
 * Opens ProxyActivity for an action bundle and shows toasts.
 */
package com.pt.sdk.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.pt.sdk.lib.activity.ProxyActivity;

public class UIManager {

	/**
	 * Opens ProxyActivity from the host Activity, with the bundle as its extras.
	 */
	public static void startActivity(Bundle bundle) {
		startActivity(AppContextHelper.activity(), bundle);
	}

	public static void startActivity(Activity activity, Bundle bundle) {
		Intent intent = new Intent(activity, ProxyActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public static void toast(String msg) {
		Toast.makeText(AppContextHelper.context(), msg, Toast.LENGTH_SHORT).show();
	}
}
