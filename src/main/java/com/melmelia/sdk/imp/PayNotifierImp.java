/*
 * Turns channel payment results into calls on the game's registered PayNotifier. Success looks up
 * the order kept in OrderManager under the cpOrderID, forwards values from it, then removes it;
 * cancel and failure pass through as received.
 */
package com.melmelia.sdk.imp;

import com.melmelia.sdk.SuperSYSDK;
import com.melmelia.sdk.debug.DebugConfig;
import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.flow.OrderManager;
import com.zennetra.notifier.PayNotifier;

public class PayNotifierImp implements PayNotifier{
    public static String TAG = "SuperSYSDK";
    @Override
    public void onSuccess(String sdkOrderID, String cpOrderID, String productID) {
        DebugConfig.dumpIfDebug();

        if (SuperSYSDK.getInstance().getPayNotifier() != null) {
            OrderInfo orderInfo = OrderManager.getInstance().getOrder(cpOrderID);
            // With no notifier registered or no order stored under this ID, success is not
            // reported and nothing is removed.
            if (orderInfo != null) {
                SuperSYSDK.getInstance().getPayNotifier().onSuccess(cpOrderID, orderInfo.getCpOrderID(),
                        orderInfo.getExtrasParams());
                // Removal after forwarding means a repeated success for the same ID finds no order
                // and is not reported twice.
                OrderManager.getInstance().removeOrder(cpOrderID);
            }
        }
    }

    @Override
    public void onCancel(String cpOrderID) {
        DebugConfig.dumpEntries();

        if (SuperSYSDK.getInstance().getPayNotifier() != null) {
            SuperSYSDK.getInstance().getPayNotifier().onCancel(cpOrderID);
        }
    }

    @Override
    public void onFailed(String msgCode, String msgContent, String cpOrderID) {
        DebugConfig.dumpEntries();

        if (SuperSYSDK.getInstance().getPayNotifier() != null) {
            SuperSYSDK.getInstance().getPayNotifier().onFailed(msgCode, msgContent, cpOrderID);
        }
    }
}
