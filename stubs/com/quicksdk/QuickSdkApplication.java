package com.quicksdk;

import android.app.Application;

/**
 * Stand-in for the channel SDK (a sign-in and billing service that no registry serves): the
 * Application base class, with nothing of its own.
 */
public class QuickSdkApplication extends Application {
}
