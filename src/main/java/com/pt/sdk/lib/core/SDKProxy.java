/*
 * Connects a host game Activity to the login, payment, web, game-center, logout and exit screens.
 * Public calls turn into action strings, and doAction maps each string to a page class named in
 * Config. The page is created by reflection and added as a fragment inside one full-screen
 * FrameLayout that init builds. Every page added pushes its action onto BACK_ACTIONS, and
 * finishPage pops it, restores the page beneath, and shows the float button again once the stack
 * is empty. The *Finish methods take the results, update login state and the saved account list,
 * and pass them to the listener the caller registered. init must run first on an Activity, because
 * later calls depend on AppContextHelper, the root view and the loaded accounts.
 */
package com.pt.sdk.lib.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pt.sdk.lib.ISDK;
import com.pt.sdk.lib.Logger;
import com.pt.sdk.lib.activity.IProxyBridge;
import com.pt.sdk.lib.bean.UserInfo;
import com.pt.sdk.lib.core.bean.MenuItem;
import com.pt.sdk.lib.core.page.IPage;
import com.pt.sdk.lib.floater.IFloater;
import com.pt.sdk.lib.listener.CallbackListener;
import com.pt.sdk.lib.utils.AppContextHelper;
import com.pt.sdk.lib.utils.UIHandler;
import com.pt.sdk.lib.utils.UIManager;
import com.pt.sdk.lib.utils.Utils;
import com.pt.sdk.lib.utils.common.MD5Encrypter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The first instance constructed becomes the one getInstance returns. Later constructions don't
 * replace it.
 */
public class SDKProxy implements ISDK {

    private static final String TAG = "SDKProxy";
    //供外部使用直接访问的静态对象
    private static SDKProxy instance;
    //当前显示的功能页（例如：登入，注册等）
    private IPage page;
    //浮标控制按钮
    private IFloater floatButton;
    //游戏中心
    private IFloater gameCenter;
    //浮动按钮的菜单列表
    private List<MenuItem> menuItemList = new ArrayList<>();

    //action堆栈，用于堆积页面，以便于回退到上一个页面
    public static LinkedList<String> BACK_ACTIONS = new LinkedList<>();
    /**
     * notice, forgetPassword and agreement read it under the keys url_notice, url_forget_password
     * and url_agreement. A missing or empty entry makes that method do nothing.
     */
    public static Map<String,String> urlMap = new HashMap<>();
    /**
     * Built once by initRootView. Every page fragment is added into it by its view id, so doAction
     * can only show pages after init has run.
     */
    private FrameLayout rootView;
    private String appId;
    private String appKey;
    private String deviceCode;
    private String channel;
    /**
     * Read from Utils.getVersion during init and only exposed through getAppVersion.
     */
    private int appVersion;
    /**
     * Together with uid, copied from the logged-in user in loginFinish. logoutFinish clears
     * userInfo but leaves these two values as they were.
     */
    private String token;
    private int uid;
    /**
     * Becomes true only on the success path of loginFinish and false only when logoutFinish gets
     * status 1. payment, openGameCenter, logout and the role reports check it before doing
     * anything.
     */
    private boolean isLogin;
    private boolean isOK;
    private UserInfo userInfo;
    /**
     * Saved accounts, loaded from SDKUtils.getUserInfo in init and written back after every add or
     * remove.
     */
    private List<UserInfo> userInfoList;

    private CallbackListener<UserInfo> loginListener = null;

    private CallbackListener<String> logoutListener = null;

    private CallbackListener<String> exitListener = null;

    private CallbackListener<String> paymentListener = null;

    private CallbackListener<String> initListener = null;

    /**
     * Time in milliseconds when notice last opened, or 0 if it never has; it drives the ten-minute
     * throttle in notice.
     */
    private long notice_time = 0;

    /**
     * Constructing the object stores nothing but the instance. All other setup waits until init.
     */
    public SDKProxy(){
        super();
        if(instance==null){
            instance=this;
        }

    }
    /**
     * Returns null until some SDKProxy has been constructed.
     */
    public static SDKProxy getInstance(){
        return instance;
    }



    public void doAction(String action){
        this.doAction(action, null);
    }

    /**
     * The whole body is posted to the UI thread, so the page appears after this call returns and
     * the fragment work runs on the main thread.
     */
    public void doAction(final String action, final Bundle params){
        //需要执行主线程
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The action key is written first, so an entry named "action" in params overwrites
                // it when merged.
                Bundle b = new Bundle();
                b.putString("action",action);
                if(params!= null){
                    b.putAll(params);
                }
                // The init action starts an activity through UIManager rather than adding a
                // fragment, so it never goes onto BACK_ACTIONS.
                if(action.equals(Config.ACTION_INIT)){
                    UIManager.startActivity(b);
                }else {
                    //找到对应的页面对象

                    page = getProxyPage(b);

                    // A null page (unknown action or failed reflection) adds nothing and leaves
                    // the stack as it was.
                    if(page != null){
                        //隐藏悬浮按钮
                        displayFloatButton(false);
                        //每一个新的动作都放到堆栈中，以便于返回，返回的时候再显示他的上一个action的界面
                        BACK_ACTIONS.add(action);
                        // The page receives the action plus every extra the caller passed, such as
                        // KEY_URL and KEY_TITLE for the web action.
                        page.setArguments(b);
                        FragmentManager fm= AppContextHelper.activity().getFragmentManager();
                        FragmentTransaction ft=fm.beginTransaction();
                        // The game center slides in and out horizontally and every other page
                        // vertically. finishPage(String) uses the same pairing so each page leaves
                        // the way it came in.
                        if(action.equals(Config.ACTION_GAMECENTER)) {

                            ft.setCustomAnimations(AppContextHelper.getContextIdentifier("sdk_page_slide_in_left","anim"),
                                    AppContextHelper.getContextIdentifier("sdk_page_slide_out_left","anim"));
                        }
                        else {

                            ft.setCustomAnimations(AppContextHelper.getContextIdentifier("sdk_page_slide_in_up","anim"),
                                    AppContextHelper.getContextIdentifier("sdk_page_slide_out_down","anim"));
                        }
                        // The action is used as the fragment tag, which is how finishPage finds
                        // the fragment again.
                        ft.add(getRootView().getId(),page,action);
                        // commitAllowingStateLoss does not throw if the activity state is already
                        // saved, but the change may be lost if that state is later restored.
                        ft.commitAllowingStateLoss();
                    }
                }
            }
        });

    }

    /**
     * Always opens the action as an activity for the given Activity. It never touches fragments,
     * page or BACK_ACTIONS.
     */
    public void doAction(final Activity activity ,final String action, final Bundle params){
        //需要执行主线程
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle b = new Bundle();
                b.putString("action",action);
                if(params!= null){
                    b.putAll(params);
                }
                UIManager.startActivity(activity, b);
            }
        });
    }

    /**
     * Does nothing when no fragment carries this tag. Otherwise it pops the last stack entry
     * whatever its name, so callers should pass the topmost action.
     */
    public void finishPage(String action){
        FragmentManager fm= AppContextHelper.activity().getFragmentManager();
        Fragment fragment=fm.findFragmentByTag(action);
        if(fragment!=null){
            FragmentTransaction ft=fm.beginTransaction();
            if(action.equals(Config.ACTION_GAMECENTER)) {

                ft.setCustomAnimations(AppContextHelper.getContextIdentifier("sdk_page_slide_in_left","anim"),
                        AppContextHelper.getContextIdentifier("sdk_page_slide_out_left","anim"));
            }
            else {

                ft.setCustomAnimations(AppContextHelper.getContextIdentifier("sdk_page_slide_in_up","anim"),
                        AppContextHelper.getContextIdentifier("sdk_page_slide_out_down","anim"));
            }
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
            BACK_ACTIONS.removeLast();
            // Example: with a stack of [login, reg], finishPage("reg") leaves [login] and page
            // becomes the login fragment. Finishing login then leaves [] and shows the float
            // button again.
            if(SDKProxy.BACK_ACTIONS.size() >0){
                String _action=BACK_ACTIONS.getLast();
                fragment=fm.findFragmentByTag(_action);
                if(fragment!=null) {
                    page = (IPage) fragment;
                }
            }else{
                page = null;
                displayFloatButton(true);
            }
        }
    }

    /**
     * Removes every stacked page in one transaction, walking from top to bottom. It uses the
     * vertical animations for all pages, including the game center.
     */
    public void finishPage(){
        FragmentManager fm= AppContextHelper.activity().getFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.setCustomAnimations(AppContextHelper.getContextIdentifier("sdk_page_slide_in_up","anim"),
                AppContextHelper.getContextIdentifier("sdk_page_slide_out_down","anim"));
        // i counts from size down to 1, so index i-1 covers the last entry down to the first.
        for(int i=BACK_ACTIONS.size();i>0;i--){
            Fragment fragment=fm.findFragmentByTag(BACK_ACTIONS.get(i-1));
            if(fragment!=null) {
                ft.remove(fragment);
            }
        }
        ft.commitAllowingStateLoss();
        BACK_ACTIONS.clear();
        page=null;
        displayFloatButton(true);

    }

    public IPage getPage(){
        return page;
    };

    public void setPage(IPage page){
        this.page=page;
    };

    /**
     * 初始化完成回调
     */
    public void initFinish(){

        MenuItem item = new MenuItem();
        item.setIcon("logout");
        item.setLabel("注销");
        item.setTitle("注销");
        item.setProxy("action://logout");
        menuItemList.add(item);

    }
    /**
     * 为网址附加应用及用户参数
     */
    public String cryptUrl(String url){

        // A null URL, or one of four characters or fewer, is returned unchanged.
        if(url != null && url.length()>4){
            if(userInfo != null){

                url +=(url.indexOf("?")>0?"&":"?") +"app_id="+this.getAppId()
                        +"&channel_key="+this.getChannel()
                        +"&uid="+userInfo.getUid()
                        +"&token="+userInfo.getToken()
                ;

            }else{
                // Without a logged-in user, only the app and channel values are appended.
                url +=(url.indexOf("?")>0?"&":"?") +"app_id="+this.getAppId()
                        +"&channel_key="+this.getChannel()
                ;
            }
        }

        return url;

    }


    /**
     * Returns the live list, so callers see and change the same items.
     */
    public List<MenuItem> getMenuItemList(){

        return menuItemList;

    }
    /**
     * 显示浮动 悬浮按钮
     */
    public void initFloatView(){
        // Runs only while no float button exists. The class is loaded by name, and if loading
        // fails the error is logged, floatButton stays null, and every float-button call becomes a
        // no-op.
        if(floatButton==null){
            try {
                floatButton = (IFloater) Class.forName("com.pt.sdk.app.main.floater.FloatButton").newInstance();
                floatButton.init();
                floatButton.display(true);
            } catch (Exception e) {
                Logger.e(TAG,e.toString());
            }
        }
    }

    //初始化SDKProxy
    public void init(Context context, String appId, String appKey, CallbackListener listener){
        Logger.d(TAG,"-------- init ---------");
        AppContextHelper.init(context);
        AppContextHelper.PKG_RESOURCE = Config.PKG_RESOURCE;
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        AppContextHelper.setLayoutInflater(((Activity)context).getLayoutInflater());
        Utils.init(context);
        // The saved accounts must be loaded before anything calls addUserInfo or removeUserInfo,
        // since both iterate this list.
        userInfoList = SDKUtils.getUserInfo();
        this.appId = appId;
        this.appKey = appKey;
        this.initListener = listener;
        this.channel = Utils.getChannel(context);
        this.deviceCode = Utils.getDeviceCode(context);
        this.appVersion = Utils.getVersion(context);
        //构建初始的rootView,之后所有界面都要增加到rootView中
        initRootView();
        // The init action is posted to the UI thread, so it runs after init returns and after the
        // root view exists.
        doAction(Config.ACTION_INIT);
        Logger.d(TAG,"userInfo.size = "+ userInfoList.size());
    }


    //界面root
    private void initRootView(){
        // The overlay fills the whole screen and is anchored at the top left.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        lp.gravity = Gravity.TOP | Gravity.LEFT; // 左上角对齐
        rootView = new FrameLayout(AppContextHelper.activity());
        // This generated id is what doAction and the fragment transactions use as the container
        // id.
        rootView.setId(AppContextHelper.generateViewId());
        // addContentView places the overlay on top of the content the activity already shows,
        // without replacing it.
        AppContextHelper.activity().addContentView(rootView,lp);
    }

    /**
     * Ignored on a fast repeated tap or when already logged in. In that case the new listener is
     * not stored either.
     */
    public void login(CallbackListener<UserInfo> listener){
        if(Utils.isFastDoubleClick()){
            return;
        }
        if(isLogin) return;
        this.loginListener = listener;
        doAction(Config.ACTION_LOGIN);

    }

    /**
     * Checks run in this order: double tap, network, then login. With no network the listener gets
     * status 0 and a message. When not logged in only a toast appears and the listener is not
     * called.
     */
    public void payment(String tradeNo,float amount, String subject, String body, int server,
                        String role_id, String role_name,CallbackListener<String> listener){

        if(Utils.isFastDoubleClick()){
            return;
        }
        if(!Utils.hasNetwork(AppContextHelper.context())){
            if(listener!= null){
                listener.callback(0, AppContextHelper.getString("sdk_msg_no_network"));
            }
            return;
        }
        if(!isLogin) {
            UIManager.toast(AppContextHelper.getString("sdk_msg_notlogin"));
            return;
        }

        // Kept until the payment page reports back through paymentFinish.
        this.paymentListener = listener;
        Bundle b = new Bundle();
        b.putString("KEY_TRADE_NO", tradeNo);
        b.putFloat("KEY_AMOUNT", amount);
        b.putString("KEY_SUBJECT", subject);
        b.putString("KEY_BODY", body);
        b.putInt("KEY_SERVER", server);
        b.putString("KEY_ROLE_ID", role_id);
        b.putString("KEY_ROLE_NAME", role_name);
        doAction(Config.ACTION_PAYMENT,b);

    }

    /**
     * Status 0 or 2 passes a null user to the listener and changes no state. Any other status
     * counts as success and needs a non-null userInfo.
     */
    public void loginFinish(int status, UserInfo userInfo){
        if(status == 0 || status == 2){
            if(loginListener != null){
                this.loginListener.callback(status,null);
            }
            return;
        }
        this.userInfo = userInfo;
        this.token = userInfo.getToken();
        this.uid = userInfo.getUid();
        // Saves the account to the persisted list unless an equal entry already exists.
        this.addUserInfo(userInfo);
        this.isLogin = true;
        if(loginListener != null){
            this.loginListener.callback(status,userInfo);
        }
        // The welcome view and float button are created only after a successful login, and
        // initFloatView builds the button only once.
        showWelcome();
        this.initFloatView();

    }

    /**
     * Creates the welcome view by reflection. A failure is only logged and does not affect the
     * login result.
     */
    private void showWelcome() {
        try {
            IFloater welcomeView=(IFloater)Class.forName("com.pt.sdk.app.main.floater.WelcomeView").newInstance();
            welcomeView.init();
        } catch (Exception e) {
            Logger.e(TAG,e.toString());
        }
    }

    /**
     * Limits the notice page to once per ten minutes (600000 ms). For example, after a showing at
     * time t, a call at t+5 min returns, and a call at t+11 min shows it again and resets the
     * time.
     */
    public void notice(){
        long now = System.currentTimeMillis();
        if(notice_time > 0){
            if(now - notice_time < 10 * 60 * 1000 ){
                return;
            }else{
                // The time is recorded before checking for a URL, so a call with no notice URL
                // still starts the ten-minute window.
                notice_time = now;
            }
        }else{
            notice_time = now;
        }
        String url;
        if(!TextUtils.isEmpty(urlMap.get("url_notice"))){
            Bundle b = new Bundle();
            b.putString("KEY_TITLE", AppContextHelper.getString("sdk_notice_title"));

            url = SDKProxy.urlMap.get("url_notice");

            url = cryptUrl(url);
            b.putString("KEY_URL",url);
            doAction(Config.ACTION_WEB, b);

        }
    }

    /**
     * Opens the web page with the forgot-password URL plus app and user parameters. It is skipped
     * on a fast repeated tap or when no URL is configured.
     */
    public void forgetPassword(){
        String url;
        if(Utils.isFastDoubleClick()){
            return;
        }
        if(!TextUtils.isEmpty(urlMap.get("url_forget_password"))){
            Bundle b = new Bundle();
            b.putString("KEY_TITLE", AppContextHelper.getString("sdk_forget_password_title"));
            url = SDKProxy.urlMap.get("url_forget_password");
            url = cryptUrl(url);
            b.putString("KEY_URL",url);
            doAction(Config.ACTION_WEB, b);
        }
    }

    /**
     * Same flow as forgetPassword, using the agreement URL and title.
     */
    public void agreement(){
        String url;
        if(Utils.isFastDoubleClick()){
            return;
        }
        if(!TextUtils.isEmpty(urlMap.get("url_agreement"))){
            Bundle b = new Bundle();
            b.putString("KEY_TITLE", AppContextHelper.getString("sdk_agreement_title"));
            url = SDKProxy.urlMap.get("url_agreement");
            url = cryptUrl(url);
            b.putString("KEY_URL",url);
            doAction(Config.ACTION_WEB, b);
        }
    }

    /**
     * Only passes the result on. No login or page state changes here.
     */
    public void paymentFinish(int status, String msg){
        if(paymentListener != null){
            paymentListener.callback(status, msg);
        }
    }

    /**
     * Requires a login, and the resulting page is the one that uses the horizontal slide
     * animations.
     */
    public void openGameCenter(){

        if(Utils.isFastDoubleClick()){
            return;
        }
        if(!isLogin) {
            UIManager.toast(AppContextHelper.getString("sdk_msg_notlogin"));
            return;
        }
        doAction(Config.ACTION_GAMECENTER);

    }

    /**
     * Needs a non-null userInfo, otherwise it throws NullPointerException. Callers here only reach
     * it after the isLogin check.
     */
    public RequestParams createSignPrams(){
        RequestParams params = new RequestParams();
        params.put("app_id", this.appId);
        params.put("uid", userInfo.getUid());
        params.put("token", userInfo.getToken());
        // Example: app id A, key K, uid 7 and token T give the string "A|K|7|T", which goes
        // through MD5Encrypter.MD5. The app key is sent only inside this hash, never as a
        // parameter of its own.
        String sign = this.appId + "|" +this.appKey + "|" +
                userInfo.getUid() + "|" +userInfo.getToken();
        sign = MD5Encrypter.MD5(sign);
        params.put("sign", sign);

        return params;
    }

    /**
     * Has no double-tap or login check, and is also what onBackPressed runs when no page is
     * showing.
     */
    public void exit(){
        this.doAction(Config.ACTION_EXIT);
    }

    public void exitFinish(int status, String msg) {
        if(this.getExitListener() != null){
            this.getExitListener().callback(status, msg);
        }
    }


    /**
     * Only opens the logout page. Login state is cleared later, in logoutFinish.
     */
    public void logout() {
        if(Utils.isFastDoubleClick()){
            return;
        }
        if(!isLogin) {
            UIManager.toast(AppContextHelper.getString("sdk_msg_notlogin"));
            return;
        }
        this.doAction(Config.ACTION_LOGOUT);
    }

    /**
     * Only status 1 logs the user out, and token and uid keep their old values. The listener is
     * called for every status.
     */
    public void logoutFinish(int status, String msg) {

        if(status == 1){
            isLogin = false;
            userInfo = null;
        }
        if(this.getLogoutListener() != null){
            this.getLogoutListener().callback(status, msg);
        }
    }

    /**
     * Duplicates are found with UserInfo.equals and new accounts go at the end. The list is saved
     * even when nothing was added.
     */
    public void addUserInfo(UserInfo userInfo){
        boolean isHave = false;
        for(UserInfo _userInfo : userInfoList){
            if(_userInfo.equals(userInfo)){
                //已经存在的，不保存
                isHave = true;
                break;
            }
        }
        if(!isHave){
            userInfoList.add(userInfo);
        }
        SDKUtils.setUserInfo(userInfoList);
    }

    /**
     * Removes only the first account whose name matches. The break is required because changing
     * the list and then continuing a for-each loop throws ConcurrentModificationException. The
     * list is saved even if nothing matched.
     */
    public void removeUserInfo(String userName){

        for(UserInfo _userInfo : userInfoList){
            if(_userInfo.getUserName().equals(userName)){
                userInfoList.remove(_userInfo);
                break;
            }

        }
        SDKUtils.setUserInfo(userInfoList);

    }

    /**
     * Does nothing until initFloatView has created the button, which happens after the first
     * successful login.
     */
    public void displayFloatButton(boolean isDisplay){
        if(floatButton!=null){
            floatButton.display(isDisplay);
        }
    }
    public boolean isLogin() {
        return isLogin;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }


    /**
     * pause, resume and destroy only reach the float button. Pages and other state don't react.
     */
    public void pause() {

        if(floatButton != null){
            floatButton.pause();
        }

    }

    public void resume() {

        if(floatButton != null){
            floatButton.resume();
        }
    }
    public void destroy() {
        if(floatButton != null){
            floatButton.destroy();
        }
    }


    /**
     * newConfig is ignored; the current orientation is read from resources. Values other than
     * landscape or portrait trigger nothing.
     */
    public void onConfigurationChanged(Configuration newConfig){

        int ori = AppContextHelper.context().getResources().getConfiguration().orientation; // 获取屏幕方向
        if(ori == Configuration.ORIENTATION_LANDSCAPE){
            //横向
            orientationChange(ori);

        }
        if(ori == Configuration.ORIENTATION_PORTRAIT){

            //竖向
            orientationChange(ori);
        }



    }

    /**
     * 屏幕方向发生改变
     */
    public void orientationChange(int orientation){
        // Re-runs Utils.init so the screen size and status-bar height are fresh before the float
        // button repaints and the page adjusts.
        Utils.init(AppContextHelper.context());
        Logger.d(TAG,"statusHeight = "+Utils.STATUS_HEIGHT);
        Logger.d(TAG,"SCREEN_WIDTH = "+Utils.SCREEN_WIDTH);
        Logger.d(TAG,"SCREEN_HEIGHT = "+Utils.SCREEN_HEIGHT);
        if(floatButton != null){
            floatButton.repaint();
        }
        if (page != null){
            page.orientationChange(orientation);
        }
    }

    /**
     * The open page handles back itself. With no page open, back starts the exit flow.
     */
    public void onBackPressed(){

        if(page != null){
            page.onBackPressed();
        }else{
            exit();
        }
    }

    /**
     * Only the current page gets the result. With no page open it is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        if(this.page != null){
            page.onActivityResult(requestCode, resultCode, data);
        }

    }

    public FrameLayout getRootView(){

        return rootView;

    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Maps an action to a class name from Config and creates it by reflection, so each class needs
     * a public no-argument constructor and must implement IProxyBridge. A blank, unknown or
     * failing action returns null, and any exception is only logged.
     */
    public IProxyBridge getProxyBridge(Bundle bundle){
        String action = bundle.getString("action");
        IProxyBridge bridge = null;
        if(action == null || action.trim().length() == 0){
            return bridge;
        }
        try {
            switch (action) {
                case Config.ACTION_INIT:
                    bridge = (IProxyBridge) Class.forName(Config.ACTION_PROXY_INIT).newInstance();
                    break;
                case Config.ACTION_LOGIN:
                    bridge = (IProxyBridge) Class.forName(Config.ACTION_PROXY_LOGIN).newInstance();
                    break;
                case Config.ACTION_REG:
                    bridge = (IProxyBridge) Class.forName(Config.ACTION_PROXY_REG).newInstance();
                    break;
                case Config.ACTION_LOGINX:
                    bridge = (IProxyBridge) Class.forName(Config.ACTION_PROXY_LOGINX).newInstance();
                    break;
                case Config.ACTION_PAYMENT:
                    bridge = (IProxyBridge) Class.forName(Config.ACTION_PROXY_PAYMENT).newInstance();
                    break;
                case Config.ACTION_GAMECENTER:
                    bridge = (IProxyBridge) Class.forName(Config.ACTION_PROXY_GAMECENTER).newInstance();
                    break;
                case Config.ACTION_WEB:
                    bridge = (IProxyBridge) Class.forName(Config.ACTION_PROXY_WEB).newInstance();
                    break;
                case Config.ACTION_LOGOUT:
                    bridge = (IProxyBridge) Class.forName(Config.ACTION_PROXY_LOGOUT).newInstance();
                    break;
                case Config.ACTION_EXIT:
                    bridge = (IProxyBridge) Class.forName(Config.ACTION_PROXY_EXIT).newInstance();
                    break;
            }

        }catch (Exception e){
            Logger.e(TAG,e.toString());
        }
        return bridge;
    }
    /**
     * Uses the same action table as getProxyBridge but casts to IPage. Every call creates a new
     * page instance, even for an action already on the stack.
     */
    public IPage getProxyPage(Bundle bundle){
        String action = bundle.getString("action");
        IPage proxyPage = null;
        if(action == null || action.trim().length() == 0){
            return proxyPage;
        }
        try {
            switch (action) {
                case Config.ACTION_INIT:
                    proxyPage = (IPage) Class.forName(Config.ACTION_PROXY_INIT).newInstance();
                    break;
                case Config.ACTION_LOGIN:
                    proxyPage = (IPage) Class.forName(Config.ACTION_PROXY_LOGIN).newInstance();
                    break;
                case Config.ACTION_REG:
                    proxyPage = (IPage) Class.forName(Config.ACTION_PROXY_REG).newInstance();
                    break;
                case Config.ACTION_LOGINX:
                    proxyPage = (IPage) Class.forName(Config.ACTION_PROXY_LOGINX).newInstance();
                    break;
                case Config.ACTION_PAYMENT:
                    proxyPage = (IPage) Class.forName(Config.ACTION_PROXY_PAYMENT).newInstance();
                    break;
                case Config.ACTION_GAMECENTER:
                    proxyPage = (IPage) Class.forName(Config.ACTION_PROXY_GAMECENTER).newInstance();
                    break;
                case Config.ACTION_WEB:
                    proxyPage = (IPage) Class.forName(Config.ACTION_PROXY_WEB).newInstance();
                    break;
                case Config.ACTION_LOGOUT:
                    proxyPage = (IPage) Class.forName(Config.ACTION_PROXY_LOGOUT).newInstance();
                    break;
                case Config.ACTION_EXIT:
                    proxyPage = (IPage) Class.forName(Config.ACTION_PROXY_EXIT).newInstance();
                    break;
            }

        }catch (Exception e){
            Logger.e(TAG,e.toString());
        }
        return proxyPage;
    }

    public String getDeviceCode() {
        return deviceCode;
    }


    public String getToken() {
        return token;
    }

    public int getUid() {
        return uid;
    }
    /**
     * Changes only this field, not userInfo, so cryptUrl and createSignPrams still use the token
     * stored in userInfo.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public boolean isOK() {
        return isOK;
    }

    public void setOK(boolean isOK) {
        this.isOK = isOK;
    }


    /**
     * 上传数据 roleEnter
     */
    public  void  roleEnter(int server,String cp_uid,String role_id,String role_name,
                            String job,int level,String camp,String faction_id,String faction_name){
        // Reports are silently dropped when no user is logged in, and no result ever reaches the
        // caller.
        if(!isLogin){
            return ;
        }
        // The signed app, uid and token fields come first, then the role fields are added to the
        // same parameter set.
        RequestParams params = createSignPrams();
        params.put("server", server);
        params.put("cp_uid", cp_uid);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("job", job);
        params.put("level", level);
        params.put("camp", camp);
        params.put("faction_id", faction_id);
        params.put("faction_name", faction_name);
        API.roleEnter(params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // optInt returns 0 when status is missing, so a reply without it is logged as a
                // failure. Every outcome is only logged.
                int status = response.optInt("status");
                if(status == 1){
                    Logger.d("playerEnter","上报数据成功！");
                }else{
                    Logger.d("playerEnter","上报数据失败！");
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.e("playerEnter","上报数据失败！");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.e("playerEnter","上报数据失败！");
            }
        });
    }
    /**
     * 上传数据 roleUpdate
     */
    public  void  roleUpdate(int server,String cp_uid,String role_id,String role_name,
                             String job,int level,String camp,String faction_id,String faction_name){
        // Same checks and parameters as roleEnter, but sent through API.roleUpdate.
        if(!isLogin){
            return ;
        }
        RequestParams params = createSignPrams();
        params.put("server", server);
        params.put("cp_uid", cp_uid);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("job", job);
        params.put("level", level);
        params.put("camp", camp);
        params.put("faction_id", faction_id);
        params.put("faction_name", faction_name);

        API.roleUpdate(params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Logged under the same playerEnter tag as roleEnter, so the two reports can't be
                // told apart in the log.
                int status = response.optInt("status");
                if(status == 1){
                    Logger.d("playerEnter","上报数据成功！");
                }else{
                    Logger.d("playerEnter","上报数据失败！");
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.e("playerEnter", "上报数据失败！");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.e("playerEnter", "上报数据失败！");
            }
        });
    }

    /**
     * 上传数据 roleChat
     */
    public  void  roleChat(int server,String cp_uid,String role_id,String role_name,
                           String flag,String msg,String receiver){
        // Same login check and signed parameters as the other reports, plus the chat flag, message
        // and receiver.
        if(!isLogin){
            return ;
        }
        RequestParams params = createSignPrams();
        params.put("server", server);
        params.put("cp_uid", cp_uid);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("flag", flag);
        params.put("msg", msg);
        params.put("receiver", receiver);

        API.roleChat(params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                // Any status other than 1, including a missing one, is logged as a failure.
                int status = response.optInt("status");
                if(status == 1){
                    Logger.d("playerEnter","上报数据成功！");
                }else{
                    Logger.d("playerEnter","上报数据失败！");
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Logger.e("playerEnter", "上报数据失败！");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Logger.e("playerEnter","上报数据失败！");
            }
        });
    }
    public CallbackListener getInitListener() {
        return initListener;
    }

    public void setInitListener(CallbackListener initListener) {
        this.initListener = initListener;
    }

    public CallbackListener getLoginListener() {
        return loginListener;
    }

    /**
     * Replaces the same field that login fills, so whichever was set last gets loginFinish's
     * result.
     */
    public void setLoginListener(CallbackListener loginListener) {
        this.loginListener = loginListener;
    }

    public CallbackListener getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(CallbackListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public CallbackListener getPaymentListener() {
        return paymentListener;
    }

    public void setPaymentListener(CallbackListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    public CallbackListener getExitListener() {
        return exitListener;
    }

    public void setExitListener(CallbackListener exitListener) {
        this.exitListener = exitListener;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Returns the live account list. Changes made by callers are only saved when addUserInfo or
     * removeUserInfo next runs.
     */
    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }
}
