/*
 * White splash screen built on the QuickSDK base class; when the splash stops it starts
 * MainActivity and finishes itself, so Back does not return to it.
 */
package com.melnozo.tf;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    //splash activity 背景

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        // 闪屏结束后跳转到游戏
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
