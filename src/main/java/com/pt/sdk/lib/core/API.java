/*
 * Sends the SDK's HTTP requests through AsyncHttpHelper, building each URL from Config.API_URL
 * plus one of the path constants below. Every request method first calls setHeader, which reads
 * the current session and app values from the SDKProxy singleton and installs them as headers.
 * Because that header map is rebuilt on every call, a token or uid that changes after login is
 * picked up by the next request without any extra step. init is the only GET that takes
 * parameters; login, registration, payment and the role calls are POSTs.
 */
package com.pt.sdk.lib.core;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.pt.sdk.lib.utils.http.AsyncHttpHelper;

import java.util.HashMap;
import java.util.Map;

public class API {

	/**
	 * UPDATE and INIT are used only inside this class, while LOGIN through ROLE_CHAT are public so
	 * other code can read the path strings.
	 */
	private static final String UPDATE = "/update";
	private static final String INIT = "/init";
	public static final String LOGIN = "/user/login";
	public static final String REG = "/user/reg";
	public static final String PAYMENT = "/order/create";
	public static final String ROLE_ENTER = "/role/enter";
	public static final String ROLE_UPDATE = "/role/update";
	public static final String ROLE_CHAT = "/role/chat";
	/**
	 * Builds a new map on every call from the live SDKProxy values, so the headers always match
	 * the current session. uid and app_version are turned into strings by concatenating with "",
	 * and Config.VERSION_CODE 7 is sent as "7".
	 */
	public static void setHeader() {
		Map<String,String> map=new HashMap<String, String>();
		map.put("token", SDKProxy.getInstance().getToken());
		map.put("uid", SDKProxy.getInstance().getUid() + "");
		map.put("app_id", SDKProxy.getInstance().getAppId());
		map.put("app_key", SDKProxy.getInstance().getAppKey());
		map.put("channel_key", SDKProxy.getInstance().getChannel());
		map.put("device_code", SDKProxy.getInstance().getDeviceCode());
		map.put("app_version", SDKProxy.getInstance().getAppVersion() + "");
		map.put("sdk_version", Config.VERSION_CODE + "");
		AsyncHttpHelper.setHeader(map);
	}

	/**
	 * Requests Config.UPGRADE_URL as a complete address rather than a path under API_URL. It
	 * returns no RequestHandle, so callers cannot cancel it.
	 */
	public static void upgrade(AsyncHttpResponseHandler responseHandler) {
		setHeader();
		AsyncHttpHelper.get(Config.UPGRADE_URL, responseHandler);
	}

	/**
	 * A GET with no parameters to API_URL + "/update". Like upgrade, it returns no handle.
	 */
	public static void update(AsyncHttpResponseHandler responseHandler) {
		setHeader();
		AsyncHttpHelper.get(Config.API_URL + UPDATE, responseHandler);

	}

	/**
	 * The loopj library puts GET parameters into the query string. The returned RequestHandle lets
	 * the caller cancel or check the request.
	 */
	public static RequestHandle init(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		setHeader();
		return AsyncHttpHelper.get(Config.API_URL + INIT, params, responseHandler);
	}

	/**
	 * POSTs the params as the request body to API_URL + "/user/login". The remaining POST methods
	 * follow the same pattern and differ only in their path.
	 */
	public static RequestHandle login(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		setHeader();
		return AsyncHttpHelper.post(Config.API_URL +  LOGIN, params, responseHandler);
	}

	public static RequestHandle reg(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		setHeader();
		return AsyncHttpHelper.post(Config.API_URL +  REG, params, responseHandler);
	}

	public static RequestHandle payment(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		setHeader();
		return AsyncHttpHelper.post(Config.API_URL + PAYMENT, params, responseHandler);
	}

	public static RequestHandle roleEnter(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		setHeader();
		return AsyncHttpHelper.post(Config.API_URL + ROLE_ENTER, params, responseHandler);
	}

	public static RequestHandle roleUpdate(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		setHeader();
		return AsyncHttpHelper.post(Config.API_URL + ROLE_UPDATE, params, responseHandler);
	}

	public static RequestHandle roleChat(RequestParams params, AsyncHttpResponseHandler responseHandler) {
		setHeader();
		return AsyncHttpHelper.post(Config.API_URL + ROLE_CHAT, params, responseHandler);
	}
}
