package com.quicksdk.notifier;

/**
 * Stand-in for the channel SDK (a sign-in and billing service that no registry serves): the
 * result of a payment.
 */
public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String extra);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String extra);
}
