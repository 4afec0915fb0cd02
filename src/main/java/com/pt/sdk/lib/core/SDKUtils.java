/*
 * Keeps a list of logged-in users as one JSON array string under the key "info" in a private
 * SharedPreferences file. getUserInfo parses that string, setUserInfo sorts the list and
 * overwrites it, and clearUserInfo deletes the key.
 */
package com.pt.sdk.lib.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.pt.sdk.lib.bean.UserInfo;
import com.pt.sdk.lib.utils.AppContextHelper;

import java.util.Collections;
import java.util.List;

public class SDKUtils {

    /** 缓存已登录用户信息 */
    public static List<UserInfo> getUserInfo() {
        SharedPreferences prefs = AppContextHelper.context().getSharedPreferences("TZ_SDK_USER_INFO", Context.MODE_PRIVATE);
        // If the key was never written, the default "[]" makes UserInfo.parse see an empty array.
        if (null == prefs) {
            return Collections.emptyList();
        }
        return UserInfo.parse(prefs.getString("info", "[]"));
    }

    public static void setUserInfo(List<UserInfo> list) {
        // This sorts the caller's own list in place and relies on UserInfo being Comparable. The
        // stored order is the sorted order.
        Collections.sort(list);
        SharedPreferences prefs = AppContextHelper.context().getSharedPreferences("TZ_SDK_USER_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The array is built by hand. The index check adds a comma only between entries, so two
        // users give "[a,b]" and an empty list gives "[]".
        StringBuffer json = new StringBuffer();
        json.append("[");
        int index = 0;
        for (UserInfo user : list) {
            if (index > 0) {
                json.append(",");
            }
            json.append(user.toJSON());
            index++;
        }
        json.append("]");
        editor.putString("info", json.toString());
        // commit writes to disk synchronously on the calling thread before it returns.
        editor.commit();
    }

    public static void clearUserInfo() {
        SharedPreferences prefs = AppContextHelper.context().getSharedPreferences("TZ_SDK_USER_INFO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("info");
        editor.commit();
    }
}
