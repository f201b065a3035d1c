package com.quicksdk.notifier;

/**
 * Stand-in for the channel SDK (a sign-in and billing service that no registry serves): the
 * result of init.
 */
public interface InitNotifier {

    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
