/*
 * The README's start: under Robolectric, the example GameActivity on the stand-in server. It
 * prints the init callback, then calls login and prints the SDK page that shows. Not a test: the
 * plain test command leaves it out (its name matches no test pattern).
 */
package com.pt.sdk.example;

import com.pt.sdk.lib.bean.UserInfo;
import com.pt.sdk.lib.listener.CallbackListener;

import org.junit.Test;

public class Launcher extends SdkTestBase {

	@Test
	public void run() {
		System.out.println("Stand-in server at " + server.baseUrl());
		openInit();
		System.out.println("init callback: status=" + game.initStatus + " msg=" + game.initMsg);
		sdk.login(new CallbackListener<UserInfo>() {
			@Override
			public void callback(int status, UserInfo user) {
				System.out.println("login callback: status=" + status);
			}
		});
		idle();
		System.out.println("page shown: " + (sdk.getPage() == null ? "none" : sdk.getPage().getClass().getName()));
	}
}
