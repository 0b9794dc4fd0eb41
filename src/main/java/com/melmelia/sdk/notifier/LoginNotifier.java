package com.melmelia.sdk.notifier;

/**
 * 登陆回调
 */
public interface LoginNotifier {
    /**
     * 登录成功回调
     *
     * @param uid   用户ID
     * @param token 登录令牌
     */
    void onSuccess(String uid, String token);

    /**
     * 登录失败回调
     *
     * @param msgCode    消息码
     * @param msgContent 消息内容
     */
    void onFailed(String msgCode, String msgContent);

    /**
     * 登录取消回调
     */
    void onCancel();
}
