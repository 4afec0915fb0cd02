/*
 * Asks whether to leave the game: ok reports 1 to the exit listener and closes the SDK's pages,
 * cancel reports 2 and finishes this page. LogoutPage asks the same way about the account.
 */
package com.pt.sdk.app.main.page;

import android.view.View;

import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.core.page.IPage;
import com.pt.sdk.lib.utils.AppContextHelper;

public class ExitPage extends IPage {

	@Override
	protected int getLayoutId() {
		return AppContextHelper.getContextIdentifier("sdk_page_confirm", "layout");
	}

	/**
	 * The prefix of this page's strings: _message asks, _ok and _cancel go to the listener.
	 */
	String strings() {
		return "sdk_exit";
	}

	void report(int status, String msg) {
		SDKProxy.getInstance().exitFinish(status, msg);
	}

	@Override
	protected void init() {
		findTextView(AppContextHelper.getId("sdk_confirm_message")).setText(AppContextHelper.getString(strings() + "_message"));
		setOnClickListener(AppContextHelper.getId("sdk_confirm_ok"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				report(1, AppContextHelper.getString(strings() + "_ok"));
				close();
			}
		});
		setOnClickListener(AppContextHelper.getId("sdk_confirm_cancel"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				report(2, AppContextHelper.getString(strings() + "_cancel"));
				finish();
			}
		});
	}
}
