package com.melnozo.tf;

import android.content.Intent;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    //splash activity 背景

    @Override
    public int getBackgroundColor() {
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        return -1;
    }

    @Override
    public void onSplashStop() {
        // 闪屏结束后跳转到游戏
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing the splash keeps Back from returning to it.
        finish();
    }
}
