/*
 * Checks the saved-account list through SDKProxy and SDKUtils: accounts come back sorted by user
 * name, a second account with an already saved name keeps the first in place, and removing by name
 * updates both the stored list and the proxy's list.
 */
package com.pt.sdk.example;

import static org.junit.Assert.assertEquals;

import com.pt.sdk.lib.bean.UserInfo;
import com.pt.sdk.lib.core.SDKUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class AccountTest extends SdkTestBase {

	private static UserInfo user(int uid, String name) throws Exception {
		return new UserInfo(new JSONObject().put("uid", uid).put("user_name", name).put("token", "t" + uid));
	}

	@Test
	public void savedAccountsAreSortedUniqueAndRemovable() throws Exception {
		sdk.addUserInfo(user(2, "zoe"));
		sdk.addUserInfo(user(1, "amy"));
		// Same user name as uid 2; the assertions below show that zoe keeps uid 2 and token "t2".
		sdk.addUserInfo(user(3, "zoe"));
		List<UserInfo> saved = SDKUtils.getUserInfo();
		assertEquals(2, saved.size());
		assertEquals("amy", saved.get(0).getUserName());
		assertEquals(2, saved.get(1).getUid());
		assertEquals("t2", saved.get(1).getToken());

		sdk.removeUserInfo("amy");
		saved = SDKUtils.getUserInfo();
		assertEquals(1, saved.size());
		assertEquals("zoe", saved.get(0).getUserName());
		assertEquals(saved, sdk.getUserInfoList());
	}
}
