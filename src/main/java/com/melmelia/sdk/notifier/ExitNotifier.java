package com.melmelia.sdk.notifier;

/**
 * 退出界面回调
 */
public interface ExitNotifier {
    /**
     * 退出成功回调
     */
    void onSuccess();

    /**
     * 退出失败回调
     *
     * @param msgCode    消息码
     * @param msgContent 消息内容
     */
    void onFailed(String msgCode, String msgContent);
}
