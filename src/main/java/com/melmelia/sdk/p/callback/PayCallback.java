package com.melmelia.sdk.p.callback;

/**
 * 面板支付结果回调
 */
public interface PayCallback {

    void onSuccess(String orderID);

    void onFailed();
}
