/*
 * The Activity that UIManager.startActivity opens with the action bundle as extras. It asks
 * SDKProxy for the bridge of that action and hands itself to it, or finishes when there is none.
 */
package com.pt.sdk.lib.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pt.sdk.lib.core.SDKProxy;

public class ProxyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		IProxyBridge bridge = extras == null ? null : SDKProxy.getInstance().getProxyBridge(extras);
		if (bridge == null) {
			finish();
			return;
		}
		bridge.onCreate(this, savedInstanceState);
	}
}
