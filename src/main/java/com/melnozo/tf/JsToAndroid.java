/*
 * Exposes a fixed set of methods to page JavaScript, each a one-line relay to the matching
 * MainActivity method that passes any JSON text through unparsed.
 */
package com.melnozo.tf;

import android.webkit.JavascriptInterface;

public class JsToAndroid {
    private MainActivity mActivity;

    public JsToAndroid(MainActivity activity) {
        this.mActivity = activity;
    }

    /**
     * sdk退出游戏
     */
    @JavascriptInterface
    public void sdkExit() {
        mActivity.sdkExit();
    }

    /**
     * sdk登录
     */
    @JavascriptInterface
    public void sdkLogin() {
        mActivity.sdkLogin();
    }

    /**
     * sdk登出
     */
    @JavascriptInterface
    public void sdkLogout() {
        mActivity.sdkLogout();
    }

    /**
     * sdk充值
     */
    @JavascriptInterface
    public void sdkPay(String jsonData) {
        mActivity.sdkPay(jsonData);
    }

    /**
     * sdk上报玩家信息
     */
    @JavascriptInterface
    public void sdkReport(String jsonData) {
        // The page-side name sdkReport maps to sdkSetUserInfo, which submits role data.
        mActivity.sdkSetUserInfo(jsonData);
    }

    /**
     * Only annotated methods are callable from page script.
     */
    @JavascriptInterface
    public void submitExtendData(String jsonData) {
        mActivity.submitExtendData(jsonData);
    }
}
