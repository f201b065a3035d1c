package com.quicksdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK (a sign-in and billing service that no registry serves): signs in a
 * guest player kept on the device, with a fresh token at each login, and takes role reports.
 */
public class User {

    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("quicksdk_guest", Activity.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            preferences.edit().putString("uid", uid).apply();
        }
        QuickSDK.getInstance().loginNotifier.onSuccess(
                new UserInfo(uid, "guest-" + uid.substring(0, 8), UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        Log.i(Sdk.TAG, "setGameRoleInfo isCreate=" + isCreate + " " + gameRoleInfo);
    }
}
