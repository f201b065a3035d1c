package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK (a sign-in and billing service that no registry serves): this
 * channel's number, the device id, and one extension function: switch account.
 */
public class Extend {

    /** This stand-in channel's number. */
    public static final int CHANNEL_TYPE = 100;

    /** The one function type the channel supports: switch to the account given by id and name. */
    public static final int FUNC_SWITCH_ACCOUNT = 1;

    private static final Extend INSTANCE = new Extend();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    public boolean isFunctionSupported(int funcType) {
        return funcType == FUNC_SWITCH_ACCOUNT;
    }

    public void callFunctionWithParams(Activity activity, int funcType, Object... params) {
        if (funcType == FUNC_SWITCH_ACCOUNT) {
            QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo(String.valueOf(params[0]),
                    String.valueOf(params[1]), UUID.randomUUID().toString()));
        }
    }
}
