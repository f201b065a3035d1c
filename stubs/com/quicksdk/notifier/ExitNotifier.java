package com.quicksdk.notifier;

/**
 * Stand-in for the channel SDK (a sign-in and billing service that no registry serves): the
 * result of exit.
 */
public interface ExitNotifier {

    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
