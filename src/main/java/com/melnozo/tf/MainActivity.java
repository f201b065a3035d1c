/*
 * Hosts the game page in a full-screen WebView and bridges it to the QuickSDK channel SDK. Page
 * script calls in through JsToAndroid, which reaches the sdk methods and submitExtendData here;
 * these parse the page's JSON and pass login, logout, payment, role data, extension calls and exit
 * on to the SDK. Results come back through the listeners registered in initQkNotifiers, which log
 * them and, for login, account switch and logout, call page JavaScript on the view's thread. A
 * login asked for before init succeeds is held in isCallLogin and replayed from the init success
 * listener. Activity lifecycle events and activity results are forwarded to Sdk.
 */
package com.melnozo.tf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    private static final String QuickProductCode = "YOUR_QUICK_PRODUCT_CODE";//客户端ID

    private static final String QuickProductKey = "YOUR_QUICK_PRODUCT_KEY";//客户端秘钥

    private static final String SDKTAG = "QuickSDK";//LOG输出标签

    private WebView mGameView;
    /**
     * Set only by the init success listener; sdkLogin reads it to choose between logging in now
     * and deferring.
     */
    boolean isSDKInit = false;
    /**
     * Records a login request that came before init succeeded, so the init success listener knows
     * to replay sdkLogin.
     */
    boolean isCallLogin = false;

    /**
     * Enables JavaScript and DOM storage, sets wide-viewport overview scaling, then loads the game
     * URL and registers the bridge.
     */
    private void initGameView() {
        mGameView = findViewById(R.id.web_view);
        mGameView.getSettings().setJavaScriptEnabled(true);
        mGameView.getSettings().setSupportZoom(true);
        mGameView.getSettings().setBuiltInZoomControls(true);
        mGameView.getSettings().setUseWideViewPort(true);
        mGameView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mGameView.getSettings().setLoadWithOverviewMode(true);
        mGameView.getSettings().setDomStorageEnabled(true);
        mGameView.getSettings().setAppCacheEnabled(true);
        mGameView.getSettings().setAppCachePath(mGameView.getContext().getCacheDir().getAbsolutePath());
        mGameView.getSettings().setAllowFileAccess(true);
        mGameView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Returning false from both overloads lets this WebView load every navigated link itself
        // instead of handing it to another app; the String overload serves older API levels.
        mGameView.setWebViewClient(new WebViewClient() {
                                       @Override
                                       public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                           return false;
                                       }

                                       @Override
                                       public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                           return false;
                                       }

                                   }
        );

        // The r parameter carries the current time in milliseconds, so each load requests a URL
        // that differs from earlier ones.
        String url = "https://cdn.game.example/web_senling/?platform_id=senling&channel=senling&host=wss://login.game.example&port=5000&r=" + System.currentTimeMillis();
        mGameView.loadUrl(url);
        // Page script sees this bridge as the global object JsToAndroid.
        mGameView.addJavascriptInterface(new JsToAndroid(this), "JsToAndroid");
    }

    /**
     * Registers one listener per SDK event on the shared QuickSDK instance; each setter returns
     * that instance, which is what allows the chained calls. Most callbacks only log; init
     * success, login success, switch success, logout success and exit success also change state,
     * call the page or close the activity.
     */
    private void initQkNotifiers() {
        QuickSDK.getInstance()
                //初始化结果回调监听器
                .setInitNotifier(new InitNotifier() {

                    /**
                     * 初始化失败
                     * @param errorCode SDK错误码
                     * @param errorMsg  错误信息
                     */
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.i(SDKTAG, "初始化失败:" + errorCode);
                    }

                    /**
                     * 初始化成功, 若之前已请求登录则补调登录
                     */
                    public void onSuccess() {
                        Log.i(SDKTAG, "初始化成功");
                        // The flag is set before the replay below, so that sdkLogin call takes the
                        // direct login branch instead of deferring again.
                        isSDKInit = true;
                        if (isCallLogin) {
                            sdkLogin();
                        }
                    }
                })
                //登录结果回调监听器
                .setLoginNotifier(new LoginNotifier() {

                    /**
                     * 取消登录
                     */
                    @Override
                    public void onCancel() {
                        Log.i(SDKTAG, "取消登陆");
                    }

                    /**
                     * 登陆失败
                     * @param errorCode  登陆失败的错误码
                     */
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.i(SDKTAG, "登陆失败:" + errorCode);
                    }

                    /**
                     * 登陆成功
                     * @param userInfo 用户信息
                     */
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null user info produces neither a log line nor a page callback.
                        if (userInfo != null) {
                            Log.i(SDKTAG, "登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\r" + "UserName:  "
                                    + userInfo.getUserName());
                            //把Token，UID回传给页面
                            sdkLoginCallback(userInfo);
                        }

                    }
                })
                //登出结果回调监听器
                .setLogoutNotifier(new LogoutNotifier() {

                    /**
                     * 登出失败
                     */
                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.i(SDKTAG, "注销失败:" + errorCode);
                    }

                    /**
                     * 登出成功
                     */
                    @Override
                    public void onSuccess() {
                        Log.i(SDKTAG, "注销成功");
                        //通知页面重新加载
                        reloadCallback("logout");
                    }

                })
                //切换账号结果回调监听器
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {

                    @Override
                    public void onCancel() {
                        Log.i(SDKTAG, "取消切换账号");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.i(SDKTAG, "切换账号失败:" + errorCode);
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Same shape as login success, but the page learns of the new account
                        // through switchAccountCallback rather than sdkLoginCallback.
                        if (userInfo != null) {
                            Log.i(SDKTAG, "切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\r" + "UserName:  "
                                    + userInfo.getUserName());
                            //把新账号信息回传给页面
                            switchAccountCallback(userInfo);
                        }
                    }
                })
                //支付结果回调监听器
                .setPayNotifier(new PayNotifier() {
                    // All three payment outcomes are only logged; nothing here reports them back
                    // to the page.
                    @Override
                    public void onCancel(String cpOrderID) {
                        Log.i(SDKTAG, "支付取消，cpOrderID:" + cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String extra) {
                        Log.i(SDKTAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
                    }

                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extra) {
                        Log.i(SDKTAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                    }
                })
                //设置退出监听
                .setExitNotifier(new ExitNotifier() {

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Log.i(SDKTAG, "退出失败：" + errorCode);
                    }

                    @Override
                    public void onSuccess() {
                        // 退出成功后关闭页面
                        finish();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is also handed to the SDK after the framework's own handling.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before initGameView, which looks up web_view in it.
        setContentView(R.layout.activity_game);
        initGameView();
        //设置是否为横屏
        QuickSDK.getInstance().setIsLandScape(false);
        // Listeners are registered before init below so the init outcome, which sets isSDKInit,
        // has a listener to reach.
        initQkNotifiers();
        //初始化quicksdk,productCode:客户端ID,productKey： 客户端秘钥
        Sdk.getInstance().init(this, QuickProductCode, QuickProductKey);

        // Forwards creation after init; the lifecycle overrides below forward their events the
        // same way, each after the framework's super call.
        Sdk.getInstance().onCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    /**
     * Posts the evaluation to the view's thread, where WebView calls must run, whatever thread the
     * caller is on. msgString is placed inside single quotes, so the logout listener's call runs
     * reloadCallback('logout') in the page; the script's return value is only logged.
     */
    public void reloadCallback(final String msgString) {
        mGameView.post(new Runnable() {
            @Override
            public void run() {
                mGameView.evaluateJavascript("javascript:reloadCallback('" + msgString + "')", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("WEBVIEW_JS", "value : " + value);
                    }
                });
            }
        });
    }

    /**
     * If the channel shows its own exit dialog, exit is requested at once; otherwise a local
     * dialog asks first, only its positive button calls exit, and the negative button just closes
     * it. In both paths the activity closes only when the exit listener reports success.
     */
    public void sdkExit() {
        Log.i(SDKTAG, "sdkExit");
        if (QuickSDK.getInstance().isShowExitDialog()) {
            //渠道自带退出框, 直接调用退出方法
            Sdk.getInstance().exit(this);
        } else {
            //渠道没有退出框, 先自行弹框确认
            new AlertDialog.Builder(this)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Sdk.getInstance().exit(MainActivity.this);
                                }
                            }
                    )
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * 初始化未完成时先记下登录请求, 初始化成功后再登录
     */
    public void sdkLogin() {
        Log.i(SDKTAG, "" + Extend.getInstance().getDeviceID(this));
        // Several requests made before init all set the same flag, so they yield one replayed
        // login when init succeeds.
        if (isSDKInit) {
            //调用登录接口
            User.getInstance().login(this);
        } else {
            isCallLogin = true;
        }
    }

    /**
     * Builds a JSON object with uid, username, token and channelId for the logged-in user; if a
     * put throws, the keys added so far are still sent.
     */
    public void sdkLoginCallback(UserInfo userInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userInfo.getUID());
            jsonObject.put("username", userInfo.getUserName());
            jsonObject.put("token", userInfo.getToken());
            jsonObject.put("channelId", Extend.getInstance().getChannelType());
        } catch (JSONException e) {
        }
        final String msgString = jsonObject.toString();
        Log.i(SDKTAG, "sdk登录成功返回：uid=" + userInfo.getUID());
        // JSONObject.quote turns the JSON text into one JavaScript string literal, so an object
        // like {"uid":"7"} reaches sdkLoginCallback as the string "{\"uid\":\"7\"}", which the
        // page must parse itself.
        mGameView.post(new Runnable() {
            @Override
            public void run() {
                //以转义后的字符串字面量传给页面
                mGameView.evaluateJavascript("javascript:sdkLoginCallback(" + JSONObject.quote(msgString) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("WEBVIEW_JS", "value : " + value);
                    }
                });
            }
        });

    }

    /**
     * The outcome arrives through the logout listener, which on success asks the page to reload.
     */
    public void sdkLogout() {
        Log.i(SDKTAG, "sdkLogout");
        //调用注销方法
        User.getInstance().logout(this);
    }

    /**
     * Parses the page's order JSON into role and order objects and opens the SDK payment page.
     * Every key read with getString or getInt is required: a missing key or malformed JSON throws
     * JSONException, which is caught, so pay is not called and nothing is logged. Role keys differ
     * from sdkSetUserInfo: userServer and userLevel here, serverName and userRoleLevel there.
     */
    public void sdkPay(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(jsonObject.getString("serverId"));
            gameRoleInfo.setServerName(jsonObject.getString("userServer"));        //服务器名称
            gameRoleInfo.setGameRoleName(jsonObject.getString("userRoleName"));        //角色名称
            gameRoleInfo.setGameRoleID(jsonObject.getString("userRoleId"));    //角色id
            gameRoleInfo.setGameUserLevel(jsonObject.getString("userLevel"));        //角色等级
            gameRoleInfo.setVipLevel(jsonObject.getString("vipLevel"));        //vip等级
            gameRoleInfo.setGameBalance(jsonObject.getString("userRoleBalance"));        //角色拥有的游戏币数量
            gameRoleInfo.setPartyName(jsonObject.getString("partyName"));  //帮派
            gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));        //用户创建角色的时间
            /**
             * 提交订单数据及角色数据,打开充值sdk页面
             */
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(jsonObject.getString("cpOrderNo"));
            //设置商品名称
            orderInfo.setGoodsName(jsonObject.getString("subject"));
            //设置商品描述
            orderInfo.setGoodsDesc(jsonObject.getString("desc"));
            //设置数量
            orderInfo.setCount(jsonObject.getInt("count"));
            //设置总价格
            orderInfo.setAmount(jsonObject.getInt("amount"));
            //设置商品ID
            orderInfo.setGoodsID(jsonObject.getString("goodsId"));
            //自定义的参数
            orderInfo.setExtrasParams(jsonObject.getString("extrasParams"));
            //调用支付方法
            Payment.getInstance().pay(MainActivity.this, orderInfo, gameRoleInfo);
        } catch (JSONException e) {
        }
    }

    /**
     * Every key read below is required; a missing key or malformed JSON is rethrown as a
     * RuntimeException instead of being caught as in sdkPay. isCreateRole must be present and
     * readable as a boolean, and it picks which of the two setGameRoleInfo calls runs.
     */
    public void sdkSetUserInfo(String jsonData) {
        //注意：提交角色数据接口，请不要忽略调用
        Log.i(SDKTAG, jsonData + "");
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(jsonObject.getString("serverId"));
            gameRoleInfo.setServerName(jsonObject.getString("serverName"));        //服务器名称
            gameRoleInfo.setGameRoleName(jsonObject.getString("userRoleName"));        //角色名称
            gameRoleInfo.setGameRoleID(jsonObject.getString("userRoleId"));    //角色id
            gameRoleInfo.setGameUserLevel(jsonObject.getString("userRoleLevel"));        //角色等级
            gameRoleInfo.setVipLevel(jsonObject.getString("vipLevel"));        //vip等级
            gameRoleInfo.setGameBalance(jsonObject.getString("userRoleBalance"));        //角色拥有的游戏币数量
            gameRoleInfo.setPartyName(jsonObject.getString("partyName"));  //帮派
            gameRoleInfo.setRoleCreateTime(jsonObject.getString("roleCreateTime"));        //用户创建角色的时间

            gameRoleInfo.setPartyId(jsonObject.getString("partyId"));        //帮派ID
            gameRoleInfo.setGameRoleGender(jsonObject.getString("gameRoleGender"));        //角色性别
            gameRoleInfo.setGameRolePower(jsonObject.getString("gameRolePower"));        //角色战力数值
            gameRoleInfo.setPartyRoleId(jsonObject.getString("partyRoleId"));        //角色工会id
            gameRoleInfo.setPartyRoleName(jsonObject.getString("partyRoleName"));        //角色工会名称
            gameRoleInfo.setProfessionId(jsonObject.getString("professionId"));    //角色职业id
            gameRoleInfo.setProfession(jsonObject.getString("profession"));        //角色职业名称
            gameRoleInfo.setFriendlist(jsonObject.getString("friendlist"));        //角色好友关系列表

            if (jsonObject.getBoolean("isCreateRole")) {
                //调用提交数据方法，第三个参数： true:创建角色; false:提交角色
                User.getInstance().setGameRoleInfo(this, gameRoleInfo, true);
            } else {
                User.getInstance().setGameRoleInfo(this, gameRoleInfo, false);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads funcType, id and name, all required, and calls the channel extension only when the SDK
     * reports funcType as supported; an unsupported value such as 5 is just logged as an error
     * ending in 5 and dropped.
     */
    public void submitExtendData(String jsonData) {
        //注意：提交用户数据接口，请不要忽略调用
        Log.i(SDKTAG, jsonData + "");
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            int funcType = jsonObject.getInt("funcType");
            String id = jsonObject.getString("id");
            String name = jsonObject.getString("name");

            if (Extend.getInstance().isFunctionSupported(funcType)) {
                //调用扩展接口接入渠道对应功能
                Extend.getInstance().callFunctionWithParams(this, funcType, id, name);
            } else {
                Log.e(SDKTAG, "不支持" + funcType);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds the same four-key JSON as sdkLoginCallback for the new account and hands it, quoted
     * the same way, to the page's switchAccountCallback on the view's thread, so login and account
     * switch deliver one payload shape.
     */
    public void switchAccountCallback(UserInfo userInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userInfo.getUID());
            jsonObject.put("username", userInfo.getUserName());
            jsonObject.put("token", userInfo.getToken());
            jsonObject.put("channelId", Extend.getInstance().getChannelType());
        } catch (JSONException e) {

        }
        final String msgString = jsonObject.toString();
        mGameView.post(new Runnable() {
            @Override
            public void run() {
                //以转义后的字符串字面量传给页面
                mGameView.evaluateJavascript("javascript:switchAccountCallback(" + JSONObject.quote(msgString) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i("WEBVIEW_JS", "value : " + value);
                    }
                });
            }
        });

    }
}
