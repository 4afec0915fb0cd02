/*
 * Robolectric tests of the SDK's pages: the game center menu and logout, the notice and
 * forgot-password web pages, the exit question on back, back through stacked pages, and IContent's
 * view reuse. recorder collects, in order, the statuses that the exit and logout listeners
 * receive, so one list can check several answers.
 */
package com.pt.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pt.sdk.app.main.page.ExitPage;
import com.pt.sdk.app.main.page.GameCenterPage;
import com.pt.sdk.app.main.page.LoginPage;
import com.pt.sdk.app.main.page.LogoutPage;
import com.pt.sdk.app.main.page.WebPage;
import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.core.content.IContent;
import com.pt.sdk.lib.listener.CallbackListener;
import com.pt.sdk.lib.utils.AppContextHelper;
import com.pt.sdk.lib.utils.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PagesTest extends SdkTestBase {

	final List<Integer> results = new ArrayList<>();
	final CallbackListener<String> recorder = new CallbackListener<String>() {
		@Override
		public void callback(int status, String msg) {
			results.add(status);
		}
	};

	/**
	 * Setting LAST_CLICK_TIME to 0 first makes isFastDoubleClick see far more than 500 ms since
	 * the last tap, so taps made in quick succession are not dropped as repeats.
	 */
	private void click(String id) {
		Utils.LAST_CLICK_TIME = 0;
		sdk.getPage().findViewById(AppContextHelper.getId(id)).performClick();
		idle();
	}

	@Test
	public void gameCenterLogoutLogsTheUserOut() throws Exception {
		logIn("amy");
		sdk.setLogoutListener(recorder);
		Utils.LAST_CLICK_TIME = 0;
		floatButton().performClick();
		idle();
		assertTrue(sdk.getPage() instanceof GameCenterPage);
		LinearLayout menu = sdk.getPage().findLinearLayout(AppContextHelper.getId("sdk_game_center_menu"));
		// With a user logged in, the menu is expected to hold a single entry, the logout item.
		assertEquals(1, menu.getChildCount());
		assertEquals("注销", ((Button) menu.getChildAt(0)).getText().toString());
		menu.getChildAt(0).performClick();
		idle();
		assertTrue(sdk.getPage() instanceof LogoutPage);
		// BACK_ACTIONS lists the open actions oldest first, so back from the logout page would
		// return to the game center.
		assertEquals(Arrays.asList("game_center", "logout"), SDKProxy.BACK_ACTIONS);
		// Ok reports 1 to the logout listener and closes both pages at once, which empties
		// BACK_ACTIONS and shows the float button again.
		click("sdk_confirm_ok");
		assertEquals(Arrays.asList(1), results);
		assertTrue(!sdk.isLogin());
		assertTrue(SDKProxy.BACK_ACTIONS.isEmpty());
		assertEquals(View.VISIBLE, floatButton().getVisibility());
	}

	@Test
	public void noticeLoadsTheSignedUrlOnceInTenMinutes() throws Exception {
		logIn("amy");
		sdk.notice();
		idle();
		assertTrue(sdk.getPage() instanceof WebPage);
		assertEquals("公告", sdk.getPage().findTextView(AppContextHelper.getId("sdk_web_title")).getText().toString());
		// The notice URL gets app_id, channel_key, uid and token appended in that order; the
		// forgot-password URL below has no uid or token because nobody is logged in there.
		assertEquals(sdk.urlMap.get("url_notice") + "?app_id=" + GameActivity.APP_ID + "&channel_key=example&uid="
						+ loginUser.getUid() + "&token=" + loginUser.getToken(),
				shadowOf(sdk.getPage().findWebView(AppContextHelper.getId("sdk_web_view"))).getLastLoadedUrl());
		click("sdk_web_close");
		assertTrue(SDKProxy.BACK_ACTIONS.isEmpty());
		// A second notice right after closing the first opens no page.
		sdk.notice();
		idle();
		assertNull(sdk.getPage());
	}

	@Test
	public void forgetPasswordLinkOpensItsWebPage() {
		openInit();
		sdk.login(loginListener);
		idle();
		click("sdk_login_forget_password");
		assertTrue(sdk.getPage() instanceof WebPage);
		assertEquals(sdk.urlMap.get("url_forget_password") + "?app_id=" + GameActivity.APP_ID + "&channel_key=example",
				shadowOf(sdk.getPage().findWebView(AppContextHelper.getId("sdk_web_view"))).getLastLoadedUrl());
	}

	@Test
	public void backWithNoPageAsksToExit() {
		openInit();
		sdk.setExitListener(recorder);
		game.onBackPressed();
		idle();
		assertTrue(sdk.getPage() instanceof ExitPage);
		// Ok reports 1 and closes. The second back asks again, and cancel reports 2 and finishes
		// the exit page, so none is left.
		click("sdk_confirm_ok");
		game.onBackPressed();
		idle();
		click("sdk_confirm_cancel");
		assertEquals(Arrays.asList(1, 2), results);
		assertNull(sdk.getPage());
	}

	@Test
	public void backClosesOnePageAtATime() {
		openInit();
		sdk.login(loginListener);
		idle();
		// Back from the register page finishes only that page: the login page shows again with its
		// action still on BACK_ACTIONS, and the next back removes that too.
		click("sdk_login_reg");
		game.onBackPressed();
		idle();
		assertTrue(sdk.getPage() instanceof LoginPage);
		assertEquals(Arrays.asList("login"), SDKProxy.BACK_ACTIONS);
		game.onBackPressed();
		idle();
		assertTrue(SDKProxy.BACK_ACTIONS.isEmpty());
		assertNull(sdk.getPage());
	}

	/**
	 * A minimal IContent that inflates the confirm layout and counts how often init runs.
	 */
	public static class Content extends IContent {
		int inits;

		@Override
		protected void init() {
			inits++;
		}

		@Override
		protected int getLayoutId() {
			return AppContextHelper.getContextIdentifier("sdk_page_confirm", "layout");
		}
	}

	@Test
	public void contentInflatesOnceAndIsDetachedForReuse() {
		Content content = new Content();
		FrameLayout parent = new FrameLayout(game);
		// The first call inflates the layout and runs init. The second call returns the same view,
		// taken off the parent it was added to so it can be added again, and does not run init a
		// second time.
		View view = content.onCreateView(null, parent, null);
		parent.addView(view);
		assertSame(view, content.onCreateView(null, parent, null));
		assertNull(view.getParent());
		assertEquals(1, content.inits);
	}
}
