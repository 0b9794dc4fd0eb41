package com.melmelia.sdk.notifier;

/**
 * 初始化回调
 */
public interface InitNotifier {
    /**
     * 初始化成功的回调
     */
    void onSuccess();

    /**
     * 初始化失败的回调
     *
     * @param msgCode    消息码
     * @param msgContent 消息内容
     */
    void onFailed(String msgCode, String msgContent);
}
