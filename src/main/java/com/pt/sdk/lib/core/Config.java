/*
 * Holds the SDK's static settings: the version code that API.setHeader sends as sdk_version, the
 * base and upgrade URLs, the action names, the class name that handles each action, and the
 * package name used to look up resources.
 */
package com.pt.sdk.lib.core;

public class Config {

	/**
	 * This is not final, so it can be reassigned at runtime. Any change affects the sdk_version
	 * header from the next request onward.
	 */
	public static int VERSION_CODE = 7;

	//api url
	public static String API_URL = "https://open.gamesdk.example/api";
	//update url
	public static String UPGRADE_URL = "https://www.gamesdk.example/upgrade/sdk.json";
	
	// 游戏行为
	public final static String ACTION_INIT = "init"; // 初始化
	/**
	 * The ACTION_* values are final constants, while the URLs and ACTION_PROXY_* class names below
	 * can be reassigned.
	 */
	public final static String ACTION_LOGIN = "login"; // 登录
	public final static String ACTION_REG = "reg"; // 注册
	public final static String ACTION_LOGINX = "loginx"; // 切换账号
	public final static String ACTION_PAYMENT = "payment"; // 充值
	public final static String ACTION_GAMECENTER = "game_center"; // 游戏中心
	public final static String ACTION_WEB = "web"; // 网页入口
	public final static String ACTION_LOGOUT = "logout"; // 账号注销
	public final static String ACTION_EXIT = "exit"; // 退出游戏

	
	//ProxyActivity
	public static String ACTION_PROXY_INIT = "com.pt.sdk.app.main.activity.SplashActivity";
	/**
	 * Each ACTION_PROXY_* entry shares its suffix with an ACTION_* name. ACTION_PROXY_INIT names
	 * an Activity, while the rest name page classes.
	 */
	public static String ACTION_PROXY_LOGIN = "com.pt.sdk.app.main.page.LoginPage";
	public static String ACTION_PROXY_REG = "com.pt.sdk.app.main.page.RegPage";
	public static String ACTION_PROXY_LOGINX = "com.pt.sdk.app.main.page.LoginXPage";
	public static String ACTION_PROXY_PAYMENT = "com.pt.sdk.app.main.page.PaymentPage";
	public static String ACTION_PROXY_GAMECENTER = "com.pt.sdk.app.main.page.GameCenterPage";
	public static String ACTION_PROXY_WEB = "com.pt.sdk.app.main.page.WebPage";
	public static String ACTION_PROXY_LOGOUT = "com.pt.sdk.app.main.page.LogoutPage";
	public static String ACTION_PROXY_EXIT = "com.pt.sdk.app.main.page.ExitPage";


	//android资源包路径
	public static String PKG_RESOURCE = "com.pt.sdk.lib.style";

}
