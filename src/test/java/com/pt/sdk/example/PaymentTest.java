/*
 * Robolectric tests of SDKProxy.payment: the order page and the order the server receives, the
 * answer when there is no network, and a call made before login. pay stores the listener's status
 * and message in payStatus and payMsg, where -1 means the listener was never called.
 */
package com.pt.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.utils.AppContextHelper;
import com.pt.sdk.lib.listener.CallbackListener;
import com.pt.sdk.lib.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class PaymentTest extends SdkTestBase {

	int payStatus = -1;
	String payMsg;

	private void pay() {
		// A LAST_CLICK_TIME of 0 leaves far more than 500 ms since the last tap, so
		// isFastDoubleClick does not treat this as a repeat.
		Utils.LAST_CLICK_TIME = 0;
		sdk.payment("T100", 6.5f, "60 gems", "gems", 3, "r1", "hero", new CallbackListener<String>() {
			@Override
			public void callback(int status, String msg) {
				payStatus = status;
				payMsg = msg;
			}
		});
		idle();
	}

	@Test
	public void paymentSendsTheOrderAndReportsTheServersAnswer() throws Exception {
		logIn("amy");
		pay();
		assertEquals("60 gems", sdk.getPage().findTextView(AppContextHelper.getId("sdk_payment_subject")).getText().toString());
		// The page shows 6.5f with two decimals as 6.50, while the order below carries 6.5; the
		// server number 3 arrives as the string 3.
		assertEquals("6.50", sdk.getPage().findTextView(AppContextHelper.getId("sdk_payment_amount")).getText().toString());
		sdk.getPage().findButton(AppContextHelper.getId("sdk_payment_submit")).performClick();
		waitFor(() -> payStatus != -1);
		// The listener gets status 0 along with the message the server answered.
		assertEquals(0, payStatus);
		assertEquals("订单未支付", payMsg);
		Map<String, String> order = server.orders.get(0);
		assertEquals("T100", order.get("trade_no"));
		assertEquals("6.5", order.get("amount"));
		assertEquals("r1", order.get("role_id"));
		assertEquals("3", order.get("server"));
		idle();
		// Once the answer is in, no SDK page is left on BACK_ACTIONS.
		assertTrue(SDKProxy.BACK_ACTIONS.isEmpty());
	}

	@Test
	public void withNoNetworkTheListenerGetsStatusZero() throws Exception {
		logIn("amy");
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Utils.hasNetwork false. Payment then answers status 0 with
		// the no-network message and leaves no page open.
		shadowOf(cm).setActiveNetworkInfo(null);
		pay();
		assertEquals(0, payStatus);
		assertEquals("网络未连接，请检查网络设置", payMsg);
		assertTrue(SDKProxy.BACK_ACTIONS.isEmpty());
	}

	@Test
	public void notLoggedInOnlyToasts() {
		openInit();
		pay();
		// Before login, payment only toasts: the listener is never called and no page opens.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, payStatus);
		assertTrue(SDKProxy.BACK_ACTIONS.isEmpty());
	}
}
