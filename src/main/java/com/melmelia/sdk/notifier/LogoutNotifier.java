package com.melmelia.sdk.notifier;

/**
 * 退出登录回调
 */
public interface LogoutNotifier {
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
