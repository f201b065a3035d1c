/*
 * Application class whose creation step only runs the QuickSDK base class's own onCreate.
 */
package com.melnozo.tf;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
