/*
 * The payment page: shows the subject and amount; pay sends API.payment with the signed
 * parameters and the order's fields, hands the reply's status and msg to paymentFinish and
 * finishes the page.
 */
package com.pt.sdk.app.main.page;

import android.os.Bundle;
import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pt.sdk.lib.core.API;
import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.core.page.IPage;
import com.pt.sdk.lib.utils.AppContextHelper;

import org.json.JSONObject;

import java.util.Locale;

import cz.msebera.android.httpclient.Header;

public class PaymentPage extends IPage {

	@Override
	protected int getLayoutId() {
		return AppContextHelper.getContextIdentifier("sdk_page_payment", "layout");
	}

	@Override
	protected void init() {
		// Bundle getters give defaults for missing keys: null for strings, 0.0 for KEY_AMOUNT, 0
		// for KEY_SERVER.
		final Bundle args = getArguments();
		findTextView(AppContextHelper.getId("sdk_payment_subject")).setText(args.getString("KEY_SUBJECT"));
		// Locale.US keeps a dot as the decimal separator; 6.5f shows as "6.50".
		findTextView(AppContextHelper.getId("sdk_payment_amount")).setText(String.format(Locale.US, "%.2f", args.getFloat("KEY_AMOUNT")));
		setOnClickListener(AppContextHelper.getId("sdk_payment_submit"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request starts from the signed parameters, and the order's fields are added
				// to it.
				RequestParams params = SDKProxy.getInstance().createSignPrams();
				params.put("trade_no", args.getString("KEY_TRADE_NO"));
				// The amount is sent through String.valueOf, not in the two-decimal form shown, so
				// 6.5f is sent as "6.5" while the page shows "6.50".
				params.put("amount", String.valueOf(args.getFloat("KEY_AMOUNT")));
				params.put("subject", args.getString("KEY_SUBJECT"));
				params.put("body", args.getString("KEY_BODY"));
				params.put("server", args.getInt("KEY_SERVER"));
				params.put("role_id", args.getString("KEY_ROLE_ID"));
				params.put("role_name", args.getString("KEY_ROLE_NAME"));
				API.payment(params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						// The server's status is passed on unchanged, so whatever value it sends
						// reaches paymentFinish, not only 0 or 1.
						paid(response.optInt("status"), response.optString("msg"));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
						// Both failure overloads report 0 with the local request-failed string.
						paid(0, AppContextHelper.getString("sdk_msg_request_failed"));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						paid(0, AppContextHelper.getString("sdk_msg_request_failed"));
					}
				});
			}
		});
	}

	/**
	 * Reports to paymentFinish before finishing the page, on every reply path above.
	 */
	private void paid(int status, String msg) {
		SDKProxy.getInstance().paymentFinish(status, msg);
		finish();
	}
}
