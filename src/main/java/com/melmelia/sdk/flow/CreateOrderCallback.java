package com.melmelia.sdk.flow;

import android.app.Activity;

import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.http.HttpResultCallback;
import com.melmelia.sdk.notifier.PayNotifier;

import org.json.JSONObject;

final class CreateOrderCallback implements HttpResultCallback {
    
    final OrderManager manager;
    final OrderInfo orderInfo;
    final Activity activity;
    final GameRoleInfo roleInfo;
    final PayNotifier notifier;

    CreateOrderCallback(OrderManager manager, OrderInfo orderInfo, 
            Activity activity, GameRoleInfo roleInfo, PayNotifier notifier) {
        this.manager = manager;
        this.orderInfo = orderInfo;
        this.activity = activity;
        this.roleInfo = roleInfo;
        this.notifier = notifier;
    }
    
    @Override
    public void onSuccessCall(JSONObject json) {
        try {
            if (!json.has("code") || json.getInt("code") != 1) {
                if (notifier != null) {
                    notifier.onFailed(orderInfo.getCpOrderID(), "fail", "create order fail");
                }
                return;
            }

            if (!json.has("data")) {
                if (notifier != null) {
                    notifier.onFailed(orderInfo.getCpOrderID(), "fail", "create order fail");
                }
                return;
            }

            JSONObject subJson = json.getJSONObject("data");

            if (!subJson.has("orderID") || !subJson.has("amount")) {
                if (notifier != null) {
                    notifier.onFailed(orderInfo.getCpOrderID(), "fail", "order back params error");
                }
                return;
            }
            String orderID = subJson.getString("orderID");

            String amount = subJson.getString("amount");
            
            String extension = "";
            if (subJson.has("extension")) {
                extension = subJson.getString("extension");
            }

            OrderManager.getInstance().cacheOrder(orderID, orderInfo);

            if (subJson.has("sw") && subJson.getInt("sw") != 0) {
                SDKManager.getInstance().setActivity(activity);
                SDKManager.getInstance().runOnMainThread(new SwPayTask(this, orderID, amount, extension));
            } else {
                SDKManager.getInstance().setActivity(activity);
                SDKManager.getInstance().runOnMainThread(new PayRunnable(this, orderID));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    @Override
    public void onErrorCall(String errStr) {
        if (notifier != null) {
            notifier.onFailed(orderInfo.getCpOrderID(), "fail", "http call error");
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
