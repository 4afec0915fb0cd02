/*
 * The register page: API.reg with the form's user name and password, answered as a login. Its
 * link opens the user agreement.
 */
package com.pt.sdk.app.main.page;

import android.view.View;

import com.pt.sdk.lib.core.API;
import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.utils.AppContextHelper;

public class RegPage extends LoginPage {

	@Override
	protected int getLayoutId() {
		return AppContextHelper.getContextIdentifier("sdk_page_reg", "layout");
	}

	@Override
	protected void init() {
		setOnClickListener(AppContextHelper.getId("sdk_reg_submit"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				API.reg(form("sdk_reg"), loginHandler());
			}
		});
		setOnClickListener(AppContextHelper.getId("sdk_reg_agreement"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDKProxy.getInstance().agreement();
			}
		});
	}
}
