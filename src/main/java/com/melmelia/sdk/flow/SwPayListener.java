package com.melmelia.sdk.flow;

import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.p.callback.PayCallback;

final class SwPayListener implements PayCallback {

    private final SwPayTask sdk;

    SwPayListener(SwPayTask sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onSuccess(String orderID) {
        if (sdk.callback.notifier != null) {
            OrderInfo orderInfo = OrderManager.getInstance().getOrder(orderID);
            if (orderInfo != null) {
                sdk.callback.notifier.onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
                OrderManager.getInstance().removeOrder(orderID);
            }
        }
    }

    @Override
    public void onFailed() {
        if (sdk.callback.notifier != null) {
            sdk.callback.notifier.onFailed(sdk.callback.orderInfo.getCpOrderID(), "fail", "sw pay error");
        }
    }
}
