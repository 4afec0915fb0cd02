/*
 * The SDK's one HTTP client. setHeader replaces the headers that every later request carries.
 */
package com.pt.sdk.lib.utils.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.Map;

public class AsyncHttpHelper {

	/**
	 * A single client for the whole process, so headers set here go on every later request made
	 * through this class.
	 */
	private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

	public static void setHeader(Map<String, String> headers) {
		// Clearing first means a header left out of the new map is no longer sent; an empty map
		// leaves no headers at all.
		CLIENT.removeAllHeaders();
		for (Map.Entry<String, String> header : headers.entrySet()) {
			CLIENT.addHeader(header.getKey(), header.getValue());
		}
	}

	public static RequestHandle get(String url, ResponseHandlerInterface handler) {
		return CLIENT.get(url, handler);
	}

	/**
	 * The loopj client puts the params into the URL query for get; post sends them in the request
	 * body.
	 */
	public static RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
		return CLIENT.get(url, params, handler);
	}

	public static RequestHandle post(String url, RequestParams params, ResponseHandlerInterface handler) {
		return CLIENT.post(url, params, handler);
	}
}
