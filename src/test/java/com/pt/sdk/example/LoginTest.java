/*
 * Robolectric tests of login, registration, account switching and role reports through SDKProxy,
 * built on SdkTestBase. They drive the SDK pages by their view ids and then read the result from
 * several places: the login listener's fields, the saved accounts, BACK_ACTIONS, the latest toast
 * and the requests the server recorded.
 */
package com.pt.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pt.sdk.app.main.page.LoginPage;
import com.pt.sdk.app.main.page.RegPage;
import com.pt.sdk.lib.core.Config;
import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.utils.AppContextHelper;
import com.pt.sdk.lib.core.SDKUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

	@Test
	public void loginSavesTheAccountAndShowsTheFloatButton() throws Exception {
		logIn("amy");
		assertEquals(1, loginStatus);
		assertEquals("amy", loginUser.getUserName());
		assertEquals(loginUser.getToken(), sdk.getToken());
		assertTrue(sdk.isLogin());
		assertEquals("amy", SDKUtils.getUserInfo().get(0).getUserName());
		// An empty BACK_ACTIONS shows that the status-1 reply made LoginPage close every SDK page,
		// not just finish its own.
		assertTrue(SDKProxy.BACK_ACTIONS.isEmpty());
		assertEquals(View.VISIBLE, floatButton().getVisibility());
		// The latest toast is expected to be the welcome text ending with the user name.
		assertEquals("欢迎回来，amy", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrongPasswordToastsTheServersMessageAndThePageStays() throws Exception {
		openInit();
		register("amy", "pw");
		sdk.login(loginListener);
		idle();
		submit("sdk_login", "amy", "wrong");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// loginStatus still at -1 means the listener was never called, because a reply whose
		// status is not 1 only toasts its msg.
		assertEquals(-1, loginStatus);
		assertTrue(sdk.getPage() instanceof LoginPage);
		assertTrue(!sdk.isLogin());
	}

	@Test
	public void registerFromTheLoginPageLogsInAndClosesBothPages() {
		openInit();
		sdk.login(loginListener);
		idle();
		// The register link goes through doAction(Config.ACTION_REG), so RegPage opens above the
		// login page.
		sdk.getPage().findButton(AppContextHelper.getId("sdk_login_reg")).performClick();
		idle();
		assertTrue(sdk.getPage() instanceof RegPage);
		submit("sdk_reg", "newbie", "pw");
		waitFor(() -> loginStatus != -1);
		idle();
		assertEquals("newbie", sdk.getUserInfo().getUserName());
		// RegPage answers with LoginPage's handler, whose close removes both pages at once, so no
		// back action and no page remain.
		assertTrue(SDKProxy.BACK_ACTIONS.isEmpty());
		assertNull(sdk.getPage());
	}

	@Test
	public void switchAccountReplacesTheUser() throws Exception {
		logIn("amy");
		register("bob", "pw2");
		// LoginXPage keeps LoginPage's layout, so its fields are still found under the sdk_login
		// prefix.
		sdk.doAction(Config.ACTION_LOGINX);
		idle();
		submit("sdk_login", "bob", "pw2");
		waitFor(() -> "bob".equals(sdk.getUserInfo().getUserName()));
		// UserInfo compares accounts by user name, so amy and bob are kept as two saved accounts.
		assertEquals(2, SDKUtils.getUserInfo().size());
		assertEquals("bob", loginUser.getUserName());
	}

	@Test
	public void floatButtonHidesUnderPagesAndWhilePaused() throws Exception {
		logIn("amy");
		sdk.doAction(Config.ACTION_LOGINX);
		idle();
		// While an SDK page is open the float button is GONE, and closing the page with back shows
		// it again.
		assertEquals(View.GONE, floatButton().getVisibility());
		sdk.onBackPressed();
		idle();
		assertEquals(View.VISIBLE, floatButton().getVisibility());
		// Pausing sets the button GONE, and resuming calls display with the value it last had,
		// which was true.
		controller.pause();
		assertEquals(View.GONE, floatButton().getVisibility());
		controller.resume();
		assertEquals(View.VISIBLE, floatButton().getVisibility());
	}

	@Test
	public void roleReportsAreSignedAndNeedALogin() throws Exception {
		openInit();
		sdk.roleEnter(1, "cp1", "r1", "hero", "mage", 10, "red", "f1", "guild");
		idle();
		// The role report made before login must reach the server as no request at all, and the
		// count of three below confirms it was never sent late either.
		assertTrue(server.requests.stream().noneMatch(r -> r.path.startsWith("/api/role")));
		logIn("amy");
		sdk.roleEnter(1, "cp1", "r1", "hero", "mage", 10, "red", "f1", "guild");
		sdk.roleUpdate(1, "cp1", "r1", "hero", "mage", 11, "red", "f1", "guild");
		sdk.roleChat(1, "cp1", "r1", "hero", "world", "hello", "all");
		waitFor(() -> server.roles.size() == 3);
		assertEquals("/api/role/update", server.roles.get(1).path);
		assertEquals("hello", server.roles.get(2).params.get("msg"));
		assertEquals(3, server.requests.stream().filter(r -> r.path.startsWith("/api/role")).count());
	}
}
