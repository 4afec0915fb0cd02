/*
 * An example host game: the part of a game's Activity that drives the SDK. It initialises the SDK
 * with the stand-in server's app id and key, keeps the init result, and forwards its lifecycle.
 */
package com.pt.sdk.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.listener.CallbackListener;

public class GameActivity extends Activity {

	public static final String APP_ID = "1001";
	public static final String APP_KEY = "example-app-key";

	/** The init result: -1 until the SDK answers. */
	public int initStatus = -1;
	public String initMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new SDKProxy().init(this, APP_ID, APP_KEY, new CallbackListener<String>() {
			@Override
			public void callback(int status, String msg) {
				initStatus = status;
				initMsg = msg;
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKProxy.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKProxy.getInstance().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKProxy.getInstance().destroy();
	}

	@Override
	public void onBackPressed() {
		SDKProxy.getInstance().onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKProxy.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKProxy.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
