package com.melmelia.sdk.http;

import org.json.JSONObject;

/**
 * 网络请求结果回调, 在主线程调用
 */
public interface HttpResultCallback {

    void onSuccessCall(JSONObject json);

    void onErrorCall(String errStr);
}
