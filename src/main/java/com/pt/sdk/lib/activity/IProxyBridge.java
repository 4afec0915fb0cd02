/*
 * What ProxyActivity hands itself to: SDKProxy.getProxyBridge picks the bridge from the "action"
 * extra, and the bridge fills the activity.
 */
package com.pt.sdk.lib.activity;

import android.app.Activity;
import android.os.Bundle;

public interface IProxyBridge {

	void onCreate(Activity activity, Bundle savedInstanceState);
}
