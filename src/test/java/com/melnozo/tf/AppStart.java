package com.melnozo.tf;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The app's start, as Android's launcher does it: GameApplication, SplashActivity from the launcher
 * intent, its timer, then MainActivity from the intent that the splash started. README's start
 * command runs it with the log on standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static SplashActivity splash;

    /** Returns MainActivity just created, before its posted work (the SDK's init result) has run. */
    static ActivityController<MainActivity> launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melnozo.tf");
        splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent started = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, started).create();
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        MainActivity main = launch().start().postCreate(null).resume().visible().get();
        System.out.println("splash finished: " + splash.isFinishing() + ", started: " + main.getClass().getName());
        System.out.println("web_view loaded: " + shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
