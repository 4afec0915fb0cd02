/*
 * A web page of the SDK's (notice, forgot password, agreement): the title KEY_TITLE above a
 * WebView that loads KEY_URL. Close finishes the page.
 */
package com.pt.sdk.app.main.page;

import android.view.View;

import com.pt.sdk.lib.core.page.IPage;
import com.pt.sdk.lib.utils.AppContextHelper;

public class WebPage extends IPage {

	@Override
	protected int getLayoutId() {
		return AppContextHelper.getContextIdentifier("sdk_page_web", "layout");
	}

	@Override
	protected void init() {
		findTextView(AppContextHelper.getId("sdk_web_title")).setText(getArguments().getString("KEY_TITLE"));
		findWebView(AppContextHelper.getId("sdk_web_view")).loadUrl(getArguments().getString("KEY_URL"));
		setOnClickListener(AppContextHelper.getId("sdk_web_close"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
