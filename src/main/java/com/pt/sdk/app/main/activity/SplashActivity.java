/*
 * The init action's bridge: shows a loading screen in ProxyActivity while API.init asks the
 * server whether the app may run, keeps the urls it answers with, reports to the init listener and
 * finishes the activity.
 */
package com.pt.sdk.app.main.activity;

import android.app.Activity;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pt.sdk.lib.activity.IProxyBridge;
import com.pt.sdk.lib.core.API;
import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.utils.AppContextHelper;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class SplashActivity implements IProxyBridge {

	/**
	 * Keys copied from the init reply's data object into SDKProxy.urlMap; each key is stored even
	 * when the reply lacks it, because optString then gives "".
	 */
	private static final String[] URL_KEYS = {"url_notice", "url_forget_password", "url_agreement"};

	@Override
	public void onCreate(final Activity activity, Bundle savedInstanceState) {
		activity.setContentView(AppContextHelper.getContextIdentifier("sdk_activity_splash", "layout"));
		// API.init is sent with no params of its own. Each overridden callback below ends in
		// finish, so each of these replies reaches the init listener once and closes the loading
		// screen.
		API.init(null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// optInt reads a missing status as 0, so only an explicit 1 takes the success
				// branch; anything else is reported as 0 with the server's msg.
				if (response.optInt("status") == 1) {
					JSONObject data = response.optJSONObject("data");
					for (String key : URL_KEYS) {
						SDKProxy.urlMap.put(key, data.optString(key));
					}
					// The urls are already in urlMap, and the SDK is flagged OK, before initFinish
					// runs and before the listener hears status 1.
					SDKProxy.getInstance().setOK(true);
					SDKProxy.getInstance().initFinish();
					finish(activity, 1, response.optString("msg"));
				} else {
					finish(activity, 0, response.optString("msg"));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				// Neither failure overload passes the server's text or JSON on; both report 0 with
				// the local request-failed string.
				finish(activity, 0, AppContextHelper.getString("sdk_msg_request_failed"));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				finish(activity, 0, AppContextHelper.getString("sdk_msg_request_failed"));
			}
		});
	}

	/**
	 * The listener is optional; the activity finishes whether or not one is set.
	 */
	private static void finish(Activity activity, int status, String msg) {
		if (SDKProxy.getInstance().getInitListener() != null) {
			SDKProxy.getInstance().getInitListener().callback(status, msg);
		}
		activity.finish();
	}
}
