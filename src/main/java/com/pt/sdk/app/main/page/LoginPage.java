/*
 * The login page: user name and password go to API.login; a reply with status 1 logs the user in
 * and closes the SDK's pages, any other reply toasts its msg and the page stays. Its links open the
 * register page and the forgot-password web page.
 */
package com.pt.sdk.app.main.page;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pt.sdk.lib.bean.UserInfo;
import com.pt.sdk.lib.core.API;
import com.pt.sdk.lib.core.Config;
import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.core.page.IPage;
import com.pt.sdk.lib.utils.AppContextHelper;
import com.pt.sdk.lib.utils.UIManager;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class LoginPage extends IPage {

	@Override
	protected int getLayoutId() {
		return AppContextHelper.getContextIdentifier("sdk_page_login", "layout");
	}

	@Override
	protected void init() {
		setOnClickListener(AppContextHelper.getId("sdk_login_submit"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				API.login(form("sdk_login"), loginHandler());
			}
		});
		setOnClickListener(AppContextHelper.getId("sdk_login_reg"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDKProxy.getInstance().doAction(Config.ACTION_REG);
			}
		});
		setOnClickListener(AppContextHelper.getId("sdk_login_forget_password"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDKProxy.getInstance().forgetPassword();
			}
		});
	}

	/**
	 * user_name and password from the fields prefix_user_name and prefix_password.
	 */
	RequestParams form(String prefix) {
		RequestParams params = new RequestParams();
		params.put("user_name", findEditText(AppContextHelper.getId(prefix + "_user_name")).getText().toString());
		params.put("password", findEditText(AppContextHelper.getId(prefix + "_password")).getText().toString());
		return params;
	}

	/**
	 * The answer to a login or a registration.
	 */
	JsonHttpResponseHandler loginHandler() {
		return new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optInt("status") == 1) {
					SDKProxy.getInstance().loginFinish(1, new UserInfo(response.optJSONObject("data")));
					close();
				} else {
					UIManager.toast(response.optString("msg"));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				UIManager.toast(AppContextHelper.getString("sdk_msg_request_failed"));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				UIManager.toast(AppContextHelper.getString("sdk_msg_request_failed"));
			}
		};
	}
}
