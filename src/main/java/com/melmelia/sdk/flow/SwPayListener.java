package com.melmelia.sdk.flow;

import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.p.callback.PayCallback;

final class SwPayListener implements PayCallback {

    private final SwPayTask task;

    SwPayListener(SwPayTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String orderID) {
        if (task.callback.notifier != null) {
            OrderInfo orderInfo = OrderManager.getInstance().getOrder(orderID);
            if (orderInfo != null) {
                task.callback.notifier.onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
                OrderManager.getInstance().removeOrder(orderID);
            }
        }
    }

    @Override
    public void onFailed() {
        if (task.callback.notifier != null) {
            task.callback.notifier.onFailed(task.callback.orderInfo.getCpOrderID(), "fail", "sw pay error");
        }
    }
}
