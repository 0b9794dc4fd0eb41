// Stand-in for the channel SDK (com.zennetra), a sign-in and billing SDK that cannot be had here.
package com.zennetra.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String productID);

    void onCancel(String cpOrderID);

    void onFailed(String msgCode, String msgContent, String cpOrderID);
}
