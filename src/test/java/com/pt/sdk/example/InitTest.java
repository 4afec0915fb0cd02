/*
 * Runs init against a local test server. A success fills the three urls and the menu, and the
 * first request carries the app, channel, device and version headers. A server built with another
 * key gives status 0 and leaves both urls and menu empty.
 */
package com.pt.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pt.sdk.lib.core.Config;

import org.junit.Test;

import java.util.Map;

import server.SdkServer;

public class InitTest extends SdkTestBase {

	@Test
	public void initGetsTheUrlsAndTheLogoutItem() {
		openInit();
		assertEquals(1, game.initStatus);
		assertTrue(sdk.isOK());
		assertEquals(server.baseUrl() + "/page/notice", sdk.urlMap.get("url_notice"));
		assertEquals(server.baseUrl() + "/page/forget_password", sdk.urlMap.get("url_forget_password"));
		assertEquals(server.baseUrl() + "/page/agreement", sdk.urlMap.get("url_agreement"));
		assertEquals("action://logout", sdk.getMenuItemList().get(0).getProxy());
		Map<String, String> headers = server.requests.get(0).headers;
		assertEquals(GameActivity.APP_ID, headers.get("app_id"));
		assertEquals(GameActivity.APP_KEY, headers.get("app_key"));
		assertEquals("example", headers.get("channel_key"));
		assertEquals(sdk.getDeviceCode(), headers.get("device_code"));
		// A UUID string is 36 characters: 32 hex digits and 4 hyphens.
		assertEquals(36, headers.get("device_code").length());
		assertEquals("7", headers.get("sdk_version"));
	}

	@Test
	public void aRefusedAppGetsStatusZeroAndNoUrls() throws Exception {
		// A second server built with another key; Config.API_URL is pointed at it so init goes
		// there, and stop runs even if openInit throws.
		SdkServer other = new SdkServer(0, GameActivity.APP_ID, "another-key");
		Config.API_URL = other.baseUrl() + "/api";
		try {
			openInit();
		} finally {
			other.stop();
		}
		assertEquals(0, game.initStatus);
		assertTrue(sdk.urlMap.isEmpty());
		assertTrue(sdk.getMenuItemList().isEmpty());
	}
}
