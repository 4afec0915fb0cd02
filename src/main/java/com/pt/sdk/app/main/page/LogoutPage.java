/*
 * Asks whether to log out: ok reports 1 to logoutFinish and closes the SDK's pages, cancel
 * reports 2 and finishes this page.
 */
package com.pt.sdk.app.main.page;

import com.pt.sdk.lib.core.SDKProxy;

public class LogoutPage extends ExitPage {

	@Override
	String strings() {
		return "sdk_logout";
	}

	@Override
	void report(int status, String msg) {
		SDKProxy.getInstance().logoutFinish(status, msg);
	}
}
