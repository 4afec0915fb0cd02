/*
 * Runs the example GameActivity against a fresh stand-in server for each test, with the SDK's
 * statics reset, and drives the SDK's pages as a user would.
 */
package com.pt.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.pt.sdk.lib.activity.ProxyActivity;
import com.pt.sdk.lib.bean.UserInfo;
import com.pt.sdk.lib.core.Config;
import com.pt.sdk.lib.core.SDKProxy;
import com.pt.sdk.lib.core.page.IPage;
import com.pt.sdk.lib.listener.CallbackListener;
import com.pt.sdk.lib.utils.AppContextHelper;
import com.pt.sdk.lib.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	SdkServer server;
	ActivityController<GameActivity> controller;
	GameActivity game;
	SDKProxy sdk;
	/** What the login listener was last given: -1 until it is called. */
	int loginStatus = -1;
	UserInfo loginUser;
	final CallbackListener<UserInfo> loginListener = new CallbackListener<UserInfo>() {
		@Override
		public void callback(int status, UserInfo user) {
			loginStatus = status;
			loginUser = user;
		}
	};

	@Before
	public void startGame() throws Exception {
		server = new SdkServer(0, GameActivity.APP_ID, GameActivity.APP_KEY);
		Config.API_URL = server.baseUrl() + "/api";
		Field instance = SDKProxy.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		SDKProxy.BACK_ACTIONS.clear();
		SDKProxy.urlMap.clear();
		Utils.LAST_CLICK_TIME = 0;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		sdk = SDKProxy.getInstance();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opens the activity that the SDK started, as Android would, and waits for the init answer. */
	void openInit() {
		idle();
		Intent started = shadowOf(game).getNextStartedActivity();
		Robolectric.buildActivity(ProxyActivity.class, started).setup();
		waitFor(() -> game.initStatus != -1);
	}

	/** Init, then an account registered on the stand-in logs in through the login page. */
	void logIn(String name) throws Exception {
		openInit();
		register(name, "pw");
		Utils.LAST_CLICK_TIME = 0;
		sdk.login(loginListener);
		idle();
		submit("sdk_login", name, "pw");
		waitFor(() -> loginStatus != -1);
	}

	/** Types into the current page's form fields prefix_user_name, prefix_password and presses prefix_submit. */
	void submit(String prefix, String name, String password) {
		IPage page = sdk.getPage();
		page.findEditText(AppContextHelper.getId(prefix + "_user_name")).setText(name);
		page.findEditText(AppContextHelper.getId(prefix + "_password")).setText(password);
		page.findButton(AppContextHelper.getId(prefix + "_submit")).performClick();
	}

	Button floatButton() {
		for (int i = 0; i < sdk.getRootView().getChildCount(); i++) {
			if (sdk.getRootView().getChildAt(i) instanceof Button) {
				return (Button) sdk.getRootView().getChildAt(i);
			}
		}
		return null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Registers an account on the stand-in directly, as another device would have. */
	void register(String name, String password) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(Config.API_URL + "/user/reg").openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("user_name=" + name + "&password=" + password).getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, conn.getResponseCode());
	}
}
