/*
 * A logged-in account: uid, user name and token. Saved accounts are kept as a JSON array of
 * toJSON objects; two accounts are the same account, and sort, by user name.
 */
package com.pt.sdk.lib.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Comparable<UserInfo> {

	private int uid;
	private String user_name;
	private String token;

	/**
	 * Reads uid, user_name and token, as the server's data object and toJSON hold them.
	 */
	public UserInfo(JSONObject json) {
		uid = json.optInt("uid");
		user_name = json.optString("user_name");
		token = json.optString("token");
	}

	/**
	 * A JSON array of accounts; the list is mutable so that accounts can be added to it. Text that
	 * is no JSON array gives an empty list.
	 */
	public static List<UserInfo> parse(String json) {
		List<UserInfo> list = new ArrayList<>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(new UserInfo(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			list.clear();
		}
		return list;
	}

	public String toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("user_name", user_name);
			json.put("token", token);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString();
	}

	public int getUid() {
		return uid;
	}

	public String getUserName() {
		return user_name;
	}

	public String getToken() {
		return token;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UserInfo && user_name.equals(((UserInfo) o).user_name);
	}

	@Override
	public int hashCode() {
		return user_name.hashCode();
	}

	@Override
	public int compareTo(UserInfo o) {
		return user_name.compareTo(o.user_name);
	}
}
